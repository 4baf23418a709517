// Stand-in for the CircuitSim simulator: one subcircuit, its parts and its wires' values.
package com.ra4king.circuitsim.gui;

import com.ra4king.circuitsim.simulator.CircuitState;

import java.util.List;
import java.util.function.Consumer;

public class CircuitBoard {

    private final List<ComponentPeer> components;

    private final CircuitState currentState;

    public CircuitBoard(List<ComponentPeer> components) {
        this.components = components;
        currentState = new CircuitState(components.stream().<Consumer<CircuitState>>map(c -> c::propagate).toList());
    }

    public List<ComponentPeer> getComponents() {
        return components;
    }

    public CircuitState getCurrentState() {
        return currentState;
    }
}
