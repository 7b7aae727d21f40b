package solreto.hallucinations.client;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.IntStream;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_1068;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1661;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2960;
import net.minecraft.class_638;
import net.minecraft.class_742;
import net.minecraft.class_745;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

class CommandEventsTest extends StandInGame {
    @Test
    void itemDisguisesOneStackAsAUsefulItemOrFillsAnEmptySlot() {
        run("/hallucinations item");
        // disguise hands back the very same stack when it leaves a stack alone, so the identity
        // check picks out only the changed ones.
        List<class_1799> disguised = stacks().stream().filter(stack -> manager.disguise(stack) != stack).toList();
        boolean emptySlot = IntStream.range(0, 36).anyMatch(i -> !manager.emptySlotDisguise(slot(i)).method_7960());
        // Exactly one of two outcomes is allowed: one real stack disguised or one of the 36 empty
        // slots given a fake, so the two counts must add up to 1.
        assertEquals(1, disguised.size() + (emptySlot ? 1 : 0));
        for (class_1799 real : disguised) {
            class_1799 fake = manager.disguise(real);
            assertEquals(real.method_7947(), fake.method_7947());
            assertNotEquals(real.method_7909(), fake.method_7909());
            // A fake passes if any one of these five conditions holds, including simply being
            // field_8477.
            assertTrue(fake.method_19267() || fake.method_7963() || fake.method_7914() <= 16 || fake.method_7932().ordinal() >= 1 || fake.method_7909() == class_1802.field_8477);
        }
    }

    @Test
    void itemWithAnIdUsesThatItemAndRefusesAnUnknownIdOrASecondEvent() {
        run("/hallucinations item diamond");
        assertTrue(saw("disguised held stack as minecraft:diamond"));
        // Naming diamond must leave exactly one stack shown as field_8477.
        assertEquals(1, stacks().stream().filter(stack -> manager.disguise(stack).method_7909() == class_1802.field_8477).count());
        // bread is refused because the diamond event is still active. After clear, nosuchthing is
        // refused as unknown, and the capitalised Diamond is refused as well, so the id is not
        // case-folded before lookup.
        run("/hallucinations item bread", "/hallucinations clear", "/hallucinations item nosuchthing", "/hallucinations item Diamond");
        for (String id : new String[]{"bread", "nosuchthing", "Diamond"}) assertTrue(saw("unknown item or an item event is already active: " + id));
        // Called directly, commandItem returns 0 for an id it refuses.
        assertEquals(0, manager.commandItem("nosuchthing"));
    }

    @Test
    void emptyItemShowsAFakeInOneEmptySlotUntilSomethingRealIsThere() {
        run("/hallucinations empty-item");
        List<Integer> faked = IntStream.range(0, 36).filter(i -> !manager.emptySlotDisguise(slot(i)).method_7960()).boxed().toList();
        assertEquals(1, faked.size());
        int index = faked.get(0);
        assertTrue(inventory().method_5438(index).method_7960());
        // A slot at the same index over a separate, new inventory gets no fake, so the event is
        // bound to the player's inventory and not just to the index.
        assertTrue(manager.emptySlotDisguise(new class_1735(new class_1661(), index, 0, 0)).method_7960());
        // Putting a real stack into the faked slot for one tick and then emptying it again ends
        // the fake; the slot is empty afterwards but no longer disguised.
        inventory().method_5447(index, new class_1799(class_1802.field_8477));
        tick(1);
        inventory().method_5447(index, class_1799.field_8037);
        assertTrue(manager.emptySlotDisguise(slot(index)).method_7960());
    }

    @Test
    void faceGivesOnePlayerAnothersSkinAndNeedsTwoPlayers() {
        run("/hallucinations face");
        List<class_742> players = this.client.field_1687.method_18456();
        // borrowedSkin returns the fallback skin it is given for untouched players, so comparing
        // it against method_3117 finds the one player whose skin was swapped.
        List<class_742> swapped = players.stream().filter(p -> !manager.borrowedSkin(p, p.method_3117()).equals(p.method_3117())).toList();
        assertEquals(1, swapped.size());
        class_2960 worn = manager.borrowedSkin(swapped.get(0), swapped.get(0).method_3117());
        // The borrowed skin must be the own skin of some other player in the world.
        assertTrue(players.stream().anyMatch(p -> p != swapped.get(0) && p.method_3117().equals(worn)));
        run("/hallucinations clear");
        // With entities 2 and 3 removed, too few players remain, so the following face command is
        // refused and status still reads 0/5.
        this.client.field_1687.method_2945(2, class_1297.class_5529.field_26999);
        this.client.field_1687.method_2945(3, class_1297.class_5529.field_26999);
        run("/hallucinations face", "/hallucinations status");
        assertTrue(saw("0/5 events"));
    }

    @Test
    void shadowFigureStandsNearByAllBlackAndNameless() {
        // The second figure command is refused while one figure stands, which leaves a single
        // fake.
        run("/hallucinations figure", "/hallucinations figure");
        assertEquals(1, fakes().size());
        class_742 figure = (class_742) fakes().get(0);
        // The square root of method_5858 gives the distance, which must lie between 7 and 16
        // blocks.
        double distance = Math.sqrt(figure.method_5858(this.player));
        assertTrue(distance >= 7.0 && distance <= 16.0);
        class_2960 skin = manager.borrowedSkin(figure, figure.method_3117());
        class_1011 image = ((class_1043) this.client.method_1531().method_4619(skin)).method_4525();
        // The texture behind the figure's skin must be opaque black at both pixels (0,0) and
        // (63,63).
        assertEquals(0xFF000000, image.method_4315(0, 0));
        assertEquals(0xFF000000, image.method_4315(63, 63));
        assertTrue(manager.hideEntityName(figure));
        assertFalse(manager.hideEntityName(this.player));
    }

    @Test
    void mobIsDrawnAsAnotherLivingThingInItsPlace() {
        run("/hallucinations mob");
        class_1297 actor = fakes().get(0);
        assertTrue(actor instanceof class_1309);
        int masked = 0;
        for (class_1297 entity : this.client.field_1687.method_18112()) {
            // Any entity other than the actor standing at exactly the actor's position is the real
            // mob being masked, and hideRealEntity must be true for that entity and false for
            // every other.
            boolean here = entity != actor && entity.method_5858(actor) == 0.0;
            assertEquals(here, manager.hideRealEntity(entity));
            // The hidden entity's method_5864 value must differ from the actor's, so the mob is
            // drawn as another kind.
            if (here) { masked++; assertNotEquals(entity.method_5864(), actor.method_5864()); }
        }
        assertEquals(1, masked);
    }

    @Test
    void friendJoinsAnswersWhenNamedAndLeaves() {
        run("/hallucinations friend", "/hallucinations friend");
        class_745 friend = (class_745) fakes().get(0);
        String name = friend.method_7334().getName();
        // The second friend command is refused while the first friend is present.
        assertTrue(saw("[chat] " + name + " joined the game") && saw("a fake friend is already active"));
        // Given a null fallback, borrowedSkin yields class_1068.method_4648 of the friend's UUID.
        assertEquals(class_1068.method_4648(friend.method_5667()), manager.borrowedSkin(friend, null));
        // Typing the name in lowercase still counts as naming the friend.
        run("is " + name.toLowerCase() + " there");
        Set<String> replies = Set.of("yeah?", "hm?", "what", "one sec", "over here", "hold on");
        tick(44);
        // After 44 ticks the friend has not answered yet.
        assertFalse(this.shown.stream().anyMatch(line -> line.startsWith("[chat] <" + name + "> ")));
        tick(75);
        // By 119 ticks exactly one answer has come, taken from the reply set. The offset 10 covers
        // "[chat] <" (8 characters) and "> " (2 characters); for the name Notch, the reply text
        // starts at index 15.
        assertEquals(1, this.shown.stream().filter(line -> line.startsWith("[chat] <" + name + "> ") && replies.contains(line.substring(name.length() + 10))).count());
        tick(400);
        // After 519 ticks in all, the friend has been removed.
        assertTrue(saw("entity removed: " + name));
    }

    @Test
    void chatAndSoundComeFromAroundThePlayer() {
        run("/hallucinations chat", "/hallucinations sound");
        tick(1);
        assertTrue(this.shown.stream().anyMatch(line -> line.matches("\\[chat\\] <(Dinnerbone|Notch)> .+")));
        // Reads the first sound line, capturing the first coordinate and the third one while
        // skipping the middle one.
        Matcher sound = Pattern.compile("sound \\S+ at (\\S+) \\S+ (\\S+)").matcher(this.shown.stream().filter(line -> line.startsWith("sound")).findFirst().orElseThrow());
        assertTrue(sound.matches());
        // Distance is measured in the plane from 0.5, 0.5 and must fall within 4.9 to 16.1 blocks.
        double distance = Math.hypot(Double.parseDouble(sound.group(1)) - 0.5, Double.parseDouble(sound.group(2)) - 0.5);
        assertTrue(distance >= 4.9 && distance <= 16.1);
    }

    @Test
    void skySwapsTheSunAndMoonTextures() {
        class_2960 sun = new class_2960("textures/environment/sun.png"), moons = new class_2960("textures/environment/moon_phases.png");
        // Before the sky event runs, the sun texture passes through as the same instance.
        assertSame(sun, manager.swapSkyTexture(sun));
        run("/hallucinations sky");
        assertEquals(new class_2960("hallucinations", "dynamic/full_moon"), manager.swapSkyTexture(sun));
        class_2960 atlas = manager.swapSkyTexture(moons);
        assertEquals(new class_2960("hallucinations", "dynamic/sun_atlas"), atlas);
        // method_4307 of the generated atlas image must be 128.
        assertEquals(128, ((class_1043) this.client.method_1531().method_4619(atlas)).method_4525().method_4307());
        class_2960 clouds = new class_2960("textures/environment/clouds.png");
        // A texture that is neither the sun nor the moon phases is returned unchanged after the
        // swap begins.
        assertSame(clouds, manager.swapSkyTexture(clouds));
    }

    @Test
    void timeShowsSixHundredTimesFasterOnTheClientWorld() {
        run("/hallucinations time");
        long base = this.client.field_1687.method_8532();
        tick(40);
        // 40 ticks at six hundred times speed amount to 40 × 600 = 24000 ticks of shown time
        // beyond base.
        assertEquals(base + 24_000, manager.acceleratedDayTime(this.client.field_1687.method_8532()));
        // The time-of-day value comes from the dimension's method_28528 for the accelerated time;
        // the 0.3 passed in is ignored.
        assertEquals(this.client.field_1687.method_8597().method_28528(base + 24_000), manager.acceleratedTimeOfDay(0.3F));
        run("/hallucinations clear");
        // After clear, both hooks return their input.
        assertEquals(123L, manager.acceleratedDayTime(123L));
        assertEquals(0.3F, manager.acceleratedTimeOfDay(0.3F));
    }

    @Test
    void statsAreFalseOnlyWhileTheStatusBarsDraw() {
        run("/hallucinations stats");
        // Outside beginStatRender and endStatRender, the real value passes through untouched.
        assertEquals(20.0F, manager.fakeHealth(20.0F));
        manager.beginStatRender();
        float health = manager.fakeHealth(20.0F);
        int food = manager.fakeFood(20);
        manager.endStatRender();
        // Fake values sit near either extreme: health from 1 to 5 or from 17 to 20, food from 0 to
        // 4 or from 18 to 20.
        assertTrue(health >= 1.0F && health <= 5.0F || health >= 17.0F && health <= 20.0F);
        assertTrue(food >= 0 && food <= 4 || food >= 18 && food <= 20);
        assertEquals(7, manager.fakeFood(7));
    }

    @Test
    void blockTurnsExposedBlocksIntoOresOfThisDimension() {
        run("/hallucinations block");
        // One event turns three to six blocks.
        assertTrue(disguisedBlocks().size() >= 3 && disguisedBlocks().size() <= 6);
        disguisedBlocks().forEach((pos, ore) -> {
            assertTrue(Set.of("coal_ore", "iron_ore", "diamond_ore", "deepslate_diamond_ore").contains(ore));
            // Every disguised block has at least one of its six neighbours passing method_26215.
            assertTrue(Arrays.stream(class_2350.values()).anyMatch(side -> this.client.field_1687.method_8320(pos.method_10093(side)).method_26215()));
        });
        run("/hallucinations clear");
        // Three block events in a one-block pocket share its six walls, yet clear gives back stone.
        class_2338 pocket = new class_2338(0, 40, 0);
        this.client.field_1687.method_8652(pocket, class_2246.field_10124.method_9564(), 3);
        run("/tp 0 40 0", "/hallucinations block", "/hallucinations block", "/hallucinations block", "/hallucinations clear", "/tp 0 64 0");
        assertTrue(Arrays.stream(class_2350.values()).allMatch(side -> this.client.field_1687.method_8320(pocket.method_10093(side)).method_27852(class_2246.field_10340)));
        // disguisedBlocks parses every line in shown, so the earlier overworld changes are dropped
        // before the world is replaced.
        this.shown.clear();
        // In a field_25180 world the ores must come from the second set, checked below.
        this.client.field_1687 = new class_638(class_1937.field_25180);
        run("/hallucinations block");
        assertFalse(disguisedBlocks().isEmpty());
        assertTrue(Set.of("nether_quartz_ore", "nether_gold_ore", "ancient_debris").containsAll(disguisedBlocks().values()));
    }

    @Test
    void screenAmbientAndPanicStartTheirEvents() {
        run("/hallucinations screen");
        tick(1);
        // Entry 4 of the first fill holds the colour: its low 24 bits must be one of the five
        // reds, and its top byte, the alpha, must lie between 14 and 81.
        int color = hud().get(0)[4];
        assertTrue(Set.of(0x600000, 0x751010, 0x602010, 0x450000, 0x6B1010).contains(color & 0xFFFFFF) && (color >>> 24) >= 14 && (color >>> 24) <= 81);
        run("/hallucinations clear", "/hallucinations ambient", "/hallucinations status");
        // ambient starts three events at once, which changes at least one block and adds one
        // figure.
        assertTrue(saw("3/5 events") && !disguisedBlocks().isEmpty() && fakes().size() == 1);
        class_1297 ambientFigure = fakes().get(0);
        run("/hallucinations panic", "/hallucinations status");
        // panic puts the ambient event's blocks back to stone and removes its figure before
        // filling up to the cap, hence 5/5.
        assertTrue(disguisedBlocks().keySet().stream().allMatch(pos -> this.client.field_1687.method_8320(pos).method_27852(class_2246.field_10340)));
        assertFalse(fakes().contains(ambientFigure));
        assertTrue(saw("5/5 events"));
        // Once its first seven characters are dropped, some line must be one of these panic
        // messages.
        assertTrue(this.shown.stream().anyMatch(line -> Set.of("IT'S COMING", "DON'T TURN AROUND", "YOU NEED TO RUN", "IT FOUND YOU", "NOT AGAIN").contains(line.substring(7))));
    }

    @Test
    void aRefusedEventOverTheCapChangesNothing() throws Exception {
        config("{\"maximumSimultaneousEvents\": 1}");
        // With a cap of 1, screen takes the only slot, and block, figure and mob are refused.
        run("/hallucinations screen", "/hallucinations block", "/hallucinations figure", "/hallucinations mob", "/hallucinations status");
        assertTrue(saw("1/1 events"));
        // The refused events printed no block change and added no entity.
        assertFalse(saw("block ") || saw("entity added"));
    }
}
