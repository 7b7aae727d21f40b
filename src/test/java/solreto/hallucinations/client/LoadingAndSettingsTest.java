/*
 * Checks loading the mod through its Fabric main entrypoints, reading and rewriting the JSON
 * config at CONFIG, and the settings commands. Each test writes or deletes the file with config,
 * which also runs reload-config, and then compares status output against DEFAULTS, the line a
 * fresh default config gives.
 */
package solreto.hallucinations.client;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2246;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class LoadingAndSettingsTest extends StandInGame {
    static final String DEFAULTS = "[chat] [Hallucinations] enabled; 0/5 events; notices off; panic on";

    @Test
    void entrypointsLoadAndStatusAnswersThroughTheRegisteredTree() throws Exception {
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // stderr is captured to find the init message and restored in finally, even if an
        // initializer throws.
        System.setErr(new PrintStream(log, true));
        try { FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize); }
        finally { System.setErr(err); }
        assertTrue(log.toString().contains("Hallucinations initialized."));
        // Loading writes the defaults, which include a cap of 5.
        assertTrue(Files.readString(CONFIG).contains("\"maximumSimultaneousEvents\": 5"));
        run("/hallucinations status");
        assertEquals(DEFAULTS, this.shown.get(0));
    }

    @Test
    void storedLimitIsClampedAndMissingOrNullFriendsBecomeEmpty() throws Exception {
        config("{\"maximumSimultaneousEvents\": 12}");
        run("/hallucinations status", "/hallucinations friend", "/hallucinations chat");
        // A stored cap of 12 is clamped to 5; with no friends list, friend and chat produce no
        // join or chat line.
        assertTrue(saw("0/5 events"));
        assertFalse(saw("joined the game") || saw("<"));
        config("{\"maximumSimultaneousEvents\": 0, \"friends\": null}");
        run("/hallucinations status", "/hallucinations friend");
        // A cap of 0 is raised to 1, and a null friends list behaves as an empty one.
        assertTrue(saw("0/1 events"));
        assertFalse(saw("joined the game"));
    }

    @Test
    void emptyOrBrokenFileFallsBackToDefaultsAndIsRewritten() throws Exception {
        for (String broken : new String[]{"", "{\"enabled\": fals"}) {
            config(broken);
            // Cleared each round so get(0) is this round's status line.
            this.shown.clear();
            run("/hallucinations status");
            assertEquals(DEFAULTS, this.shown.get(0));
            assertTrue(Files.readString(CONFIG).contains("\"enabled\": true"));
        }
    }

    @Test
    void togglesAreSavedAndTurningOffClears() throws Exception {
        run("/hallucinations notices", "/hallucinations panic-toggle", "/hallucinations block");
        int disguised = disguisedBlocks().size();
        run("/hallucinations toggle", "/hallucinations status");
        assertTrue(saw("disabled; 0/5 events; notices on; panic off"));
        // Turning the mod off restores every block the block event changed back to stone.
        assertEquals(disguised, disguisedBlocks().keySet().stream().filter(pos -> this.client.field_1687.method_8320(pos).method_27852(class_2246.field_10340)).count());
        String saved = Files.readString(CONFIG);
        assertTrue(saved.contains("\"enabled\": false") && saved.contains("\"changeNotices\": true") && saved.contains("\"panicEvents\": false"));
    }

    @Test
    void configSavesAndOpensTheFileAndReloadRereadsIt() throws Exception {
        run("/hallucinations notices");
        // With the file deleted, config must write it again from the loaded settings, keeping
        // changeNotices true.
        Files.delete(CONFIG);
        run("/hallucinations config");
        assertTrue(saw("open: " + CONFIG) && saw("opened " + CONFIG + "; use /hallucinations reload-config after saving"));
        assertTrue(Files.readString(CONFIG).contains("\"changeNotices\": true"));
        config("{\"panicEvents\": false}");
        run("/hallucinations status");
        // The new file lacks changeNotices, so the reload sets notices back to off while reading
        // panic as off.
        assertTrue(saw("configuration reloaded") && saw("notices off; panic off"));
    }

    @Test
    void clearStopsEveryEventAndUndoesWhatItChanged() {
        run("/hallucinations block", "/hallucinations figure", "/hallucinations friend", "/hallucinations screen");
        tick(5);
        run("/hallucinations clear", "/hallucinations status");
        assertTrue(saw("all current distortions cleared") && saw("0/5 events"));
        assertTrue(disguisedBlocks().keySet().stream().allMatch(pos -> this.client.field_1687.method_8320(pos).method_27852(class_2246.field_10340)));
        assertTrue(fakes().isEmpty());
        assertTrue(hud().isEmpty());
        run("/hallucinations panic");
        tick(5);
        // Clearing during a panic must leave no overlay on the next tick either.
        run("/hallucinations clear");
        tick(1);
        assertTrue(hud().isEmpty());
    }
}
