// Stand-in for the CircuitSim simulator: an input or output pin, BITS wide, with one port.
package com.ra4king.circuitsim.simulator.components.wiring;

import com.ra4king.circuitsim.simulator.CircuitState;
import com.ra4king.circuitsim.simulator.Port;
import com.ra4king.circuitsim.simulator.WireValue;

public class Pin {

    private final String name;

    private final boolean input;

    private final int bitSize;

    private final Port[] ports;

    public Pin(String name, boolean input, int bitSize, Port port) {
        this.name = name;
        this.input = input;
        this.bitSize = bitSize;
        ports = new Port[] {port};
    }

    public boolean isInput() {
        return input;
    }

    public String getName() {
        return name;
    }

    public void setValue(CircuitState state, WireValue value) {
        if(value.bitSize() != bitSize) {
            throw new IllegalArgumentException(String.format("pin \"%s\" is %d bits wide, not %d", name, bitSize, value.bitSize()));
        }
        state.pushValue(ports[0], value);
    }

    public Port getPort(int index) {
        return ports[index];
    }
}
