/*
 * Grades a CircuitSim subcircuit by loading a circuit file once and finding the named subcircuit
 * with its input pin aa and output pin bb. It then checks the subcircuit's component mix and its
 * output for all eight three-bit inputs. setup runs once before all tests and fills the static
 * fields every test reads; a missing subcircuit or pin throws there. Each truth-table test drives
 * aa on the board's current state, runs the simulator, then reads bb's port.
 */
package edu.gatech.github.cs2110.hw1.grader;

import com.ra4king.circuitsim.gui.CircuitBoard;
import com.ra4king.circuitsim.gui.CircuitSim;
import com.ra4king.circuitsim.gui.peers.gates.AndGatePeer;
import com.ra4king.circuitsim.gui.peers.gates.OrGatePeer;
import com.ra4king.circuitsim.gui.peers.misc.Text;
import com.ra4king.circuitsim.gui.peers.wiring.PinPeer;
import com.ra4king.circuitsim.gui.peers.wiring.SplitterPeer;
import com.ra4king.circuitsim.gui.peers.wiring.Tunnel;
import com.ra4king.circuitsim.simulator.Simulator;
import com.ra4king.circuitsim.simulator.WireValue;
import com.ra4king.circuitsim.simulator.components.wiring.Pin;

import java.io.File;
import java.util.Map;
import java.util.Optional;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

public class UmbrellaGrader {

    private static final String umbrella_filename = "part2.sim";

    private static final String subcircuit_name = "umbrella";

    // input and output
    private static final String aa_input_name = "aa";
    private static final String bb_output_name = "bb";

    /**
     * Optional only because findFirst returns one; setup throws when either is empty, so the tests
     * call get() without a check.
     */
    private static Optional<Pin> aain;
    private static Optional<Pin> bbout;

    private static CircuitBoard umbrella;

    private static Simulator sim;

    private static final WireValue ONE = WireValue.of(1, 1);
    private static final WireValue ZERO = WireValue.of(0, 1);

    /**
     * Filled once in setup: counts keyed by component class name, and a total that includes text
     * boxes.
     */
    private static Map<String, Integer> componentCounts;
    private static int totalComponentCount;

    @BeforeAll
    public static void setup() throws Exception {
        System.out.printf("Conditions that must be met for \"%s\" to run\n-\"%s\" subcircuit appears in file \"%s\"\n-input \"%s\" exists\n-output \"%s\" exists\n", UmbrellaGrader.class.getName(), subcircuit_name, umbrella_filename, aa_input_name, bb_output_name);

        var simulator = new CircuitSim(false);
        simulator.loadCircuits(new File(umbrella_filename));
        sim = simulator.getSimulator();
        var circuitBoards = simulator.getCircuitBoards();

        // getCircuitBoards maps subcircuit names to boards, so null here means no subcircuit with
        // this exact name was loaded.
        umbrella = circuitBoards.get(subcircuit_name);
        if(umbrella == null) {
            throw new IllegalStateException(String.format("could not find subcircuit \"%s\" in file \"%s\"", subcircuit_name, umbrella_filename));
        }

        componentCounts      = CircuitSimGraderUtils.componentCounts(umbrella);
        totalComponentCount  = CircuitSimGraderUtils.totalComponentCounts(umbrella);

        // Takes the first component that is an input pin named aa, so an output pin with that name
        // is ignored, and among duplicates the earliest in component order wins.
        aain = umbrella.getComponents()
            .stream()
            .filter(c -> c instanceof PinPeer)
            .map(c -> ((PinPeer) c).getComponent())
            .filter(p -> p.isInput() && p.getName().equals(aa_input_name))
            .findFirst();

        if(!aain.isPresent()) {
            throw new IllegalStateException("aa input does not exist in circuit");
        }

        bbout = umbrella.getComponents()
            .stream()
            .filter(c -> c instanceof PinPeer)
            .map(c -> ((PinPeer) c).getComponent())
            .filter(p -> !p.isInput() && p.getName().equals(bb_output_name))
            .findFirst();

        if(!bbout.isPresent()) {
            throw new IllegalStateException("bb output does not exist in circuit");
        }

    }

    @Test
    public void test_number_components() {

        // Absent types default to 0, so a missing gate fails its own assertion with its message
        // instead of failing on a null count.
        var numberTextBoxes = componentCounts.getOrDefault(Text.class.getName(), 0);

        Assertions.assertTrue(numberTextBoxes >= 3, "subcircuit should contain 3 or more text boxes");

        Assertions.assertTrue(componentCounts.getOrDefault(PinPeer.class.getName(), 0) == 2, "subcircuit should contain exactly 2 input/output pins");

        Assertions.assertTrue(componentCounts.getOrDefault(Tunnel.class.getName(), 0) == 2, "subcircuit should contain contain exactly 2 tunnels");

        Assertions.assertTrue(componentCounts.getOrDefault(AndGatePeer.class.getName(), 0) == 1, "subcircuit should contain contain exactly 1 AND gate");

        Assertions.assertTrue(componentCounts.getOrDefault(OrGatePeer.class.getName(), 0) == 1, "subcircuit should contain contain exactly 1 OR gate");

        Assertions.assertTrue(componentCounts.getOrDefault(SplitterPeer.class.getName(), 0) == 1, "subcircuit should contain contain exactly 1 splitter");

        // The exact counts above already sum to 7 (2 pins, 2 tunnels, AND, OR, splitter), so this
        // rejects any extra non-text component of any other type.
        Assertions.assertTrue(totalComponentCount - numberTextBoxes == 7, "subcircuit should contain contain exactly 7 non text box components");

    }

    /**
     * aa is three bits wide, and the digits in each test name are its bits from most to least
     * significant, so 0_1_1 drives the value 3. Across the eight tests, bb must equal the top bit
     * OR the AND of the two low bits.
     */
    @Test
    public void test_umbrella_0_0_0_result() {
        aain.get().setValue(umbrella.getCurrentState(), WireValue.of(0, 3));

        // Propagates the new input through the circuit; all tests share one simulator and state,
        // so reading bb first could see a stale value.
        sim.stepAll();

        Assertions.assertEquals(umbrella.getCurrentState().getLastReceived(bbout.get().getPort(0)).getValue(), 0);
    }

    @Test
    public void test_umbrella_0_0_1_result() {
        aain.get().setValue(umbrella.getCurrentState(), WireValue.of(1, 3));

        sim.stepAll();

        Assertions.assertEquals(umbrella.getCurrentState().getLastReceived(bbout.get().getPort(0)).getValue(), 0);
    }

    @Test
    public void test_umbrella_0_1_0_result() {
        aain.get().setValue(umbrella.getCurrentState(), WireValue.of(2, 3));

        sim.stepAll();

        Assertions.assertEquals(umbrella.getCurrentState().getLastReceived(bbout.get().getPort(0)).getValue(), 0);
    }

    @Test
    public void test_umbrella_0_1_1_result() {
        aain.get().setValue(umbrella.getCurrentState(), WireValue.of(3, 3));

        sim.stepAll();

        // This is the first case that gives 1 without the top bit: both low bits are set, so the
        // AND term is 1.
        Assertions.assertEquals(umbrella.getCurrentState().getLastReceived(bbout.get().getPort(0)).getValue(), 1);
    }

    @Test
    public void test_umbrella_1_0_0_result() {
        aain.get().setValue(umbrella.getCurrentState(), WireValue.of(4, 3));

        sim.stepAll();

        // From here on the top bit is 1, so bb is 1 whatever the low bits are.
        Assertions.assertEquals(umbrella.getCurrentState().getLastReceived(bbout.get().getPort(0)).getValue(), 1);
    }

    @Test
    public void test_umbrella_1_0_1_result() {
        aain.get().setValue(umbrella.getCurrentState(), WireValue.of(5, 3));

        sim.stepAll();

        Assertions.assertEquals(umbrella.getCurrentState().getLastReceived(bbout.get().getPort(0)).getValue(), 1);
    }

    @Test
    public void test_umbrella_1_1_0_result() {
        aain.get().setValue(umbrella.getCurrentState(), WireValue.of(6, 3));

        sim.stepAll();

        Assertions.assertEquals(umbrella.getCurrentState().getLastReceived(bbout.get().getPort(0)).getValue(), 1);
    }

    @Test
    public void test_umbrella_1_1_1_result() {
        aain.get().setValue(umbrella.getCurrentState(), WireValue.of(7, 3));

        sim.stepAll();

        Assertions.assertEquals(umbrella.getCurrentState().getLastReceived(bbout.get().getPort(0)).getValue(), 1);
    }
}
