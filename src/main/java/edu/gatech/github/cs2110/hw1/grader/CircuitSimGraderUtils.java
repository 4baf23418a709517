package edu.gatech.github.cs2110.hw1.grader;

import com.ra4king.circuitsim.gui.CircuitBoard;

import java.util.Map;
import java.util.stream.Collectors;

/**
 * Counts the components of a subcircuit, for the circuit graders' component tests.
 */
public class CircuitSimGraderUtils {

    /**
     * How many components of each peer class the subcircuit holds, by class name.
     */
    public static Map<String, Integer> componentCounts(CircuitBoard board) {
        // Keys are full class names, so a class absent from the board has no entry rather than 0;
        // Integer::sum counts repeats of one class.
        return board.getComponents()
            .stream()
            .collect(Collectors.toMap(c -> c.getClass().getName(), c -> 1, Integer::sum));
    }

    /**
     * How many components the subcircuit holds in all, text boxes included.
     */
    public static int totalComponentCounts(CircuitBoard board) {
        return board.getComponents().size();
    }
}
