// Stand-in for the CircuitSim simulator: a splitter, the bus's port, then one a bit, lowest first.
package com.ra4king.circuitsim.gui.peers.wiring;

import com.ra4king.circuitsim.gui.ComponentPeer;
import com.ra4king.circuitsim.simulator.CircuitState;
import com.ra4king.circuitsim.simulator.Port;
import com.ra4king.circuitsim.simulator.WireValue;

public class SplitterPeer extends ComponentPeer {

    public SplitterPeer(Port... ports) {
        super(ports);
    }

    @Override
    public void propagate(CircuitState state) {
        WireValue bus = state.getLastReceived(ports[0]);
        for(int i = 1; i < ports.length; i++) {
            state.pushValue(ports[i], bus.bit(i - 1));
        }
    }
}
