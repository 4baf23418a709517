// Stand-in for the CircuitSim simulator: a NOT gate, its input's port, then its output's.
package com.ra4king.circuitsim.gui.peers.gates;

import com.ra4king.circuitsim.gui.ComponentPeer;
import com.ra4king.circuitsim.simulator.CircuitState;
import com.ra4king.circuitsim.simulator.Port;
import com.ra4king.circuitsim.simulator.WireValue;

public class NotGatePeer extends ComponentPeer {

    public NotGatePeer(Port... ports) {
        super(ports);
    }

    @Override
    public void propagate(CircuitState state) {
        WireValue input = state.getLastReceived(ports[0]);
        state.pushValue(ports[1], input.combine(input, (a, b) -> ~a));
    }
}
