// Stand-in for the CircuitSim simulator: one part of a subcircuit, on the wires its ports name.
package com.ra4king.circuitsim.gui;

import com.ra4king.circuitsim.simulator.CircuitState;
import com.ra4king.circuitsim.simulator.Port;
import com.ra4king.circuitsim.simulator.WireValue;

import java.util.function.IntBinaryOperator;

public abstract class ComponentPeer {

    protected final Port[] ports;

    protected ComponentPeer(Port... ports) {
        this.ports = ports;
    }

    /**
     * Drives this part's outputs from the values on its inputs; a part that drives nothing leaves
     * it as it is.
     */
    public void propagate(CircuitState state) {
    }

    /**
     * Drives the last port with the values on all the others, combined bit by bit.
     */
    protected void combine(CircuitState state, IntBinaryOperator operator) {
        WireValue output = state.getLastReceived(ports[0]);
        for(int i = 1; i < ports.length - 1; i++) {
            output = output.combine(state.getLastReceived(ports[i]), operator);
        }
        state.pushValue(ports[ports.length - 1], output);
    }
}
