// Stand-in for the CircuitSim simulator: a text box, with no ports.
package com.ra4king.circuitsim.gui.peers.misc;

import com.ra4king.circuitsim.gui.ComponentPeer;

public class Text extends ComponentPeer {
}
