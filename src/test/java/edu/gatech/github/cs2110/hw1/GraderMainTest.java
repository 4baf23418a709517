/*
 * Each test writes a student's files into its own temporary folder, runs GraderMain in a child JVM
 * with that folder as its working directory, and checks the lines it prints. The two netlists pass
 * as written, and the failing tests break them by replacing parts of their text.
 */
package edu.gatech.github.cs2110.hw1;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the grader as a student does, in a folder of their files, and reads what it prints. This
 * class stays out of the graders' package, which the grader runs whole.
 */
class GraderMainTest {

    private static final String XOR = """
        circuit xor
        Text c is a XOR b
        PinPeer a in 1 a
        PinPeer b in 1 b
        PinPeer c out 1 c
        NotGatePeer a nota
        NotGatePeer b notb
        AndGatePeer a notb left
        AndGatePeer nota b right
        OrGatePeer left right c
        """;

    /**
     * bb is (bit0 AND bit1) OR bit2, which is 1 only for aa from 3 to 7: 3 is 011 and sets low, 4
     * is 100 and sets high through the joined tunnels, and 2 is 010 and gives 0.
     */
    private static final String UMBRELLA = """
        circuit umbrella
        Text umbrella
        Text bb is 1 when aa is 3 or more
        Text aa is split into its bits
        PinPeer aa in 3 aa
        SplitterPeer aa bit0 bit1 bit2
        AndGatePeer bit0 bit1 low
        Tunnel top bit2
        Tunnel top high
        OrGatePeer low high bb
        PinPeer bb out 1 bb
        """;

    @TempDir
    Path folder;

    private String grade() throws Exception {
        // The child runs this JVM's java with the same class path, so it loads the same grader and
        // stub classes; stderr is merged so exceptions reach the assertion messages.
        Process process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "edu.gatech.github.cs2110.hw1.grader.GraderMain")
            .directory(folder.toFile())
            .redirectErrorStream(true)
            .start();
        // Output is read before waitFor, since a child that fills its pipe would block and never
        // exit.
        String output = new String(process.getInputStream().readAllBytes());
        process.waitFor();
        return output;
    }

    private void headshot(int width) throws Exception {
        ImageIO.write(new BufferedImage(width, 300, BufferedImage.TYPE_INT_RGB), "jpg", folder.resolve("headshot.jpg").toFile());
    }

    @Test
    void passesAGoodFolder() throws Exception {
        headshot(240);
        Files.writeString(folder.resolve("number.txt"), "42\n");
        Files.writeString(folder.resolve("part1.sim"), XOR);
        Files.writeString(folder.resolve("part2.sim"), UMBRELLA);

        String output = grade();

        assertTrue(output.contains("PASS UmbrellaGrader test_umbrella_1_0_0_result\n"), output);
        assertFalse(output.contains("FAIL"), output);
        assertTrue(output.endsWith("\n20 passed, 0 failed\n"), output);
    }

    @Test
    void reportsEachMistake() throws Exception {
        headshot(239);
        // The AND gates become a AND b and NOT a AND NOT b, which makes XNOR, wrong on all four
        // input rows, and the extra gate makes three ANDs.
        Files.writeString(folder.resolve("part1.sim"), XOR.replace("a notb left", "a b left").replace("nota b right", "nota notb right") + "AndGatePeer a b extra\n");
        Files.writeString(folder.resolve("part2.sim"), UMBRELLA.replace("circuit umbrella", "circuit parasol"));

        String output = grade();

        assertTrue(output.contains("FAIL NumberGrader test_number_file_exists (TEST_FAILED): "), output);
        assertTrue(output.contains("FAIL HeadshotGrader test_headshot_dimensions (TEST_FAILED): "), output);
        for(String inputs : new String[] {"0_0", "0_1", "1_0", "1_1"}) {
            assertTrue(output.contains("FAIL XorGrader test_xor_" + inputs + "_result (TEST_FAILED): "), output);
        }
        assertTrue(output.contains("FAIL XorGrader test_number_components (TEST_FAILED): subcircuit should contain contain exactly 2 AND gates"), output);
        assertTrue(output.contains("FAIL UmbrellaGrader (CONTAINER_FAILED): could not find subcircuit \"umbrella\" in file \"part2.sim\"\n"), output);
        // The eight failures are the missing number.txt, the 239-pixel headshot, four XOR rows,
        // the XOR gate count and the UmbrellaGrader class.
        assertTrue(output.endsWith("\n3 passed, 8 failed\n"), output);
    }

    @Test
    void countsTheUmbrellasTextBoxes() throws Exception {
        // Dropping one of the three Text lines leaves two text boxes, one short of the minimum.
        Files.writeString(folder.resolve("part2.sim"), UMBRELLA.replace("Text umbrella\n", ""));

        assertTrue(grade().contains("FAIL UmbrellaGrader test_number_components (TEST_FAILED): subcircuit should contain 3 or more text boxes"));
    }
}
