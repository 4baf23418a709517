// Stand-in for the CircuitSim simulator: an AND gate, its inputs' ports first, then its output's.
package com.ra4king.circuitsim.gui.peers.gates;

import com.ra4king.circuitsim.gui.ComponentPeer;
import com.ra4king.circuitsim.simulator.CircuitState;
import com.ra4king.circuitsim.simulator.Port;

public class AndGatePeer extends ComponentPeer {

    public AndGatePeer(Port... ports) {
        super(ports);
    }

    @Override
    public void propagate(CircuitState state) {
        combine(state, (a, b) -> a & b);
    }
}
