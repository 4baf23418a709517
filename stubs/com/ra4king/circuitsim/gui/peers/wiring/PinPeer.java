// Stand-in for the CircuitSim simulator: the part that holds an input or output pin.
package com.ra4king.circuitsim.gui.peers.wiring;

import com.ra4king.circuitsim.gui.ComponentPeer;
import com.ra4king.circuitsim.simulator.components.wiring.Pin;

public class PinPeer extends ComponentPeer {

    private final Pin pin;

    public PinPeer(Pin pin) {
        this.pin = pin;
    }

    public Pin getComponent() {
        return pin;
    }
}
