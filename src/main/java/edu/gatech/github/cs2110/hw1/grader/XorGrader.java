/*
 * Grades a CircuitSim subcircuit by loading a circuit file once and finding the named subcircuit,
 * its input pins a and b, and its output pin c. It then checks the subcircuit's gate counts and
 * its output for all four input pairs. setup runs once before all tests and fills the shared
 * static fields, throwing if anything is missing. Each truth-table test sets both inputs, runs the
 * simulator and reads the value at c.
 */
package edu.gatech.github.cs2110.hw1.grader;

import com.ra4king.circuitsim.gui.CircuitBoard;
import com.ra4king.circuitsim.gui.CircuitSim;
import com.ra4king.circuitsim.gui.peers.gates.AndGatePeer;
import com.ra4king.circuitsim.gui.peers.gates.NotGatePeer;
import com.ra4king.circuitsim.gui.peers.gates.OrGatePeer;
import com.ra4king.circuitsim.gui.peers.misc.Text;
import com.ra4king.circuitsim.gui.peers.wiring.PinPeer;
import com.ra4king.circuitsim.simulator.Simulator;
import com.ra4king.circuitsim.simulator.WireValue;
import com.ra4king.circuitsim.simulator.components.wiring.Pin;

import java.io.File;
import java.util.Map;
import java.util.Optional;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

public class XorGrader {

    private static final String xor_filename = "part1.sim";

    private static final String subcircuit_name = "xor";

    // input and output
    private static final String a_input_name = "a";
    private static final String b_input_name = "b";
    private static final String c_output_name = "c";

    private static Optional<Pin> ain;
    private static Optional<Pin> bin;
    private static Optional<Pin> cout;

    private static CircuitBoard xor;

    private static Simulator sim;

    /**
     * Single-bit constants fed to a and b.
     */
    private static final WireValue ONE = WireValue.of(1, 1);
    private static final WireValue ZERO = WireValue.of(0, 1);

    private static Map<String, Integer> componentCounts;
    private static int totalComponentCount;

    @BeforeAll
    public static void setup() throws Exception {
        System.out.printf("Conditions that must be met for \"%s\" to run\n-\"%s\" subcircuit appears in file \"%s\"\n-input \"%s\" exists\n-input \"%s\" exists\n-output \"%s\" exists\n", XorGrader.class.getName(), subcircuit_name, xor_filename, a_input_name, b_input_name, c_output_name);

        var simulator = new CircuitSim(false);
        simulator.loadCircuits(new File(xor_filename));
        sim = simulator.getSimulator();
        var circuitBoards = simulator.getCircuitBoards();

        xor = circuitBoards.get(subcircuit_name);
        if(xor == null) {
            throw new IllegalStateException(String.format("could not find subcircuit \"%s\" in file \"%s\"", subcircuit_name, xor_filename));
        }

        componentCounts      = CircuitSimGraderUtils.componentCounts(xor);
        totalComponentCount  = CircuitSimGraderUtils.totalComponentCounts(xor);

        // The three searches differ only in name and direction. Each takes the first matching pin
        // in component order, and an output pin named a or b is not accepted as an input.
        ain = xor.getComponents()
            .stream()
            .filter(c -> c instanceof PinPeer)
            .map(c -> ((PinPeer) c).getComponent())
            .filter(p -> p.isInput() && p.getName().equals(a_input_name))
            .findFirst();

        // Each missing pin aborts setup with its own message, so no truth-table test runs with an
        // empty Optional.
        if(!ain.isPresent()) {
            throw new IllegalStateException("a input does not exist in circuit");
        }

        bin = xor.getComponents()
            .stream()
            .filter(c -> c instanceof PinPeer)
            .map(c -> ((PinPeer) c).getComponent())
            .filter(p -> p.isInput() && p.getName().equals(b_input_name))
            .findFirst();

        if(!bin.isPresent()) {
            throw new IllegalStateException("b input does not exist in circuit");
        }

        cout = xor.getComponents()
            .stream()
            .filter(c -> c instanceof PinPeer)
            .map(c -> ((PinPeer) c).getComponent())
            .filter(p -> !p.isInput() && p.getName().equals(c_output_name))
            .findFirst();

        if(!cout.isPresent()) {
            throw new IllegalStateException("c output does not exist in circuit");
        }

    }

    @Test
    public void test_number_components() {

        // Text boxes are counted but not required here; they are only subtracted from the total.
        var numberTextBoxes = componentCounts.getOrDefault(Text.class.getName(), 0);

        Assertions.assertTrue(componentCounts.getOrDefault(PinPeer.class.getName(), 0) == 3, "subcircuit should contain exactly 3 input/output pins");

        Assertions.assertTrue(componentCounts.getOrDefault(AndGatePeer.class.getName(), 0) == 2, "subcircuit should contain contain exactly 2 AND gates");

        Assertions.assertTrue(componentCounts.getOrDefault(NotGatePeer.class.getName(), 0) == 2, "subcircuit should contain contain exactly 2 NOT gates");

        Assertions.assertTrue(componentCounts.getOrDefault(OrGatePeer.class.getName(), 0) == 1, "subcircuit should contain contain exactly 1 OR gate");

        // 3 pins, 2 AND, 2 NOT and 1 OR already make 8, so any other non-text component, for
        // example an added XOR gate, pushes the total to 9 and fails.
        Assertions.assertTrue(totalComponentCount - numberTextBoxes == 8, "subcircuit should contain contain exactly 8 non text box components");

    }

    /**
     * The two digits in each test name are the values of a and b; together the four cases require
     * c to be 1 exactly when a and b differ.
     */
    @Test
    public void test_xor_0_0_result() {
        // Both inputs are set in every test because the board state is shared across tests and
        // keeps earlier values.
        ain.get().setValue(xor.getCurrentState(), ZERO);
        bin.get().setValue(xor.getCurrentState(), ZERO);

        // Propagates the inputs so that the output port holds the settled result before it is
        // read.
        sim.stepAll();

        // Reads the value last delivered to c's port 0 on the board's current state.
        Assertions.assertEquals(xor.getCurrentState().getLastReceived(cout.get().getPort(0)).getValue(), 0);
    }

    @Test
    public void test_xor_0_1_result() {
        ain.get().setValue(xor.getCurrentState(), ZERO);
        bin.get().setValue(xor.getCurrentState(), ONE);

        sim.stepAll();

        Assertions.assertEquals(xor.getCurrentState().getLastReceived(cout.get().getPort(0)).getValue(), 1);
    }

    @Test
    public void test_xor_1_0_result() {
        ain.get().setValue(xor.getCurrentState(), ONE);
        bin.get().setValue(xor.getCurrentState(), ZERO);

        sim.stepAll();

        Assertions.assertEquals(xor.getCurrentState().getLastReceived(cout.get().getPort(0)).getValue(), 1);
    }

    @Test
    public void test_xor_1_1_result() {
        ain.get().setValue(xor.getCurrentState(), ONE);
        bin.get().setValue(xor.getCurrentState(), ONE);

        sim.stepAll();

        // Equal inputs of 1 and 1 must give 0; this is the case that separates XOR from OR.
        Assertions.assertEquals(xor.getCurrentState().getLastReceived(cout.get().getPort(0)).getValue(), 0);
    }
}
