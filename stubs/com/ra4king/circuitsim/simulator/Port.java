// Stand-in for the CircuitSim simulator: a wire of a subcircuit; the ports on one wire are one object.
package com.ra4king.circuitsim.simulator;

public final class Port {
}
