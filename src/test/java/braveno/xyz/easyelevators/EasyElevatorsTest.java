/*
 * Drives the plugin end to end through action lines. start clears the data folder, may seed
 * config.yml, starts a new StandInServer that prints into an in-memory buffer, and runs the
 * actions. act returns and clears that buffer, so each check sees only its own output. Checks
 * match consecutive printed lines, the end of the output or counts of particle lines, and records
 * reads Elevators.yml to see what placing and breaking stored.
 */
package braveno.xyz.easyelevators;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.Set;
import java.util.stream.Stream;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

import standin.StandInServer;

/**
 * Each command and event used as on a server: the stand-in server loads the plugin from its
 * plugin.yml and takes action lines. The tests run in target/test-server, where the plugin keeps
 * plugins/.
 */
class EasyElevatorsTest {
    /**
     * A relative path, so it lands under the working directory; start deletes it before each
     * server start.
     */
    private static final File DATA = new File("plugins/EasyElevators");
    /**
     * How printed inventories and drops show the elevator item; tests change x1 to x2 or x3 for
     * larger stacks.
     */
    private static final String ELEVATOR = "IRON_BLOCK x1 \"§9Elevator\" [Contains magical teleportation properties]";
    /**
     * A menu line is MENU followed by its slots, and an absent arrow is left out, so MENU + CANCEL
     * + DOWN means nothing above.
     */
    private static final String MENU = "Steve opened menu §aEasy§6Elevators: ";
    private static final String UP = "4=PLAYER_HEAD x1 \"§aUp\", ";
    private static final String CANCEL = "13=BARRIER x1 \"§cCancel\"";
    private static final String DOWN = ", 22=PLAYER_HEAD x1 \"§aDown\"";
    private static final String CLOSED = "Steve closed menu §aEasy§6Elevators";
    /** Elevators under Steve's feet, 4 blocks above and 6 below. */
    private static final String[] TOWER = {"block 0 64 0 IRON_BLOCK", "block 0 68 0 IRON_BLOCK", "block 0 58 0 IRON_BLOCK", "join Steve 0.5 65 0.5"};

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private StandInServer server;

    /** Starts on a new data folder whose config.yml holds the given lines over the jar's defaults (none: the plugin writes it). */
    private String start(String config, String... actions) throws Exception {
        // Walking in reverse order deletes files before the folders holding them, since
        // File.delete fails on a folder that is not empty.
        if (DATA.exists()) {
            try (Stream<Path> files = Files.walk(DATA.toPath())) {
                files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            }
        }
        if (config != null) {
            DATA.mkdirs();
            Files.writeString(new File(DATA, "config.yml").toPath(), config);
        }
        server = new StandInServer(new PrintStream(out, true, StandardCharsets.UTF_8));
        server.load(getClass().getClassLoader());
        return act(actions);
    }

    /** Runs the actions and gives what was printed since the last call. */
    private String act(String... actions) throws Exception {
        for (String action : actions) {
            server.act(action);
        }
        String printed = out.toString(StandardCharsets.UTF_8);
        out.reset();
        return printed;
    }

    private static String[] tower(String... more) {
        return Stream.concat(Stream.of(TOWER), Stream.of(more)).toArray(String[]::new);
    }

    private static YamlConfiguration records() {
        return YamlConfiguration.loadConfiguration(new File(DATA, "Elevators.yml"));
    }

    /** The lines were printed one after another. */
    private static void assertPrinted(String out, String... lines) {
        // The trailing newline stops the last expected line from matching only the start of a
        // longer line.
        assertTrue(out.contains(String.join("\n", lines) + "\n"), out);
    }

    @Test
    void enableWritesTheFilesAndAddsTheRecipeOnlyInCustomMode() throws Exception {
        // Without a seeded config the defaults leave custom mode off, so no recipe is printed.
        String plain = start(null);
        assertPrinted(plain, "[console] §aEasy§6Elevators§9     v1.4.3");
        assertFalse(plain.contains("Recipe added"), plain);
        assertTrue(Files.readString(new File(DATA, "config.yml").toPath()).contains("Style: Rings"));
        assertTrue(new File(DATA, "Elevators.yml").isFile());
        assertPrinted(start("Custom recipe: true"), "Recipe added: easyelevators:iron_block shape [AAA, ABA, AAA] "
                + "ingredients {A=IRON_BLOCK, B=ENDER_PEARL} result " + ELEVATOR);
    }

    @Test
    void helpShowsTheVersionAndUsage() throws Exception {
        assertPrinted(start(null, "join Steve 0 65 0", "Steve /easyelevators help"), "[Steve] §aEasy§6Elevators§9     v1.4.3",
                "[Steve] §9> /easyelevators <reload>§7 - Reloads the config",
                "[Steve] §9> /easyelevators [give] [player | amount]§7 - Gives the player an elevator");
    }

    @Test
    void reloadRereadsTheConfigOnlyWithPermission() throws Exception {
        start(null, "join Steve 5 65 5");
        // Replaces the whole file with one custom message; Steve at 5 65 5 stands on no elevator,
        // so up shows whichever message is loaded.
        Files.writeString(new File(DATA, "config.yml").toPath(), "No elevator: '&cNothing here'");
        assertPrinted(act("Steve /easyelevators reload", "Steve /easyelevators up"), "[Steve] §cNo permission", "[Steve] §cNo elevator in range");
        // With the permission the file is reread and &c becomes §c in the new message.
        assertPrinted(act("perm Steve EasyElevators.Reload", "Steve /easyelevators reload", "Steve /easyelevators up"),
                "[Steve] §aEasy§6Elevators§7 has been reloaded!", "[Steve] §cNothing here");
    }

    @Test
    void giveHandsOutElevatorsToTheSenderOrANamedPlayer() throws Exception {
        String give = "Steve /easyelevators give";
        // The first give comes before op and is refused; the lowercase alex still reaches Alex,
        // give Nobody fails, and the console's bare give gets the usage line.
        String out = start(null, "join Steve 0 65 0", "join Alex 3 65 3", give, "op Steve", give, give + " 3", give + " alex 2",
                give + " Nobody", "/easyelevators give", "Steve inventory", "Alex inventory");
        assertPrinted(out, "[Steve] §cNo permission", "[Steve] §cThat player does not exist!", "[console] §9/easyelevators give [player]",
                "Steve has 0=" + ELEVATOR + ", 1=" + ELEVATOR.replace("x1", "x3"), "Alex has 0=" + ELEVATOR.replace("x1", "x2"));
    }

    @Test
    void upLandsOnTheNextElevatorAboveWhenThereIsRoom() throws Exception {
        // Stone at 70 fills the space above the elevator at 68, so the first up fails; once it is
        // air Steve lands at 0.5 69 0.5.
        String out = start("Enable particle effects: false", tower("block 0 70 0 STONE", "Steve /easyelevators up",
                "block 0 70 0 AIR", "Steve /easyelevators up", "join Alex 5 65 5", "Alex /easyelevators up"));
        assertPrinted(out, "[Steve] §cArea not clear", "Steve teleported to 0.5 69 0.5", "[Steve title] §aGoing up",
                "[Steve] §aGoing up", "[Alex] §cNo elevator in range");
    }

    @Test
    void downLandsOnTheNextElevatorBelowWhenThereIsRoom() throws Exception {
        // Stone at 60 blocks landing on the elevator at 58; from 59 there is no lower elevator, so
        // the last down fails.
        String out = start("Enable particle effects: false", tower("block 0 60 0 STONE", "Steve /easyelevators down",
                "block 0 60 0 AIR", "Steve /easyelevators down", "Steve /easyelevators down"));
        assertPrinted(out, "[Steve] §cArea not clear", "Steve teleported to 0.5 59 0.5", "[Steve title] §aGoing down",
                "[Steve] §aGoing down", "[Steve] §cNo elevator in range");
    }

    @Test
    void tabCompletesSubCommandsAndPlayerNames() throws Exception {
        // The trailing space gives an empty first argument that matches all five; "give s" matches
        // Steve case-insensitively; "up x" has two arguments but no give.
        String out = start(null, "join Steve 0 65 0", "Steve tab /easyelevators ", "Steve tab /easyelevators G",
                "Steve tab /easyelevators give s", "Steve tab /easyelevators up x");
        assertPrinted(out, "Steve completions: [help, reload, give, up, down]", "Steve completions: [give]",
                "Steve completions: [Steve]", "Steve completions: []");
    }

    @Test
    void sneakingOnAnElevatorOpensTheMenuWithArrowsOnlyToElevatorsInRange() throws Exception {
        String out = start(null, tower("Steve sneak", "block 0 68 0 AIR", "Steve sneak", "Steve sneak", "join Alex 5 65 5", "Alex sneak"));
        // endsWith makes these the last two lines: the full menu, then, with the block at 68 gone,
        // one without the up arrow; Alex adds nothing.
        assertTrue(out.endsWith(MENU + UP + CANCEL + DOWN + "\n" + MENU + CANCEL + DOWN + "\n"), out);
    }

    @Test
    void menuClicksMoveOrCloseAndTakeNothingOut() throws Exception {
        // With particles, titles and messages off only menu, close and teleport lines are printed,
        // and clicking the empty slot 0 prints nothing.
        String out = start("Enable particle effects: false\nEnable titles: false\nEnable messages: false",
                tower("Steve sneak", "Steve click 0", "Steve click 4", "Steve sneak", "Steve sneak", "Steve click 22",
                        "Steve sneak", "Steve sneak", "Steve click 13"));
        // Slot 4 closes the menu and moves Steve up to 69, where the menu lacks the up arrow; slot
        // 22 takes him back to 65; slot 13 only closes.
        assertTrue(out.endsWith(String.join("\n", MENU + UP + CANCEL + DOWN, CLOSED, "Steve teleported to 0.5 69 0.5", MENU + CANCEL + DOWN,
                CLOSED, "Steve teleported to 0.5 65 0.5", MENU + UP + CANCEL + DOWN, CLOSED) + "\n"), out);
    }

    @Test
    void feedbackAfterAMoveFollowsTheConfig() throws Exception {
        String[] up = tower("Steve /easyelevators up");
        String rings = start("Style: Rings", up);
        // The number of pieces minus one counts occurrences: 8 flame lines are one ring of
        // SpawnRings.
        assertEquals(8, rings.split("Particle FLAME x1 at ", -1).length - 1, rings);
        // The first flame has angle 0, cos 1, so x is 0.5 + 1 = 1.5 at the landing height 69.
        assertPrinted(rings, "[Steve title] §aGoing up", "Particle FLAME x1 at 1.5 69 0.5");
        assertPrinted(start("Style: Clouds", up), "[Steve title] §aGoing up", "Particle CLOUD x30 at 0.5 70 0.5 spread 0.5 0.5 0.5", "[Steve] §aGoing up");
        String helix = start("Style: Helix", up);
        assertEquals(16, helix.split("Particle END_ROD x1 at ", -1).length - 1, helix);
        // Point 15 is the last: angle 15π/4 gives cos 0.707 and sin −0.707, so x 1.21, z −0.21 and
        // y 69 + 15/8 = 70.875, printed 70.88.
        assertPrinted(helix, "Particle END_ROD x1 at 1.21 70.88 -0.21", "[Steve] §aGoing up");
        assertTrue(start("Enable particle effects: false\nEnable titles: false", up).endsWith("0.5 69 0.5\n[Steve] §aGoing up\n"));
        assertTrue(start("Enable particle effects: false\nEnable messages: false", up).endsWith("0.5 69 0.5\n[Steve title] §aGoing up\n"));
    }

    @Test
    void recipeBindsIngredientsToLettersAndReportsABadOne() throws Exception {
        // Three ingredients for the letters A and B are reported as invalid, yet a recipe binding
        // IRON_BLOCK and ENDER_PEARL is still added.
        assertPrinted(start("Custom recipe: true\nIngredients: [IRON_BLOCK, ENDER_PEARL, STONE]"), "[console] §cInvalid recipe!",
                "Recipe added: easyelevators:iron_block shape [AAA, ABA, AAA] ingredients {A=IRON_BLOCK, B=ENDER_PEARL} result " + ELEVATOR);
        // A middle row "A A" leaves its centre empty, and the lowercase gold_block is matched as
        // GOLD_BLOCK.
        assertTrue(start("Custom recipe: true\nMiddle: A A\nIngredients: [gold_block]").contains("shape [AAA, A A, AAA] ingredients {A=GOLD_BLOCK}"));
    }

    @Test
    void placingAnElevatorInCustomModeRecordsIt() throws Exception {
        String[] place = {"join Steve 0.5 65 0.5", "op Steve", "Steve /easyelevators give 2", "Steve place 0 64 0", "Steve place 0 68 0", "Steve sneak"};
        start(null, place);
        assertTrue(records().getKeys(false).isEmpty());
        // In custom mode both placed blocks are recorded, so Steve on the lower one sees an up
        // arrow and no down arrow.
        assertPrinted(start("Custom recipe: true", place), MENU + UP + CANCEL);
        assertEquals(0, records().get("1.X"));
        assertEquals(64, records().get("1.Y"));
        assertEquals(68, records().get("2.Y"));
    }

    @Test
    void breakingARecordedElevatorRemovesItsRecordAndDropsAnElevator() throws Exception {
        String out = start("Custom recipe: true", "join Steve 0.5 65 0.5", "op Steve", "Steve /easyelevators give 2", "Steve place 0 64 0",
                "Steve place 0 68 0", "Steve break 0 68 0", "Steve sneak", "block 3 64 3 STONE", "Steve break 3 64 3");
        // The recorded block at 68 drops the elevator item and the menu loses its up arrow; the
        // unrecorded stone drops as itself.
        assertPrinted(out, "Dropped " + ELEVATOR + " at 0 68 0", MENU + CANCEL, "Dropped STONE x1 at 3 64 3");
        assertEquals(Set.of("1"), records().getKeys(false));
    }
}
