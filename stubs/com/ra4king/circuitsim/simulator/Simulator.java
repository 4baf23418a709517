// Stand-in for the CircuitSim simulator: it runs the loaded subcircuits' current states.
package com.ra4king.circuitsim.simulator;

import java.util.List;

public class Simulator {

    private final List<CircuitState> states;

    public Simulator(List<CircuitState> states) {
        this.states = states;
    }

    public void stepAll() {
        states.forEach(CircuitState::settle);
    }
}
