// Stand-in for the CircuitSim simulator, which no registry serves: it opens no window and reads the
// plain netlist that the README gives in place of the real program's saved files.
package com.ra4king.circuitsim.gui;

import com.ra4king.circuitsim.gui.peers.gates.AndGatePeer;
import com.ra4king.circuitsim.gui.peers.gates.NotGatePeer;
import com.ra4king.circuitsim.gui.peers.gates.OrGatePeer;
import com.ra4king.circuitsim.gui.peers.misc.Text;
import com.ra4king.circuitsim.gui.peers.wiring.PinPeer;
import com.ra4king.circuitsim.gui.peers.wiring.SplitterPeer;
import com.ra4king.circuitsim.gui.peers.wiring.Tunnel;
import com.ra4king.circuitsim.simulator.Port;
import com.ra4king.circuitsim.simulator.Simulator;
import com.ra4king.circuitsim.simulator.components.wiring.Pin;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CircuitSim {

    private final Map<String, CircuitBoard> circuitBoards = new LinkedHashMap<>();

    public CircuitSim(boolean openWindow) {
    }

    public void loadCircuits(File file) throws IOException {
        Map<String, List<String[]>> circuits = new LinkedHashMap<>();
        List<String[]> parts = null;
        for(String line : Files.readAllLines(file.toPath())) {
            String[] words = line.trim().split(" +");
            if(words[0].isEmpty()) {
                continue;
            }
            if(words[0].equals("circuit")) {
                circuits.put(words[1], parts = new ArrayList<>());
            } else {
                parts.add(words);
            }
        }
        circuits.forEach((name, lines) -> circuitBoards.put(name, load(lines)));
    }

    private static CircuitBoard load(List<String[]> lines) {
        // Tunnels of one label join their wires: each joined wire points at another, down to one
        // that stands for them all.
        Map<String, String> joined = new HashMap<>();
        Map<String, String> tunnels = new HashMap<>();
        for(String[] words : lines) {
            if(words[0].equals("Tunnel")) {
                String wire = root(joined, words[2]);
                String other = root(joined, tunnels.computeIfAbsent(words[1], label -> wire));
                if(!other.equals(wire)) {
                    joined.put(wire, other);
                }
            }
        }
        Map<String, Port> ports = new HashMap<>();
        List<ComponentPeer> components = new ArrayList<>();
        for(String[] words : lines) {
            Port[] wires = Arrays.stream(words, 1, words.length)
                .map(wire -> ports.computeIfAbsent(root(joined, wire), w -> new Port()))
                .toArray(Port[]::new);
            components.add(switch(words[0]) {
                case "PinPeer" -> new PinPeer(new Pin(words[1], words[2].equals("in"), Integer.parseInt(words[3]), wires[3]));
                case "AndGatePeer" -> new AndGatePeer(wires);
                case "OrGatePeer" -> new OrGatePeer(wires);
                case "NotGatePeer" -> new NotGatePeer(wires);
                case "SplitterPeer" -> new SplitterPeer(wires);
                case "Tunnel" -> new Tunnel(wires[1]);
                case "Text" -> new Text();
                default -> throw new IllegalArgumentException("unknown component: " + String.join(" ", words));
            });
        }
        return new CircuitBoard(components);
    }

    private static String root(Map<String, String> joined, String wire) {
        while(joined.containsKey(wire)) {
            wire = joined.get(wire);
        }
        return wire;
    }

    /**
     * Each call wraps the boards' states in a new Simulator, unlike CircuitSim, which holds one
     * simulator and returns that same one.
     */
    public Simulator getSimulator() {
        return new Simulator(circuitBoards.values().stream().map(CircuitBoard::getCurrentState).toList());
    }

    public Map<String, CircuitBoard> getCircuitBoards() {
        return circuitBoards;
    }
}
