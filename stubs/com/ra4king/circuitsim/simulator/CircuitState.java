// Stand-in for the CircuitSim simulator: the values on a subcircuit's wires.
package com.ra4king.circuitsim.simulator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public class CircuitState {

    private static final WireValue UNSET = new WireValue(1, 0, 0);

    private final List<Consumer<CircuitState>> parts;

    private final Map<Port, WireValue> values = new HashMap<>();

    private boolean changed;

    public CircuitState(List<Consumer<CircuitState>> parts) {
        this.parts = parts;
    }

    public WireValue getLastReceived(Port port) {
        return values.getOrDefault(port, UNSET);
    }

    public void pushValue(Port port, WireValue value) {
        changed |= !value.equals(values.put(port, value));
    }

    /**
     * Runs every part until no value changes; parts in a loop that never settles fail it.
     */
    void settle() {
        for(int pass = 0; pass <= parts.size(); pass++) {
            changed = false;
            parts.forEach(part -> part.accept(this));
            if(!changed) {
                return;
            }
        }
        throw new IllegalStateException("the circuit oscillates");
    }
}
