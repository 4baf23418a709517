// Stand-in for the CircuitSim simulator: a tunnel; the loader joins the wires of one label's tunnels.
package com.ra4king.circuitsim.gui.peers.wiring;

import com.ra4king.circuitsim.gui.ComponentPeer;
import com.ra4king.circuitsim.simulator.Port;

public class Tunnel extends ComponentPeer {

    public Tunnel(Port port) {
        super(port);
    }
}
