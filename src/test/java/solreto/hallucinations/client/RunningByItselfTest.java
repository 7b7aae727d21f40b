/*
 * Covers what runs without commands or over later ticks: the scheduler starting and ending events,
 * pausing, losing the player or disconnecting, and the tick-driven parts of the item, bucket,
 * block, overlay, screen and voice events. Tests move time with tick, act through the game's /use,
 * /attack and /tp lines, and read results from shown, hud, fakes, disguisedBlocks and
 * HallucinationManager's hooks.
 */
package solreto.hallucinations.client;

import de.maxhenkel.voicechat.api.events.ClientReceiveSoundEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1839;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2561;
import net.minecraft.class_3965;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

class RunningByItselfTest extends StandInGame {
    /**
     * True when every block ever reported as changed from stone reads as stone again in the given
     * world.
     */
    boolean allStone(class_638 world) { return disguisedBlocks().keySet().stream().allMatch(pos -> world.method_8320(pos).method_27852(class_2246.field_10340)); }

    /** Leaves the held pickaxe as the only stack, so an item event can only disguise it. */
    class_1799 onlyHeldStack() {
        for (int i = 1; i < 36; i++) inventory().method_5447(i, class_1799.field_8037);
        return this.player.method_6047();
    }

    @Test
    void scheduleStartsEventsByItselfGatedByTheSwitchesAndEndsThemOnTime() throws Exception {
        // Notices are turned on so start and end lines print, and each switched-off kind must
        // never appear among the started kinds.
        config("{\"changeNotices\": true, \"fakeChatMessages\": false, \"fakeFriendEvents\": false, \"skySwapEvents\": false, \"falseStatEvents\": false, \"panicEvents\": false, \"voiceChatEvents\": false}");
        Set<String> kinds = new HashSet<>();
        List<Integer> soundStarts = new ArrayList<>(), soundEnds = new ArrayList<>();
        for (int t = 1; t <= 12_010; t++) {
            int before = this.shown.size();
            tick(1);
            for (String line : this.shown.subList(before, this.shown.size())) {
                // 9 is the length of "started: ", so the rest of the line is the event kind.
                if (line.contains("started: ")) kinds.add(line.substring(line.indexOf("started: ") + 9));
                // Each sound start is stored as its tick plus 2; because the end list must match
                // it, every scheduled sound ends exactly two ticks after it starts (a start at
                // tick 500 ends at 502). Starts after tick 12000 are left out so their ends still
                // fall within the loop.
                if (line.endsWith("started: sound") && t <= 12_000) soundStarts.add(t + 2);
                if (line.endsWith("ended: sound")) soundEnds.add(t);
            }
        }
        assertFalse(soundStarts.isEmpty());
        assertEquals(soundStarts, soundEnds);
        assertTrue(kinds.size() >= 3);
        assertTrue(Collections.disjoint(kinds, Set.of("chat", "fake friend", "sun/moon swap", "false health/hunger", "panic", "voice static")));
        this.client.paused = true;
        int before = this.shown.size();
        // While paused, 2400 ticks start no event, and everything begun earlier has ended.
        tick(2_400);
        assertFalse(this.shown.subList(before, this.shown.size()).stream().anyMatch(line -> line.contains("started: ")));
        assertTrue(allStone(this.client.field_1687) && fakes().isEmpty());
    }

    @Test
    void withNoPlayerEveryEventStopsAndTheClockRestarts() {
        run("/hallucinations block", "/hallucinations figure");
        tick(50);
        class_746 player = this.client.field_1724;
        this.client.field_1724 = null;
        // One tick without a player ends every event and undoes its changes.
        tick(1);
        assertTrue(allStone(this.client.field_1687) && fakes().isEmpty());
        this.client.field_1724 = player;
        run("/hallucinations panic");
        tick(1);
        // The test takes entry 1 of the second fill being 1 one tick after the panic as the
        // restarted clock.
        assertEquals(1, hud().get(1)[1]);
    }

    @Test
    void holdingUseRevealsADisguisedHeldItemThatFlickersThenEnds() {
        class_1799 held = onlyHeldStack();
        held.method_7977(class_2561.method_43470("Old Pick"));
        run("/hallucinations item bread");
        // The tooltip keeps the real stack's custom name first, followed by the fake item's id.
        assertEquals(List.of("Old Pick", "minecraft:bread"), manager.disguiseTooltip(held, this.player, () -> true).stream().map(class_2561::getString).toList());
        assertEquals("Old Pick", manager.disguise(held).method_7964().getString());
        assertEquals(class_1839.field_8950, manager.fakeUseAnimation(held, class_1839.field_8952));
        // While the disguise holds, the use animation and a use duration of 32 replace the real
        // values.
        assertEquals(32, manager.fakeUseDuration(held, 0));
        assertTrue(manager.beginFakeUse(this.player, class_1268.field_5808) && this.player.method_6115());
        run("/use");
        tick(7);
        // After 7 ticks of holding use the disguise still stands; tick 8 reveals it with a chime
        // and stops the use.
        assertNotSame(held, manager.disguise(held));
        tick(1);
        assertTrue(saw("sound block.amethyst_block.chime") && !this.player.method_6115());
        List<Boolean> fake = new ArrayList<>();
        for (int i = 0; i < 14; i++) { fake.add(manager.disguise(held) != held); tick(1); }
        // The reveal flickers two ticks shown and two ticks hidden over 14 ticks, after which the
        // disguise is gone.
        assertEquals(List.of(true, true, false, false, true, true, false, false, true, true, false, false, true, true), fake);
        assertSame(held, manager.disguise(held));
        run("/hallucinations item bread", "/attack");
        tick(1);
        // Attacking with a fresh disguise ends it within a tick, so the real animation comes back.
        assertSame(class_1839.field_8952, manager.fakeUseAnimation(held, class_1839.field_8952));
    }

    @Test
    void waterBucketDisguiseFakesASplashOnTheBlockAndEnds() {
        class_1799 held = onlyHeldStack();
        run("/hallucinations item water_bucket");
        tick(1);
        // A water bucket disguise does not start a fake use.
        assertFalse(manager.beginFakeUse(this.player, class_1268.field_5808));
        this.client.field_1765 = new class_3965(new class_2338(0, 63, 2), class_2350.field_11036);
        assertTrue(manager.pretendBucketUse(this.player, class_1268.field_5808));
        // Aimed at the top face of (0,63,2), the splash sound plays one block above at 0 64 2 and
        // 18 particles appear.
        assertTrue(saw("sound item.bucket.empty at 0.0 64.0 2.0") && this.client.field_1687.particles.size() == 18);
        // The fake bucket can be poured only once.
        assertFalse(manager.pretendBucketUse(this.player, class_1268.field_5808));
        tick(14);
        assertSame(held, manager.disguise(held));
    }

    @Test
    void attackingADisguisedOreRestoresItOnTheNextTick() {
        run("/hallucinations block");
        class_2338 pos = disguisedBlocks().keySet().iterator().next();
        run("/attack " + pos);
        tick(1);
        // One tick after the attack, the block still shows its ore.
        assertEquals(disguisedBlocks().get(pos), this.client.field_1687.method_8320(pos).toString());
        tick(1);
        assertTrue(this.client.field_1687.method_8320(pos).method_27852(class_2246.field_10340));
        // On the next tick the attacked block is stone again, while every other disguised block
        // keeps its ore.
        assertEquals(disguisedBlocks().size() - 1, disguisedBlocks().keySet().stream().filter(p -> !this.client.field_1687.method_8320(p).method_27852(class_2246.field_10340)).count());
    }

    @Test
    void overlayPulsesRedAfterAFigureComesCloseAndThroughTheWholePanic() {
        run("/hallucinations figure");
        // Teleports two blocks from the figure along x to bring it close.
        run("/tp " + fakes().get(0).method_24515().method_10069(2, 0, 0));
        int drawn = 0;
        // Counts the ticks on which a second fill with colour 0x60701010 is drawn; by the time the
        // figure is gone, this overlay has run 35 ticks.
        for (tick(1); hud().size() == 2 && hud().get(1)[4] == 0x60701010; tick(1)) drawn++;
        assertTrue(fakes().isEmpty());
        assertEquals(35, drawn);
        run("/hallucinations panic");
        for (drawn = 0, tick(1); hud().size() == 2; tick(1)) drawn++;
        // During the panic, a second fill is drawn for 562 ticks.
        assertEquals(562, drawn);
    }

    @Test
    void disconnectStopsAndUndoesEveryEvent() {
        class_638 world = this.client.field_1687;
        run("/hallucinations block", "/hallucinations figure", "/hallucinations friend");
        this.game.disconnect();
        // The figure is logged with an empty name, which gives the two spaces; the friend's name
        // depends on which of the two joined.
        assertTrue(allStone(world) && saw("entity removed:  #") && saw("entity removed: " + (saw("Notch joined") ? "Notch" : "Dinnerbone")));
    }

    @Test
    void voicePacketsAreCancelledOnlyWhileVoiceStaticRuns() {
        assertFalse(Main.VOICE.dispatch(new ClientReceiveSoundEvent("Alex")).isCancelled());
        run("/hallucinations voice");
        assertTrue(Main.VOICE.dispatch(new ClientReceiveSoundEvent("Alex")).isCancelled());
        // After 240 ticks voice static ends with an extinguish sound, and packets pass again.
        tick(240);
        assertTrue(saw("sound block.fire.extinguish"));
        assertFalse(Main.VOICE.dispatch(new ClientReceiveSoundEvent("Alex")).isCancelled());
    }
}
