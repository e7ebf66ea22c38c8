// Stand-in for the Minecraft server (see README.md): its console, which reads lines from standard input.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.bukkit.Material;
import org.bukkit.entity.EntityType;

public final class Console {
    private Console() {}

    /** Starts the server in run/, loads the plugin, and runs each line until stop or the end of input. */
    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(new File("run"), System.out);
        server.loadPlugin();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
            if (line.isBlank()) continue;
            System.out.println("> " + line.trim());
            try {
                run(server, line.trim());
            } catch (RuntimeException e) {
                System.out.println("error: " + (e.getMessage() == null ? e : e.getMessage()));
            }
        }
        server.stop();
    }

    /** Runs one console line on the server. */
    public static void run(StandInServer server, String line) {
        String[] w = line.split(" +");
        String[] parts = line.split(" +", 3);
        String rest = parts.length > 2 ? parts[2] : "";
        switch (w[0]) {
            case "join" -> server.join(w[1], w.length > 2 && w[2].equals("op"));
            case "quit" -> server.quit(w[1]);
            case "move" -> server.move(w[1], w[2], Double.parseDouble(w[3]), Double.parseDouble(w[4]),
                    Double.parseDouble(w[5]), w.length > 6 ? Float.parseFloat(w[6]) : 0);
            case "sneak" -> server.sneak(w[1], w[2].equals("on"));
            case "bed" -> server.bed(w[1]);
            case "die" -> server.die(w[1]);
            case "respawn" -> server.respawn(w[1]);
            case "mount" -> server.mount(w[1], EntityType.valueOf(w[2].toUpperCase()));
            case "dismount" -> server.dismount(w[1]);
            case "despawn" -> server.despawn(w[1]);
            case "drop" -> server.drop(w[1]);
            case "pickup" -> server.pickup(w[1]);
            case "use" -> server.use(w[1], w.length > 2 ? Material.valueOf(w[2].toUpperCase()) : null);
            case "click" -> server.click(w[1], Integer.parseInt(w[2]));
            case "say" -> server.say(w[1], rest);
            case "tab" -> server.tab(w[1], rest);
            case "block" -> {
                var block = server.block(w[1], Integer.parseInt(w[2]), Integer.parseInt(w[3]), Integer.parseInt(w[4]));
                if (w.length > 5) block.setType(Material.valueOf(w[5].toUpperCase()));
                System.out.println("block " + w[1] + " " + w[2] + " " + w[3] + " " + w[4] + ": " + block.getType());
            }
            case "break" -> server.breakBlock(w[1], Integer.parseInt(w[2]), Integer.parseInt(w[3]), Integer.parseInt(w[4]));
            case "tick" -> server.tick(w.length > 1 ? Integer.parseInt(w[1]) : 1);
            case "show" -> server.show(w[1]);
            default -> {
                // Only a slash line is run as a command here, as the console; the server's own
                // console runs a bare command word, which this stub rejects as an unknown line.
                if (!w[0].startsWith("/")) throw new IllegalArgumentException("Unknown line: " + line);
                server.dispatchCommand(null, line.substring(1));
            }
        }
    }
}
