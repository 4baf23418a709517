// Stand-in for the CircuitSim simulator: the value on a wire, bitSize bits, each 0, 1 or unset.
package com.ra4king.circuitsim.simulator;

import java.util.function.IntBinaryOperator;

/**
 * bits holds the bits' values and set the mask of those that are set.
 */
public record WireValue(int bitSize, int bits, int set) {

    public WireValue {
        bits &= mask(bitSize);
        set &= mask(bitSize);
    }

    private static int mask(int bitSize) {
        return -1 >>> (32 - bitSize);
    }

    public static WireValue of(int value, int bitSize) {
        return new WireValue(bitSize, value, -1);
    }

    /**
     * The number the bits make, or -1 while any bit is unset.
     */
    public int getValue() {
        return set == mask(bitSize) ? bits : -1;
    }

    /**
     * Bit by bit, on this value's width; a bit unset on either side is unset.
     */
    public WireValue combine(WireValue other, IntBinaryOperator operator) {
        return new WireValue(bitSize, operator.applyAsInt(bits, other.bits), set & other.set);
    }

    public WireValue bit(int index) {
        return new WireValue(1, bits >> index, set >> index);
    }
}
