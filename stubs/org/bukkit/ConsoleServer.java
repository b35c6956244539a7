/* Stand-in for a Bukkit server: loads the plug-in that plugin.yml names and plays its commands from standard input. */
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class ConsoleServer {
    private static final World WORLD = new World() {};

    @SuppressWarnings("unchecked")
    public static void main(String[] args) throws Exception {
        Map<String, Object> description = new Yaml().load(ConsoleServer.class.getResourceAsStream("/plugin.yml"));
        Map<String, Command> commands = new HashMap<>();
        ((Map<String, Map<String, List<String>>>) description.get("commands")).forEach((name, entry) -> {
            Command command = new Command() {};
            commands.put(name, command);
            entry.getOrDefault("aliases", List.of()).forEach(alias -> commands.put(alias, command));
        });
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        Map<String, ConsolePlayer> players = new HashMap<>();
        plugin.onEnable();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            String[] words = line.trim().split("\\s+");
            if (words.length < 2) continue;
            boolean command = words[1].startsWith("/");
            ConsolePlayer player = players.computeIfAbsent(words[command ? 0 : 1], ConsolePlayer::new);
            if (command) {
                String label = words[1].substring(1);
                Command known = commands.get(label.toLowerCase());
                if (known == null) player.sendMessage("Unknown command.");
                else plugin.onCommand(words[0].equals("console") ? System.out::println : player, known, label, Arrays.copyOfRange(words, 2, words.length));
            } else if (words[0].equals("tp")) {
                player.teleport(new Location(WORLD, Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4])));
            } else if (words[0].equals("op")) {
                player.op = true;
            } else if (words[0].equals("perm")) {
                player.permissions.add(words[2]);
            }
        }
        plugin.onDisable();
    }

    private static class ConsolePlayer implements Player {
        private final String name;
        private final Set<String> permissions = new HashSet<>();
        private boolean op;
        private Location location = new Location(WORLD, 0, 64, 0);

        ConsolePlayer(String name) {
            this.name = name;
        }

        public String getName() { return name; }
        public boolean isOp() { return op; }
        public boolean hasPermission(String permission) { return op || permissions.contains(permission); }
        public Location getLocation() { return location; }
        public World getWorld() { return location.getWorld(); }

        public void sendMessage(String message) {
            System.out.println("[" + name + "] " + message);
        }

        /**
         * Unlike Bukkit, a teleport prints a chat line with the exact target coordinates, which
         * the tests match on.
         */
        public boolean teleport(Location to) {
            location = to;
            sendMessage("teleported to " + to.getX() + " " + to.getY() + " " + to.getZ());
            return true;
        }
    }
}
