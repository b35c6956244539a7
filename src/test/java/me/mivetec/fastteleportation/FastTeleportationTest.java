/*
 * Drives the plug-in end to end through ConsoleServer: each test feeds console lines on standard
 * input, captures what players are told on standard output, and checks that text together with the
 * config.yml left on disk. Every run builds a fresh plug-in, calls onEnable, and ends with
 * onDisable. Two runs in a row therefore act as a server restart, and operator status must be
 * granted again in the second run. The config file is deleted before each test so that warps and
 * homes never leak from one test into the next.
 */
package me.mivetec.fastteleportation;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import org.bukkit.ConsoleServer;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class FastTeleportationTest {
    /**
     * Relative to the working directory, the same plugins/<name>/config.yml path that the
     * JavaPlugin stub builds.
     */
    private static final Path CONFIG = Path.of("plugins/FastTeleportation/config.yml");

    @BeforeEach
    void removeConfig() throws Exception {
        Files.deleteIfExists(CONFIG);
    }

    /**
     * Swaps System.in and System.out for one server run; main stops at end of input or at a stop
     * line, so lines joined with newlines and no trailing stop still end the run.
     */
    private static String run(String... lines) throws Exception {
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setIn(new ByteArrayInputStream(String.join("\n", lines).getBytes(UTF_8)));
        System.setOut(new PrintStream(printed, true, UTF_8));
        try {
            ConsoleServer.main(new String[0]);
        } finally {
            System.setIn(in);
            System.setOut(out);
        }
        return printed.toString(UTF_8);
    }

    private static String config() throws Exception {
        return Files.readString(CONFIG);
    }

    @Test
    void enableWritesDefaultsAndWarpsAndHomesSurviveRestart() throws Exception {
        run("stop");
        // A run with no commands still leaves the default layout on disk, with both sections as
        // empty maps.
        assertEquals("Teleports:\n  Warps: {}\n  Homes: {}\n", config());
        run("tp alice 5 6 7", "op alice", "alice /setwarp spawn", "alice /sethome");
        String printed = run("op alice", "alice /warp spawn", "alice /home");
        // Both teleports land on 5.5 6.0 7.5, the centre of block 5 6 7, so the text occurs twice
        // and split yields three parts.
        assertEquals(2, printed.split("teleported to 5.5 6.0 7.5").length - 1);
    }

    @Test
    void setwarpStoresBlockAndWarpLandsInItsMiddle() throws Exception {
        String printed = run("tp alice -3.7 70.2 12.9", "op alice", "alice /setwarp spawn", "tp alice 100 64 100",
                "alice /warp spawn", "alice /warp nowhere", "alice /warp", "alice /setwarp a b");
        // Block coordinates are floored: -3.7 becomes -4, not -3 as truncation would give.
        assertTrue(config().contains("spawn: {x: -4.0, y: 70.0, z: 12.0}"));
        assertTrue(printed.contains("[alice] §aWarp set as spawn\n"));
        // The warp lands at -4+0.5, 70, 12+0.5; y gets no offset. A missing name and an extra
        // argument each print a usage line.
        assertTrue(printed.endsWith("[alice] teleported to -3.5 70.0 12.5\n[alice] §aTeleport to spawn\n[alice] §cYou doesn't set this warp.\n"
                + "[alice] §c/warp <warpname>\n[alice] §c/setwarp <warpname>\n"));
    }

    @Test
    void delwarpRemovesTheWarpAtOnceAndFromTheFile() throws Exception {
        String printed = run("op alice", "alice /setwarp spawn", "alice /setwarp market", "alice /delwarp spawn",
                "alice /warp spawn");
        assertTrue(printed.endsWith("[alice] §aWarp deleted.\n[alice] §cYou doesn't set this warp.\n"));
        // Only market remains, stored at the stub's starting position 0 64 0.
        assertEquals("Teleports:\n  Warps:\n    market: {x: 0.0, y: 64.0, z: 0.0}\n  Homes: {}\n", config());
    }

    @Test
    void homesAreKeptPerPlayer() throws Exception {
        String printed = run("op alice", "op bob", "tp alice 1 2 3", "alice /sethome", "bob /home",
                "tp bob 10 20 30", "bob /sethome", "alice /home", "bob /home");
        // bob asks for his home before setting one, so homes are looked up per player name.
        assertTrue(printed.contains("[alice] §aHome set.\n[bob] §cYou must set your home first\n"));
        assertTrue(printed.endsWith("[alice] teleported to 1.5 2.0 3.5\n[alice] §aTeleport to your home.\n"
                + "[bob] teleported to 10.5 20.0 30.5\n[bob] §aTeleport to your home.\n"));
    }

    @Test
    void delhomeRemovesOwnHomeOrAnothersWithPermission() throws Exception {
        String printed = run("op alice", "alice /sethome", "perm carol fastteleportation.delhome",
                "carol /delhome alice", "alice /home", "op bob", "bob /delhome alice", "alice /home",
                "alice /sethome", "alice /delhome", "alice /home");
        // carol holds only fastteleportation.delhome, so naming another player is refused, and
        // alice's home at 0.5 64.0 0.5 still works.
        assertTrue(printed.contains("[carol] §cToo many arguments!\n[alice] teleported to 0.5 64.0 0.5\n"));
        // As an operator, bob may delete alice's home.
        assertTrue(printed.contains("[bob] §aHome deleted.\n[alice] §cYou must set your home first\n"));
        assertTrue(printed.endsWith("[alice] §aHome deleted.\n[alice] §cYou must set your home first\n"));
    }

    @Test
    void helpListsEveryCommandForOperatorsAndOnlyPermittedOnesOtherwise() throws Exception {
        String printed = run("op alice", "alice /ft", "perm bob fastteleport.info", "perm bob fastteleportation.warp",
                "perm bob fastteleportation.delhome.otherplayer", "bob /FastTeleportation");
        // The mixed-case /FastTeleportation still resolves, and bob sees only the warp and delhome
        // lines.
        assertEquals(7, printed.split("\\[alice] §a /").length - 1);
        assertTrue(printed.endsWith("[bob] §9------ FastTeleportation commands------\n[bob] §a /warp <warpname>\n"
                + "[bob] §a /delhome <playername>\n[bob] §9------------------------------------\n"));
    }

    @Test
    void commandsWithoutPermissionDoNothing() throws Exception {
        String printed = run("op alice", "alice /setwarp spawn", "alice /sethome", "bob /setwarp market",
                "bob /warp spawn", "bob /delwarp spawn", "bob /sethome", "bob /home", "bob /ft", "console /delwarp spawn");
        // Without op or permissions, bob gets no message at all, and the console's /delwarp leaves
        // spawn in place.
        assertFalse(printed.contains("[bob]"));
        assertEquals("Teleports:\n  Warps:\n    spawn: {x: 0.0, y: 64.0, z: 0.0}\n  Homes:\n"
                + "    alice: {x: 0.0, y: 64.0, z: 0.0}\n", config());
    }
}
