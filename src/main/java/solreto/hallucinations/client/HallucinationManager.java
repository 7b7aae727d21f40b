/*
 * Runs a set of timed, client-side illusions around the player in field_1724 and the world in
 * field_1687. tick advances a private tick counter, lets each running ActiveEvent in the events
 * list decide whether it has ended, and calls stop so events that changed the world can undo it.
 * While the config is enabled, tick also starts new events by random rolls at fixed tick
 * intervals. Hook methods called from elsewhere, such as disguise, borrowedSkin, swapSkyTexture
 * and fakeHealth, scan that same list to decide whether to swap a value, so the list is the state
 * every public method shares. The command methods start, toggle or clear events directly.
 */
package solreto.hallucinations.client;

import com.mojang.authlib.GameProfile;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_1068;
import net.minecraft.class_124;
import net.minecraft.class_1263;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1313;
import net.minecraft.class_156;
import net.minecraft.class_1657;
import net.minecraft.class_1735;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1836;
import net.minecraft.class_1839;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_3965;
import net.minecraft.class_640;
import net.minecraft.class_6862;
import net.minecraft.class_742;
import net.minecraft.class_745;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

import solreto.hallucinations.Hallucinations;

/**
 * The only instance is INSTANCE, because the constructor is private, so every hook and command
 * reads and changes one shared events list and tick counter.
 */
@Environment(EnvType.CLIENT)
public final class HallucinationManager {
    public static final HallucinationManager INSTANCE = new HallucinationManager();

    /**
     * Fake actors take ids that count down from this value through nextFakeEntityId--, so each
     * actor gets a fresh negative id. The stop methods remove an actor by that id.
     */
    private static final int FIRST_FAKE_ENTITY_ID = -1_984_031;
    /**
     * The three identifiers point to textures that are registered at runtime: SHADOW_SKIN by
     * ensureShadowSkin, and FULL_MOON and SUN_ATLAS by ensureSkyTextures. They only resolve after
     * that registration has run.
     */
    private static final class_2960 SHADOW_SKIN = Hallucinations.id("dynamic/shadow_skin");
    private static final class_2960 FULL_MOON = Hallucinations.id("dynamic/full_moon");
    private static final class_2960 SUN_ATLAS = Hallucinations.id("dynamic/sun_atlas");

    /**
     * These tag keys in the "c" namespace are read only by isOreForCurrentDimension, to decide
     * which blocks may serve as fake ore in each dimension.
     */
    private static final class_6862<class_2248> C_ORES = class_6862.method_40092(class_7924.field_41254, new class_2960("c", "ores"));
    private static final class_6862<class_2248> C_STONE_ORES = class_6862.method_40092(class_7924.field_41254, new class_2960("c", "ores_in_ground/stone"));
    private static final class_6862<class_2248> C_DEEPSLATE_ORES = class_6862.method_40092(class_7924.field_41254, new class_2960("c", "ores_in_ground/deepslate"));
    private static final class_6862<class_2248> C_NETHER_ORES = class_6862.method_40092(class_7924.field_41254, new class_2960("c", "ores_in_ground/netherrack"));
    private static final class_6862<class_2248> C_END_ORES = class_6862.method_40092(class_7924.field_41254, new class_2960("c", "ores_in_ground/end_stone"));

    /**
     * This one generator serves every roll, including the rolls made by the inner event classes
     * through the enclosing instance.
     */
    private final Random random = new Random();
    /**
     * Events are kept in the order they were added. add limits the list size, a forced
     * startFakeFriend drops index 0 (the oldest event), and lookups return the first match.
     */
    private final List<ActiveEvent> events = new ArrayList<>();
    /**
     * The config stays null until initialize runs. tick calls initialize lazily, and disguise and
     * onChatSent check for null before using it.
     */
    private HallucinationConfig config;
    /**
     * Expiry times are absolute values of this counter. For that reason clearEvents always runs
     * before the counter is set back to 0, so no event is left holding a deadline taken from the
     * old count.
     */
    private long ticks;
    private int nextFakeEntityId = FIRST_FAKE_ENTITY_ID;
    /**
     * This holds the attack key state from the previous tick, so processInteractions reacts only
     * on the tick the key goes down.
     */
    private boolean attackWasDown;
    private boolean useWasDown;
    /**
     * This counts the consecutive ticks the use key has been held. An item reveal fires on exactly
     * the eighth tick, not on every tick after it.
     */
    private int useHeldTicks;
    /**
     * These two flags make the one-time texture registration in ensureShadowSkin and
     * ensureSkyTextures run only once per session.
     */
    private boolean shadowSkinReady;
    /**
     * renderOverlay draws a red, jittering overlay while ticks is below this value. FigureEvent
     * and PanicEvent push it forward, and clearEvents sets it back to 0.
     */
    private long proximityDistortionUntil;
    /**
     * This flag is true only between beginStatRender and endStatRender. Outside that window
     * fakeHealth and fakeFood pass real values through, so only the bracketed drawing sees the
     * fake numbers.
     */
    private boolean renderingSpoofedStats;
    /**
     * This is a reentry guard for disguiseTooltip. Building the fake tooltip can reach the same
     * hook again, and the guard makes that inner call return null.
     */
    private boolean resolvingTooltip;
    private boolean skyTexturesReady;

    private HallucinationManager() {
    }

    public void initialize() {
        this.config = HallucinationConfig.load();
    }

    /**
     * With no player or no world, every event is stopped and the counter is set to 0. As a result,
     * events never carry over from one world to the next.
     */
    public void tick(class_310 client) {
        if (this.config == null) initialize();
        if (client.field_1724 == null || client.field_1687 == null) {
            clearEvents(client);
            ticks = 0;
            return;
        }

        // The counter goes up before events tick. An event added with expiry ticks + 2 therefore
        // gets two tick calls, and the first one sees a value one higher than the tick it was
        // added on.
        this.ticks++;
        // Iterator.remove lets ended events drop out during the loop without a
        // ConcurrentModificationException. stop runs before removal, so world blocks and fake
        // actors are restored or removed first.
        Iterator<ActiveEvent> iterator = this.events.iterator();
        while (iterator.hasNext()) {
            ActiveEvent event = iterator.next();
            if (event.tick(client, this.ticks)) {
                event.stop(client);
                iterator.remove();
                notice("ended: " + event.name());
            }
        }

        // Interactions are handled even when the config is disabled or method_1493 is true.
        // Reveals of events that are already running keep working in those cases.
        processInteractions(client);
        if (!this.config.enabled || client.method_1493()) return;

        // Each line needs both a tick multiple and a 1-in-n roll. For example, sound rolls every
        // 100 ticks with a 1/12 chance, so it starts about once per 1200 ticks on average. Panic
        // needs 2400 × 120, about 288000 ticks.
        if (this.ticks % 100 == 0 && this.random.nextInt(12) == 0) startSound();
        if (this.ticks % 160 == 0 && this.random.nextInt(11) == 0) startRandomInventoryItem(client);
        if (this.ticks % 220 == 0 && this.random.nextInt(13) == 0) startFace(client);
        if (this.ticks % 260 == 0 && this.random.nextInt(15) == 0) startOre(client);
        if (this.ticks % 320 == 0 && this.random.nextInt(14) == 0) startShadowFigure(client);
        if (this.ticks % 380 == 0 && this.random.nextInt(16) == 0) startMobMask(client);
        if (this.ticks % 420 == 0 && this.random.nextInt(18) == 0) startScreen();
        if (this.config.fakeChatMessages && this.ticks % 360 == 0 && this.random.nextInt(18) == 0) startFakeChat(client);
        if (this.config.fakeFriendEvents && this.ticks % 600 == 0 && this.random.nextInt(24) == 0) startFakeFriend(client);
        if (this.config.panicEvents && this.ticks % 2_400 == 0 && this.random.nextInt(120) == 0) startPanic(client);
        if (this.config.skySwapEvents && this.ticks % 500 == 0 && this.random.nextInt(20) == 0) add(new SkyEvent(this.ticks + 360));
        if (this.ticks % 540 == 0 && this.random.nextInt(22) == 0) startFastTime(client);
        // Voice static can start only when a mod with the id "voicechat" is loaded, in addition to
        // the config flag and the roll.
        if (this.config.voiceChatEvents && FabricLoader.getInstance().isModLoaded("voicechat") && this.ticks % 520 == 0 && this.random.nextInt(22) == 0) startVoiceNoise();
        if (this.config.falseStatEvents && this.ticks % 300 == 0 && this.random.nextInt(17) == 0) startStats(client);
    }

    /**
     * When several ScreenEvents run, the last one in the list sets the tint. The proximity
     * distortion, while active, overrides that tint completely.
     */
    public void renderOverlay(class_332 graphics) {
        int tint = 0;
        for (ActiveEvent event : this.events) if (event instanceof ScreenEvent screen) tint = screen.color(this.ticks);
        if (this.ticks < this.proximityDistortionUntil) {
            // The alpha swings between 20 and 56 around 38. At ticks 0 the sine is 0, so the tint
            // becomes 0x26601010. jitter shifts the full-screen rectangle sideways by up to 5
            // pixels.
            int pulse = 38 + (int) (Math.sin(this.ticks * 0.9) * 18.0);
            tint = (pulse << 24) | 0x60_10_10;
            int jitter = (int) (Math.sin(this.ticks * 1.7) * 5.0);
            graphics.method_25294(jitter, 0, graphics.method_51421() + jitter, graphics.method_51443(), tint);
            // A 2-pixel band moves down the screen as ticks % 19 goes from 0 to 18, then jumps
            // back to the top.
            graphics.method_25294(0, (int) (this.ticks % 19), graphics.method_51421(), (int) (this.ticks % 19) + 2, 0x60_70_10_10);
        } else if (tint != 0) {
            graphics.method_25294(0, 0, graphics.method_51421(), graphics.method_51443(), tint);
        }
    }

    /**
     * This returns a new stack of the fake item that keeps the real stack's count and custom name.
     * The caller's stack is never changed. Only the first ItemEvent whose real item matches is
     * considered, because both of its branches return.
     */
    public class_1799 disguise(class_1799 real) {
        if (this.config == null || !this.config.enabled || real.method_7960()) return real;
        for (ActiveEvent event : this.events) {
            if (!(event instanceof ItemEvent item) || item.real != real.method_7909()) continue;
            // After a reveal the display blinks in 2-tick steps. With revealAt 100, ticks 100–101
            // give (0/2)%2=0 and show the fake, 102–103 give 1 and show the real stack, 104–105
            // show the fake again, and so on until ItemEvent ends at 114.
            if (item.revealAt <= 0 || ((this.ticks - item.revealAt) / 2) % 2 != 1) {
                class_1799 copy = new class_1799(item.fake);
                copy.method_7939(real.method_7947());
                if (real.method_7938()) copy.method_7977(real.method_7964());
                return copy;
            }
            return real;
        }
        return real;
    }

    /**
     * A null result means "no substitution": either there is no matching event, or the call is a
     * nested one made while the fake tooltip is being built.
     */
    public List<class_2561> disguiseTooltip(class_1799 real, class_1657 player, class_1836 flag) {
        if (this.resolvingTooltip) return null;
        ItemEvent event = itemEventFor(real);
        if (event == null) return null;
        class_1799 fake = new class_1799(event.fake, real.method_7947());
        if (real.method_7938()) fake.method_7977(real.method_7964());
        this.resolvingTooltip = true;
        // The guard is cleared in finally, so an exception from method_7950 cannot leave every
        // later tooltip stuck returning null.
        try { return fake.method_7950(player, flag); }
        finally { this.resolvingTooltip = false; }
    }

    /**
     * This method and fakeUseDuration report the fake item's values, computed on a fresh stack of
     * the fake, only until the event is revealed. After that the original values pass through.
     */
    public class_1839 fakeUseAnimation(class_1799 real, class_1839 original) {
        ItemEvent event = itemEventFor(real);
        if (event == null || event.revealAt > 0) return original;
        return event.fake.method_7853(new class_1799(event.fake));
    }

    public int fakeUseDuration(class_1799 real, int original) {
        ItemEvent event = itemEventFor(real);
        if (event == null || event.revealAt > 0) return original;
        return event.fake.method_7881(new class_1799(event.fake));
    }

    /**
     * This returns false, leaving normal handling in place, when there is no unrevealed event, or
     * when the fake fails method_19267 and its animation is field_8952. Otherwise it calls
     * method_6019 on the hand itself and returns true.
     */
    public boolean beginFakeUse(class_1657 player, class_1268 hand) {
        ItemEvent event = itemEventFor(player.method_5998(hand));
        if (event == null || event.revealAt > 0) return false;
        class_1799 fake = new class_1799(event.fake);
        class_1839 animation = event.fake.method_7853(fake);
        if (!fake.method_19267() && animation == class_1839.field_8952) return false;
        player.method_6019(hand);
        return true;
    }

    /**
     * This applies only to an unrevealed event whose fake is field_8705. Setting revealAt here
     * starts the blink at once, and ItemEvent then ends 14 ticks later.
     */
    public boolean pretendBucketUse(class_1657 player, class_1268 hand) {
        ItemEvent event = itemEventFor(player.method_5998(hand));
        if (event == null || event.revealAt > 0 || event.fake != class_1802.field_8705) return false;
        event.revealAt = this.ticks;
        class_310 client = class_310.method_1551();
        // The effects are placed only when field_1765 is a class_3965 hit. The splash position is
        // the block next to the hit block, on the side of the face that was hit. Eighteen
        // particles are spread over that block and the lower half of its height.
        if (client.field_1765 instanceof class_3965 hit && client.field_1687 != null) {
            class_2338 splash = hit.method_17777().method_10093(hit.method_17780());
            for (int i = 0; i < 18; i++) {
                client.field_1687.method_8406(class_2398.field_11202, splash.method_10263() + this.random.nextDouble(), splash.method_10264() + this.random.nextDouble() * 0.5, splash.method_10260() + this.random.nextDouble(), 0.0, 0.04, 0.0);
            }
            client.field_1687.method_8486(splash.method_10263(), splash.method_10264(), splash.method_10260(), class_3417.field_14834, class_3419.field_15248, 0.9F, 1.0F, false);
        }
        player.method_6104(hand);
        return true;
    }

    /**
     * At most one ItemEvent exists at a time, because both startItem overloads refuse to start
     * while one is running. The first match is therefore the only match.
     */
    private ItemEvent itemEventFor(class_1799 real) {
        if (real.method_7960()) return null;
        for (ActiveEvent event : this.events) if (event instanceof ItemEvent item && item.real == real.method_7909()) return item;
        return null;
    }

    /**
     * The first matching event in list order decides the skin. A FaceEvent swaps only when its
     * donor UUID is still found through method_1562. Otherwise the loop goes on and may end by
     * returning the original.
     */
    public class_2960 borrowedSkin(class_742 player, class_2960 original) {
        for (ActiveEvent event : this.events) {
            if (event instanceof FigureEvent figure && figure.actor == player && figure.black) {
                ensureShadowSkin();
                return SHADOW_SKIN;
            }
            if (event instanceof FakeFriendEvent friend && friend.actor == player) return friend.skin;
            if (event instanceof FaceEvent face && face.target.equals(player.method_5667())) {
                class_310 client = class_310.method_1551();
                class_640 donor = client.method_1562() == null ? null : client.method_1562().method_2871(face.donor);
                if (donor != null) return donor.method_2968();
            }
        }
        return original;
    }

    public boolean hideRealEntity(class_1297 entity) {
        for (ActiveEvent event : this.events) {
            if (event instanceof FigureEvent figure && entity.method_5667().equals(figure.maskedMob)) return true;
        }
        return false;
    }

    private void ensureShadowSkin() {
        if (this.shadowSkinReady) return;
        // A 64×64 image is filled with opaque black (0xFF000000) and registered under SHADOW_SKIN.
        // borrowedSkin and startShadowFigure both make sure this has happened before the id is
        // used.
        class_1011 image = new class_1011(64, 64, true);
        image.method_4326(0, 0, 64, 64, 0xFF00_0000);
        class_310.method_1551().method_1531().method_4616(SHADOW_SKIN, new class_1043(image));
        this.shadowSkinReady = true;
    }

    /**
     * The configured maximum is clamped to the range 1–5: a setting of 0 gives 1, and 9 gives 5.
     * Callers that change the world (ores, actors, join messages) check the boolean first, so a
     * rejected event leaves nothing behind.
     */
    private boolean add(ActiveEvent event) {
        int cap = Math.min(5, Math.max(1, this.config.maximumSimultaneousEvents));
        if (this.events.size() >= cap) return false;
        this.events.add(event);
        notice("started: " + event.name());
        return true;
    }

    private void processInteractions(class_310 client) {
        boolean attack = client.field_1690.field_1886.method_1434();
        boolean use = client.field_1690.field_1904.method_1434();
        // The counter goes up on each tick the use key is held and drops to 0 as soon as it is
        // released.
        this.useHeldTicks = use ? this.useHeldTicks + 1 : 0;
        // Left-clicking a block sends its position to every ore event. Each event queues the
        // position only if it disguised that block.
        if (attack && !this.attackWasDown && client.field_1765 instanceof class_3965 hit)
            for (ActiveEvent event : this.events) if (event instanceof OreClusterEvent ores) ores.reveal(hit.method_17777());
        // A reveal fires on the eighth held tick of use, or on a fresh attack press. The revealAt
        // == 0 check makes it fire once per event. Because ticks is already at least 1 here,
        // revealAt is never set to 0 by a reveal.
        if (this.useHeldTicks == 8 || attack && !this.attackWasDown) {
            class_1792 held = client.field_1724.method_6047().method_7909();
            for (ActiveEvent event : this.events) if (event instanceof ItemEvent item && item.real == held && item.revealAt == 0) {
                // The reveal also swings the main hand, calls method_6021 on the player and plays
                // a sound at the player, so the trick gives itself away with a cue.
                item.revealAt = this.ticks;
                client.field_1724.method_6104(class_1268.field_5808);
                client.field_1724.method_6021();
                client.field_1687.method_8486(client.field_1724.method_23317(), client.field_1724.method_23318(), client.field_1724.method_23321(), class_3417.field_26980, class_3419.field_15248, 0.7F, 0.65F, false);
            }
        }
        this.attackWasDown = attack;
        this.useWasDown = use;
    }

    /**
     * The fake is drawn at random from every registered item that passes isUsefulHallucinatedItem.
     * If the draw picks the same item as the real one, field_8477 is used instead, so the disguise
     * always differs. The event lasts 700 ticks.
     */
    private void startItem(class_1799 realStack) {
        if (realStack.method_7960() || hasEvent(ItemEvent.class)) return;

        List<class_1792> useful = class_7923.field_41178.method_10220().filter(this::isUsefulHallucinatedItem).toList();
        if (useful.isEmpty()) return;

        class_1792 fake = useful.get(this.random.nextInt(useful.size()));
        if (fake == realStack.method_7909()) fake = class_1802.field_8477;
        add(new ItemEvent(realStack.method_7909(), fake, this.ticks + 700));
    }

    private void startRandomInventoryItem(class_310 client) {
        // One time in four, this first tries to put a fake into an empty slot. Only if that start
        // fails does it fall back to disguising a random non-empty stack.
        if (this.random.nextInt(4) == 0 && startEmptySlot(client)) return;
        List<class_1799> candidates = new ArrayList<>();
        for (int i = 0; i < client.field_1724.method_31548().method_5439(); i++) {
            class_1799 stack = client.field_1724.method_31548().method_5438(i);
            if (!stack.method_7960()) candidates.add(stack);
        }
        if (!candidates.isEmpty()) startItem(candidates.get(this.random.nextInt(candidates.size())));
    }

    /**
     * A fake item is shown in a randomly chosen empty slot. The result is the outcome of add, so
     * it is false when no slot is empty, no item qualifies, an empty-slot event is already
     * running, or the list is full.
     */
    private boolean startEmptySlot(class_310 client) {
        if (hasEvent(EmptySlotEvent.class)) return false;
        List<Integer> empty = new ArrayList<>();
        for (int i = 0; i < client.field_1724.method_31548().method_5439(); i++) {
            if (client.field_1724.method_31548().method_5438(i).method_7960()) empty.add(i);
        }
        if (empty.isEmpty()) return false;
        List<class_1792> useful = class_7923.field_41178.method_10220().filter(this::isUsefulHallucinatedItem).toList();
        if (useful.isEmpty()) return false;
        int inventoryIndex = empty.get(this.random.nextInt(empty.size()));
        return add(new EmptySlotEvent(client.field_1724.method_31548(), inventoryIndex, useful.get(this.random.nextInt(useful.size())), this.ticks + 700));
    }

    /**
     * A match needs the same container object and index, and method_7681 must be false. Each call
     * returns a new stack of the fake, or field_8037 when nothing matches.
     */
    public class_1799 emptySlotDisguise(class_1735 slot) {
        for (ActiveEvent event : this.events) {
            if (event instanceof EmptySlotEvent empty && empty.container == slot.field_7871 && empty.inventoryIndex == slot.method_34266() && !slot.method_7681())
                return new class_1799(empty.fake);
        }
        return class_1799.field_8037;
    }

    /**
     * Look up the requested id. A result of field_8162 counts as failure unless the id actually
     * named field_8162. The event lasts 700 ticks, like a random one.
     */
    private boolean startItem(class_1799 realStack, class_2960 requested) {
        class_1792 item = class_7923.field_41178.method_10223(requested);
        if (item == class_1802.field_8162 && !requested.equals(class_7923.field_41178.method_10221(class_1802.field_8162))) return false;
        if (realStack.method_7960() || hasEvent(ItemEvent.class)) return false;
        return add(new ItemEvent(realStack.method_7909(), item, this.ticks + 700));
    }

    /**
     * Any item except field_8162 qualifies if its default stack passes any one of these tests:
     * method_19267, method_7963, a max count from method_7914 of 16 or less, or a method_7932
     * value past its first ordinal.
     */
    private boolean isUsefulHallucinatedItem(class_1792 item) {
        if (item == class_1802.field_8162) return false;
        class_1799 stack = item.method_7854();
        return stack.method_19267() || stack.method_7963() || stack.method_7914() <= 16
                || stack.method_7932().ordinal() >= 1;
    }

    /**
     * The list must have at least two entries. If the two draws pick the same entry, the donor
     * moves to the next index, wrapping around. With three entries and target at index 2, the
     * donor becomes index 0.
     */
    private void startFace(class_310 client) {
        List<class_742> players = client.field_1687.method_18456();
        if (players.size() < 2) return;
        class_742 target = players.get(this.random.nextInt(players.size()));
        class_742 donor = players.get(this.random.nextInt(players.size()));
        if (target == donor) donor = players.get((players.indexOf(target) + 1) % players.size());
        add(new FaceEvent(target.method_5667(), donor.method_5667(), this.ticks + 500));
    }

    private void startSound() {
        // This event ends two ticks later. Its only effect is the single sound it plays on its
        // first tick.
        add(new SoundEventHallucination(this.ticks + 2));
    }

    /**
     * Any registered sound can be picked, with a fixed sound as fallback if the registry is empty.
     * The source is placed at the player's height, at a random angle in [0, 2π): 2.5–7.5 blocks
     * away during panic and 5–16 blocks otherwise. Pitch varies from 0.8 to 1.2.
     */
    private void playRandomSound(class_310 client, boolean panic) {
        List<class_3414> all = class_7923.field_41172.method_10220().toList();
        class_3414 sound = all.isEmpty() ? class_3417.field_15057 : all.get(this.random.nextInt(all.size()));
        double angle = this.random.nextDouble() * 6.2831854820251465;
        double distance = panic ? 2.5 + this.random.nextDouble() * 5.0 : 5.0 + this.random.nextDouble() * 11.0;
        client.field_1687.method_8486(client.field_1724.method_23317() + Math.cos(angle) * distance, client.field_1724.method_23318(), client.field_1724.method_23321() + Math.sin(angle) * distance, sound, class_3419.field_15256, panic ? 0.9F : 0.45F, 0.8F + this.random.nextFloat() * 0.4F, false);
    }

    /**
     * The scan covers a box of 21 × 13 × 21 (5733 positions) centred on the player's block. It
     * aims for 3–6 disguised blocks.
     */
    private void startOre(class_310 client) {
        class_2338 origin = client.field_1724.method_24515();
        List<class_2248> dimensionOres = class_7923.field_41175.method_10220().filter(block -> isOreForCurrentDimension(client, block)).toList();
        if (dimensionOres.isEmpty()) return;
        Map<class_2338, class_2680> originals = new LinkedHashMap<>();
        Map<class_2338, class_2680> disguises = new LinkedHashMap<>();
        int wanted = 3 + this.random.nextInt(4);
        List<class_2338> exposed = new ArrayList<>();
        for (int dx = -10; dx <= 10; dx++) for (int dy = -6; dy <= 6; dy++) for (int dz = -10; dz <= 10; dz++) {
            class_2338 pos = origin.method_10069(dx, dy, dz).method_10062();
            class_2680 old = client.field_1687.method_8320(pos);
            // Candidates must fail method_26215 and method_31709, have an empty fluid state, and
            // have a method_26214 value that is not negative.
            if (!old.method_26215() && !old.method_31709() && old.method_26227().method_15769() && !(old.method_26214(client.field_1687, pos) < 0.0F)) {
                boolean visibleFace = false;
                // A block qualifies only if at least one of its six neighbours passes
                // method_26215, so a disguised block has a face the player can see, and no active
                // ore event holds it, so its original is the real block.
                for (class_2350 direction : class_2350.values()) if (client.field_1687.method_8320(pos.method_10093(direction)).method_26215()) { visibleFace = true; break; }
                if (visibleFace && this.events.stream().noneMatch(event -> event instanceof OreClusterEvent ores && ores.originals.containsKey(pos))) exposed.add(pos);
            }
        }
        // Prefer plain stone/deepslate, then closest to the player
        exposed.sort((a, b) -> {
            // Blocks that are exactly field_10340 or field_28888 sort first. Ties are broken by
            // squared distance to the player's block.
            boolean aStone = client.field_1687.method_8320(a).method_27852(class_2246.field_10340) || client.field_1687.method_8320(a).method_27852(class_2246.field_28888);
            boolean bStone = client.field_1687.method_8320(b).method_27852(class_2246.field_10340) || client.field_1687.method_8320(b).method_27852(class_2246.field_28888);
            if (aStone != bStone) return aStone ? -1 : 1;
            return Double.compare(a.method_10262(origin), b.method_10262(origin));
        });
        // Each pick is uniform among the first 24 entries still in the sorted list and is removed
        // once picked. With 100 candidates, every pick therefore comes from the best 24 left, and
        // no position is chosen twice.
        while (!exposed.isEmpty() && originals.size() < wanted) {
            int choiceBound = Math.min(24, exposed.size());
            class_2338 pos = exposed.remove(this.random.nextInt(choiceBound));
            // The real state is saved before any block is changed, so OreClusterEvent can restore
            // it. Each position gets its own randomly chosen ore.
            originals.put(pos, client.field_1687.method_8320(pos));
            disguises.put(pos, dimensionOres.get(this.random.nextInt(dimensionOres.size())).method_9564());
        }
        if (originals.isEmpty()) return;
        OreClusterEvent event = new OreClusterEvent(originals, this.ticks + 500);
        // Blocks are replaced only after add accepts the event. If the list is full, the world
        // stays untouched.
        if (add(event)) disguises.forEach((pos, state) -> client.field_1687.method_8652(pos, state, 3));
    }

    /**
     * A block counts as an ore if it is tagged C_ORES, its path contains "ore", or its path is
     * "ancient_debris". The three fixed dimension keys then each apply their own filter.
     */
    private boolean isOreForCurrentDimension(class_310 client, class_2248 block) {
        class_2680 state = block.method_9564();
        class_2960 id = class_7923.field_41175.method_10221(block);
        String path = id.method_12832();
        boolean conventionOre = state.method_26164(C_ORES) || path.contains("ore") || path.equals("ancient_debris");
        if (!conventionOre) return false;
        if (client.field_1687.method_27983() == class_1937.field_25180) return state.method_26164(C_NETHER_ORES) || path.contains("nether") || path.contains("quartz") || path.equals("ancient_debris");
        if (client.field_1687.method_27983() == class_1937.field_25181) return state.method_26164(C_END_ORES) || path.contains("end_ore") || path.contains("ender_ore");
        // In this dimension, names mentioning "nether" or "end_", and ancient_debris, are excluded
        // unless a stone or deepslate tag admits them. For example, "nether_gold_ore" without
        // those tags is rejected here.
        if (client.field_1687.method_27983() == class_1937.field_25179) return state.method_26164(C_STONE_ORES) || state.method_26164(C_DEEPSLATE_ORES) || (!path.contains("nether") && !path.contains("end_") && !path.equals("ancient_debris"));
        // Any other dimension accepts ores whose path contains that dimension key's path, plus
        // anything tagged for the nether or end.
        String dimensionPath = client.field_1687.method_27983().method_29177().method_12832();
        return path.contains(dimensionPath) || state.method_26164(C_END_ORES) || state.method_26164(C_NETHER_ORES);
    }

    /**
     * Only one FigureEvent runs at a time, so a shadow figure and a mob mask never overlap. The
     * figure has a random UUID and a blank name, and it appears 8–15 blocks away.
     */
    private void startShadowFigure(class_310 client) {
        if (hasEvent(FigureEvent.class)) return;
        ensureShadowSkin();
        GameProfile profile = new GameProfile(UUID.randomUUID(), "");
        class_745 actor = new class_745(client.field_1687, profile);
        double angle = this.random.nextDouble() * 6.2831854820251465;
        double distance = 8.0 + this.random.nextDouble() * 7.0;
        double x = client.field_1724.method_23317() + Math.cos(angle) * distance;
        double z = client.field_1724.method_23321() + Math.sin(angle) * distance;
        class_2338 ground = findFigureSpawn(client, x, z);
        if (ground == null) return;
        actor.method_5814(ground.method_10263() + 0.5, ground.method_10264(), ground.method_10260() + 0.5);
        faceToward(actor, client.field_1724.method_19538());
        // An id is taken only after a spawn point has been found. It is used up even if add then
        // refuses the event.
        int id = this.nextFakeEntityId--;
        FigureEvent event = new FigureEvent(id, actor, true, null, this.ticks + 200);
        if (add(event)) client.field_1687.method_18107(id, actor);
        // The coordinates are announced only when the event actually joined the list.
        if (this.events.contains(event)) notice("shadow figure at " + ground.method_10263() + ", " + ground.method_10264() + ", " + ground.method_10260());
    }

    /**
     * The search widens from radius 0 to 7. At each radius it tries one random column within
     * ±radius of the preferred point and scans from 5 below to 5 above the player's y. A spot is
     * accepted when the block below fails method_26215 and the feet block and the two above it
     * pass.
     */
    private class_2338 findFigureSpawn(class_310 client, double preferredX, double preferredZ) {
        int centerY = class_3532.method_15357(client.field_1724.method_23318());
        for (int radius = 0; radius <= 7; radius++) {
            int x = class_3532.method_15357(preferredX) + this.random.nextInt(radius * 2 + 1) - radius;
            int z = class_3532.method_15357(preferredZ) + this.random.nextInt(radius * 2 + 1) - radius;
            for (int offset = -5; offset <= 5; offset++) {
                int y = centerY + offset;
                class_2338 feet = new class_2338(x, y, z);
                if (!client.field_1687.method_8320(feet.method_10074()).method_26215()
                        && client.field_1687.method_8320(feet).method_26215()
                        && client.field_1687.method_8320(feet.method_10084()).method_26215()
                        && client.field_1687.method_8320(feet.method_10086(2)).method_26215()) return feet;
            }
        }
        // If no spot is found, this falls back to the heightmap surface, but only if that surface
        // lies within 9 blocks of the player's y. Otherwise it returns null, and the callers
        // handle null in their own way.
        class_2338 surface = client.field_1687.method_8598(class_2902.class_2903.field_13203, class_2338.method_49637(preferredX, centerY, preferredZ));
        return Math.abs(surface.method_10264() - centerY) <= 9 ? surface : null;
    }

    private void startMobMask(class_310 client) {
        if (hasEvent(FigureEvent.class)) return;
        // The search looks for class_1309 entities that are not class_1657, inside the player's
        // box grown by 20, and more than 4 blocks away (squared distance above 16).
        List<class_1297> mobs = client.field_1687.method_8333(client.field_1724, client.field_1724.method_5829().method_1014(20.0),
                e -> e instanceof class_1309 && !(e instanceof class_1657) && e.method_5858(client.field_1724) > 16.0);
        if (mobs.isEmpty()) return;

        class_1297 mob = mobs.get(this.random.nextInt(mobs.size()));
        class_1297 actor = null;
        List<class_640> online = client.method_1562() == null ? List.of() : new ArrayList<>(client.method_1562().method_2880());
        if (!online.isEmpty() && this.random.nextBoolean()) {
            GameProfile donor = online.get(this.random.nextInt(online.size())).method_2966();
            actor = new class_745(client.field_1687, new GameProfile(donor.getId(), donor.getName()));
        } else {
            List<class_1299<?>> types = class_7923.field_41177.method_10220().filter(type -> type != class_1299.field_6097 && type != mob.method_5864()).toList();
            for (int attempt = 0; attempt < 30 && !types.isEmpty(); attempt++) {
                class_1297 candidate = types.get(this.random.nextInt(types.size())).method_5883(client.field_1687);
                if (candidate instanceof class_1309) { actor = candidate; break; }
                // A candidate that is not class_1309 is discarded through method_31472 before the
                // next try.
                if (candidate != null) candidate.method_31472();
            }
        }
        if (actor == null) return;
        actor.method_33574(mob.method_19538());
        int id = this.nextFakeEntityId--;
        FigureEvent event = new FigureEvent(id, actor, false, mob.method_5667(), this.ticks + 160);
        if (add(event)) {
            if (actor instanceof class_745 playerActor) client.field_1687.method_18107(id, playerActor);
            else client.field_1687.method_2942(id, actor);
        }
    }

    private void startFakeFriend(class_310 client) {
        if (this.config.friends.isEmpty() || hasEvent(FakeFriendEvent.class)) return;
        String name = this.config.friends.get(this.random.nextInt(this.config.friends.size()));
        startFakeFriend(client, name, false);
    }

    /**
     * With force, when the list is full, the oldest event is stopped and dropped to free one slot.
     * Because of this, a forced start's add does not fail for lack of room.
     */
    private void startFakeFriend(class_310 client, String name, boolean force) {
        if (hasEvent(FakeFriendEvent.class)) return;
        int cap = Math.min(5, Math.max(1, this.config.maximumSimultaneousEvents));
        if (force && this.events.size() >= cap && !this.events.isEmpty()) {
            ActiveEvent displaced = this.events.remove(0);
            displaced.stop(client);
        }

        // The UUID is derived from "OfflinePlayer:" plus the name, so the same name always gives
        // the same id and the same default skin from method_4648.
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        class_745 actor = new class_745(client.field_1687, new GameProfile(id, name));
        class_2960 skin = class_1068.method_4648(id);
        // If a listed profile's name matches case-insensitively, that entry's skin is used instead
        // of the default.
        for (class_640 info : client.method_1562() == null ? List.<class_640>of() : client.method_1562().method_2880()) if (info.method_2966().getName().equalsIgnoreCase(name)) { skin = info.method_2968(); break; }

        // The spawn point is 5 blocks behind the player along the method_5720 vector. If no spawn
        // point is found, the actor is placed on the player's own block.
        class_243 behind = client.field_1724.method_19538().method_1020(client.field_1724.method_5720().method_1021(5.0));
        class_2338 spawn = findFigureSpawn(client, behind.field_1352, behind.field_1350);
        if (spawn == null) spawn = client.field_1724.method_24515();
        actor.method_5814(spawn.method_10263() + 0.5, spawn.method_10264(), spawn.method_10260() + 0.5);

        int entityId = this.nextFakeEntityId--;
        FakeFriendEvent event = new FakeFriendEvent(entityId, actor, name, skin, this.ticks + 480);
        if (add(event)) {
            client.field_1687.method_18107(entityId, actor);
            // The join line is printed only if the event was accepted, so no message appears for a
            // friend who never spawns.
            chat(client, class_2561.method_43470(name + " joined the game").method_27692(class_124.field_1054));
        }
    }

    public void onChatSent(String message) {
        if (this.config == null || !this.config.fakeFriendEvents) return;
        class_310 client = class_310.method_1551();
        String lower = message.toLowerCase(Locale.ROOT);
        // The check is a case-insensitive substring match. For example, a friend named "Sam" also
        // matches "samples". Only the first matching friend reacts.
        for (ActiveEvent event : this.events) if (event instanceof FakeFriendEvent friend && lower.contains(friend.name.toLowerCase(Locale.ROOT))) {
            friend.reactToMention(client);
            return;
        }
    }

    private void startFakeChat(class_310 client) {
        if (this.config.friends.isEmpty()) return;
        String name = this.config.friends.get(this.random.nextInt(this.config.friends.size()));
        String[] lines = {"where are you?", "did you see that", "behind you", "come back", "hello?", "i'm right here"};
        // The line is printed even if add later refuses the 20-tick BriefEvent. That event only
        // takes up a slot and produces the start/end notices.
        chat(client, class_2561.method_43470("<" + name + "> " + lines[this.random.nextInt(lines.length)]));
        add(new BriefEvent("chat", this.ticks + 20));
    }

    private void startScreen() {
        int[] colors = {0x58_60_00_00, 0x52_75_10_10, 0x48_60_20_10, 0x5A_45_00_00, 0x50_6B_10_10};
        // The colors are ARGB, with alpha in the top byte. ScreenEvent.color scales that alpha
        // over time. The event lasts 160 ticks.
        add(new ScreenEvent(colors[this.random.nextInt(colors.length)], this.ticks, this.ticks + 160));
    }

    private void startFastTime(class_310 client) {
        // The world's method_8532 value is taken as the base when the event starts. The
        // accelerated clock is then computed from it, never from the live value.
        add(new FastTimeEvent(client.field_1687.method_8532(), this.ticks, this.ticks + 360));
    }

    public long acceleratedDayTime(long realTime) {
        // Shown time runs 600 times faster: 20 ticks into the event it reads baseTime + 12000, and
        // at the 360-tick end baseTime + 216000.
        for (ActiveEvent event : this.events) if (event instanceof FastTimeEvent fast) return fast.baseTime + (this.ticks - fast.started) * 600L;
        return realTime;
    }

    public float acceleratedTimeOfDay(float realTimeOfDay) {
        for (ActiveEvent event : this.events) if (event instanceof FastTimeEvent fast) {
            class_310 client = class_310.method_1551();
            if (client.field_1687 == null) return realTimeOfDay;
            long visualTime = fast.baseTime + (this.ticks - fast.started) * 600L;
            // The same accelerated value goes through the dimension's method_28528, so the
            // fraction used for the sky matches acceleratedDayTime.
            return client.field_1687.method_8597().method_28528(visualTime);
        }
        return realTimeOfDay;
    }

    public boolean hideEntityName(class_1297 entity) {
        for (ActiveEvent event : this.events) if (event instanceof FigureEvent figure && figure.black && figure.actor == entity) return true;
        return false;
    }

    private void startPanic(class_310 client) {
        // Everything is cleared first, so the following adds go into an empty list. PanicEvent is
        // added first and always gets a slot, since the cap is at least 1. With a cap below 5, the
        // later starts are refused.
        clearEvents(client);
        notice("panic sequence");
        add(new PanicEvent(this.ticks + 560));
        startScreen();
        startShadowFigure(client);
        startStats(client);
        add(new SkyEvent(this.ticks + 560));
        // The warning is printed no matter how many of the events were accepted.
        String[] warnings = {"IT'S COMING", "DON'T TURN AROUND", "YOU NEED TO RUN", "IT FOUND YOU", "NOT AGAIN"};
        chat(client, class_2561.method_43470(warnings[this.random.nextInt(warnings.length)]).method_27695(class_124.field_1079, class_124.field_1067));
    }

    private void startVoiceNoise() {
        add(new VoiceNoiseEvent(this.ticks + 240));
    }

    private void startStats(class_310 client) {
        float max = client.field_1724.method_6063();
        // Health is either 1–5 or up to 3 below the maximum, with a floor of 1. For a maximum of
        // 20, the second option gives 17–20. Food is either 0–4 or 18–20.
        float fakeHealth = this.random.nextBoolean() ? 1.0F + this.random.nextFloat() * 4.0F : Math.max(1f, max - this.random.nextFloat() * 3.0F);
        int fakeFood = this.random.nextBoolean() ? this.random.nextInt(5) : 18 + this.random.nextInt(3);
        add(new StatEvent(fakeHealth, fakeFood, this.ticks + 240));
    }

    /**
     * Only the path is compared, so a texture with either path in any namespace is swapped while
     * any SkyEvent runs. The sun texture is replaced with the moon cell, and the moon atlas with
     * sun copies.
     */
    public class_2960 swapSkyTexture(class_2960 texture) {
        if (this.events.stream().noneMatch(SkyEvent.class::isInstance)) return texture;
        ensureSkyTextures();
        String path = texture.method_12832();
        if (path.equals("textures/environment/sun.png")) return FULL_MOON;
        if (path.equals("textures/environment/moon_phases.png")) return SUN_ATLAS;
        return texture;
    }

    private void ensureSkyTextures() {
        if (this.skyTexturesReady) return;
        // If either resource is missing, orElseThrow throws, the empty catch swallows it, and
        // skyTexturesReady stays false, so the next swap call tries again.
        try (InputStream moonStream = class_310.method_1551().method_1478().method_14486(new class_2960("textures/environment/moon_phases.png")).orElseThrow().method_14482();
             InputStream sunStream = class_310.method_1551().method_1478().method_14486(new class_2960("textures/environment/sun.png")).orElseThrow().method_14482()) {
            class_1011 moons = class_1011.method_4309(moonStream);
            class_1011 sun = class_1011.method_4309(sunStream);
            // The moon image is treated as a 4 × 2 grid. For a 128×64 image, each cell is 32×32,
            // and the first cell is copied out as the full moon.
            int cellWidth = moons.method_4307() / 4;
            int cellHeight = moons.method_4323() / 2;
            class_1011 fullMoon = new class_1011(cellWidth, cellHeight, true);
            for (int y = 0; y < cellHeight; y++) for (int x = 0; x < cellWidth; x++) fullMoon.method_4305(x, y, moons.method_4315(x, y));
            class_1011 sunAtlas = new class_1011(moons.method_4307(), moons.method_4323(), true);
            // The sun is scaled by nearest-pixel sampling into all eight cells, so any phase index
            // picks a sun. A 32×32 sun in 32×32 cells maps sx = x one-to-one, while a 16×16 sun
            // repeats each pixel twice.
            for (int cellY = 0; cellY < 2; cellY++) for (int cellX = 0; cellX < 4; cellX++) for (int y = 0; y < cellHeight; y++) for (int x = 0; x < cellWidth; x++) {
                int sx = x * sun.method_4307() / cellWidth;
                int sy = y * sun.method_4323() / cellHeight;
                sunAtlas.method_4305(cellX * cellWidth + x, cellY * cellHeight + y, sun.method_4315(sx, sy));
            }
            class_310.method_1551().method_1531().method_4616(FULL_MOON, new class_1043(fullMoon));
            class_310.method_1551().method_1531().method_4616(SUN_ATLAS, new class_1043(sunAtlas));
            moons.close(); sun.close(); this.skyTexturesReady = true;
        } catch (Exception ignored) {
        }
    }

    /**
     * Callers bracket the drawing of health and food with these two methods. Anything read outside
     * the bracket stays real.
     */
    public void beginStatRender() { this.renderingSpoofedStats = true; }
    public void endStatRender() { this.renderingSpoofedStats = false; }

    /**
     * The first StatEvent's value is used, and only inside the render bracket. Otherwise the real
     * value is returned unchanged, as in fakeFood.
     */
    public float fakeHealth(float real) {
        if (!this.renderingSpoofedStats) return real;
        for (ActiveEvent event : this.events) if (event instanceof StatEvent stat) return stat.health;
        return real;
    }

    public int fakeFood(int real) {
        if (!this.renderingSpoofedStats) return real;
        for (ActiveEvent event : this.events) if (event instanceof StatEvent stat) return stat.food;
        return real;
    }

    /**
     * This is static so it can be called without a reference to the manager. It reports whether
     * any VoiceNoiseEvent is running.
     */
    public static boolean suppressVoiceChat() {
        return INSTANCE.events.stream().anyMatch(VoiceNoiseEvent.class::isInstance);
    }

    private boolean hasEvent(Class<? extends ActiveEvent> type) {
        return this.events.stream().anyMatch(type::isInstance);
    }

    /**
     * yaw is atan2(dz, dx) in degrees minus 90. A target straight along +z gives atan2(1, 0) = 90,
     * so yaw is 0. A target 1 higher than the method_23320 height at a horizontal distance of 1
     * gives a pitch of -45. Pitch is clamped to ±70.
     */
    private void faceToward(class_745 actor, class_243 target) {
        double horizontal = Math.sqrt(class_3532.method_33723(target.field_1352 - actor.method_23317()) + class_3532.method_33723(target.field_1350 - actor.method_23321()));
        float yaw = (float) Math.toDegrees(Math.atan2(target.field_1350 - actor.method_23321(), target.field_1352 - actor.method_23317())) - 90.0F;
        float pitch = (float) -Math.toDegrees(Math.atan2(target.field_1351 - actor.method_23320(), horizontal));
        // The same yaw goes to all three yaw setters, so body and head turn together.
        actor.method_36456(yaw);
        actor.method_5847(yaw);
        actor.method_5636(yaw);
        actor.method_36457(class_3532.method_15363(pitch, -70.0F, 70.0F));
    }

    private class_1297 findEntity(class_310 client, UUID uuid) {
        // This is a linear scan over method_18112. Null means the entity is gone, which ends a mob
        // mask.
        for (class_1297 entity : client.field_1687.method_18112()) if (entity.method_5667().equals(uuid)) return entity;
        return null;
    }

    private void chat(class_310 client, class_2561 message) {
        // Messages are appended through field_1705's method_1743 component, the same route every
        // fake chat line and warning uses.
        client.field_1705.method_1743().method_1812(message);
    }

    private void notice(String text) {
        // Start and end notices appear only when changeNotices is on. Command replies use tell
        // directly and always appear.
        if (this.config != null && this.config.changeNotices) tell(text);
    }

    private void tell(String message) {
        class_310 client = class_310.method_1551();
        // The § codes color the prefix and then reset the formatting for the message.
        if (client.field_1724 != null) client.field_1724.method_7353(class_2561.method_43470("§5[Hallucinations] §r" + message), false);
    }

    public void reset() { clearEvents(class_310.method_1551()); this.ticks = 0; }
    /**
     * Each event's stop runs before the list is emptied, so disguised ores are restored and fake
     * actors removed. Resetting proximityDistortionUntil ends any red overlay at once.
     */
    private void clearEvents(class_310 client) { for (ActiveEvent event : this.events) event.stop(client); this.events.clear(); this.proximityDistortionUntil = 0; }

    /**
     * The count is shown against the configured maximum, not the clamped 1–5 cap that add applies.
     */
    public int commandStatus() { tell((this.config.enabled ? "enabled" : "disabled") + "; " + this.events.size() + "/" + this.config.maximumSimultaneousEvents + " events; notices " + (this.config.changeNotices ? "on" : "off") + "; panic " + (this.config.panicEvents ? "on" : "off")); return 1; }
    /**
     * Turning the config off also clears all running events. Every toggle is saved right away.
     */
    public int commandToggle() { this.config.enabled = !this.config.enabled; if (!this.config.enabled) reset(); this.config.save(); tell(this.config.enabled ? "enabled" : "disabled"); return 1; }
    public int commandNotices() { this.config.changeNotices = !this.config.changeNotices; this.config.save(); tell("event change notices " + (this.config.changeNotices ? "enabled" : "disabled")); return 1; }
    public int commandPanicToggle() { this.config.panicEvents = !this.config.panicEvents; this.config.save(); tell("random panic events " + (this.config.panicEvents ? "enabled" : "disabled")); return 1; }
    public int commandItem() { startRandomInventoryItem(class_310.method_1551()); return 1; }
    /**
     * A valid, registered id is applied to a random non-empty inventory stack through
     * startChosenRandomInventoryItem. The command returns 0 when the id fails to parse, is not
     * registered, or an item event already runs.
     */
    public int commandItem(String id) { class_2960 location = class_2960.method_12829(id); if (location == null || !class_7923.field_41178.method_10250(location) || !startChosenRandomInventoryItem(class_310.method_1551(), location)) { tell("unknown item or an item event is already active: " + id); return 0; } tell("disguised held stack as " + location); return 1; }
    public int commandFace() { startFace(class_310.method_1551()); return 1; }
    public int commandFigure() { startShadowFigure(class_310.method_1551()); return 1; }
    public int commandSound() { startSound(); return 1; }
    /**
     * Three events are started in a row. Each can be refused by the cap independently of the
     * others.
     */
    public int commandAmbient() { startScreen(); startOre(class_310.method_1551()); startShadowFigure(class_310.method_1551()); return 1; }
    public int commandPanic() { startPanic(class_310.method_1551()); return 1; }
    /**
     * This refuses when a friend already runs. Otherwise it does a forced start, which may push
     * out the oldest event. With no configured friends it does nothing but still returns 1.
     */
    public int commandFriend() { class_310 client = class_310.method_1551(); if (hasEvent(FakeFriendEvent.class)) { tell("a fake friend is already active"); return 0; } if (!this.config.friends.isEmpty()) startFakeFriend(client, this.config.friends.get(this.random.nextInt(this.config.friends.size())), true); return 1; }
    public int commandChat() { startFakeChat(class_310.method_1551()); return 1; }
    public int commandSky() { add(new SkyEvent(this.ticks + 360)); return 1; }
    public int commandVoice() { startVoiceNoise(); return 1; }
    public int commandStats() { startStats(class_310.method_1551()); return 1; }
    public int commandBlock() { startOre(class_310.method_1551()); return 1; }
    public int commandMob() { startMobMask(class_310.method_1551()); return 1; }
    public int commandScreen() { startScreen(); return 1; }
    public int commandEmptyItem() { return startEmptySlot(class_310.method_1551()) ? 1 : 0; }
    public int commandTime() { startFastTime(class_310.method_1551()); return 1; }
    /**
     * The config is saved before the file is opened, so the editor shows the current values. Edits
     * take effect only after commandReloadConfig.
     */
    public int commandConfig() { this.config.save(); class_156.method_668().method_672(HallucinationConfig.path().toFile()); tell("opened " + HallucinationConfig.path() + "; use /hallucinations reload-config after saving"); return 1; }
    public int commandReloadConfig() { this.config = HallucinationConfig.load(); tell("configuration reloaded"); return 1; }
    public int commandClear() { reset(); tell("all current distortions cleared"); return 1; }

    /**
     * The stack is drawn from all non-empty slots across method_5439, the same candidate set that
     * startRandomInventoryItem uses.
     */
    private boolean startChosenRandomInventoryItem(class_310 client, class_2960 item) {
        List<class_1799> candidates = new ArrayList<>();
        for (int i = 0; i < client.field_1724.method_31548().method_5439(); i++) {
            class_1799 stack = client.field_1724.method_31548().method_5438(i);
            if (!stack.method_7960()) candidates.add(stack);
        }
        return !candidates.isEmpty() && startItem(candidates.get(this.random.nextInt(candidates.size())), item);
    }

    /**
     * tick returns true to end the event. stop runs exactly once when an event leaves the list:
     * from the tick loop, from clearEvents, or from a forced displacement. By default it does
     * nothing.
     */
    @Environment(EnvType.CLIENT)
    private interface ActiveEvent { String name(); boolean tick(class_310 client, long now); default void stop(class_310 client) {} }
    /**
     * The sound plays on the first tick; played keeps it from repeating during the remaining tick.
     */
    @Environment(EnvType.CLIENT)
    private final class SoundEventHallucination implements ActiveEvent { private final long expires; private boolean played; private SoundEventHallucination(long expires) { this.expires = expires; } @Override public String name() { return "sound"; } @Override public boolean tick(class_310 client, long now) { if (!this.played) { playRandomSound(client, false); this.played = true; } return now >= this.expires; } }
    /**
     * revealAt 0 means not yet revealed. The event ends at expiry or 14 ticks after a reveal,
     * which gives disguise's 2-tick blink about three cycles.
     */
    @Environment(EnvType.CLIENT)
    private static final class ItemEvent implements ActiveEvent { private final class_1792 real, fake; private final long expires; private long revealAt; private ItemEvent(class_1792 real, class_1792 fake, long expires) { this.real = real; this.fake = fake; this.expires = expires; } @Override public String name() { return "item"; } @Override public boolean tick(class_310 client, long now) { return now >= this.expires || (this.revealAt > 0 && now >= this.revealAt + 14); } }
    /**
     * The event also ends as soon as the watched container index holds a real stack, so the fake
     * never hides a real item there.
     */
    @Environment(EnvType.CLIENT)
    private static final class EmptySlotEvent implements ActiveEvent { private final class_1263 container; private final int inventoryIndex; private final class_1792 fake; private final long expires; private EmptySlotEvent(class_1263 container, int inventoryIndex, class_1792 fake, long expires) { this.container = container; this.inventoryIndex = inventoryIndex; this.fake = fake; this.expires = expires; } @Override public String name() { return "empty slot item"; } @Override public boolean tick(class_310 client, long now) { return now >= this.expires || !this.container.method_5438(this.inventoryIndex).method_7960(); } }
    /**
     * This event only keeps time. borrowedSkin looks up the target and donor UUIDs each time a
     * skin is requested.
     */
    @Environment(EnvType.CLIENT)
    private static final class FaceEvent implements ActiveEvent { private final UUID target, donor; private final long expires; private FaceEvent(UUID target, UUID donor, long expires) { this.target = target; this.donor = donor; this.expires = expires; } @Override public String name() { return "face"; } @Override public boolean tick(class_310 client, long now) { return now >= this.expires; } }
    /**
     * reveal queues only positions the event still holds. tick restores each queued block and
     * drops it from the map, and the event ends once nothing is left or time runs out. stop then
     * restores only the blocks not already revealed.
     */
    @Environment(EnvType.CLIENT)
    private static final class OreClusterEvent implements ActiveEvent { private final Map<class_2338, class_2680> originals; private final List<class_2338> revealed = new ArrayList<>(); private final long expires; private OreClusterEvent(Map<class_2338, class_2680> originals, long expires) { this.originals = new LinkedHashMap<>(originals); this.expires = expires; } private void reveal(class_2338 pos) { if (this.originals.containsKey(pos)) this.revealed.add(pos.method_10062()); } @Override public String name() { return "ore cluster"; } @Override public boolean tick(class_310 client, long now) { for (class_2338 pos : this.revealed) { class_2680 original = this.originals.remove(pos); if (original != null && client.field_1687 != null) client.field_1687.method_8652(pos, original, 3); } this.revealed.clear(); return now >= this.expires || this.originals.isEmpty(); } @Override public void stop(class_310 client) { if (client.field_1687 != null) this.originals.forEach((pos, state) -> client.field_1687.method_8652(pos, state, 3)); } }
    /**
     * A mask follows its mob every tick and ends if the mob is gone. A shadow figure ends on
     * approach within 6 blocks (squared distance 36), triggering 35 ticks of overlay. Either kind
     * ends when looked at (dot above 0.993 within 15 blocks) once now passes expires - 160. That
     * is 40 ticks in for a 200-tick figure, and right away for a 160-tick mask.
     */
    @Environment(EnvType.CLIENT)
    private final class FigureEvent implements ActiveEvent { private final int entityId; private final class_1297 actor; private final boolean black; private final UUID maskedMob; private final long expires; private FigureEvent(int entityId, class_1297 actor, boolean black, UUID maskedMob, long expires) { this.entityId = entityId; this.actor = actor; this.black = black; this.maskedMob = maskedMob; this.expires = expires; } @Override public String name() { return this.black ? "shadow figure" : "mob disguise"; } @Override public boolean tick(class_310 client, long now) { if (this.maskedMob != null) { class_1297 mob = findEntity(client, this.maskedMob); if (mob == null) return true; this.actor.method_33574(mob.method_19538()); this.actor.method_36456(mob.method_36454()); } else if (this.actor instanceof class_745 remote) { faceToward(remote, client.field_1724.method_19538()); if (this.actor.method_5858(client.field_1724) < 36.0) { proximityDistortionUntil = now + 35; return true; } } class_243 direction = this.actor.method_33571().method_1020(client.field_1724.method_33571()).method_1029(); boolean noticed = client.field_1724.method_5720().method_1026(direction) > 0.993 && this.actor.method_5858(client.field_1724) < 225.0; return now >= this.expires || (noticed && now > this.expires - 160); } @Override public void stop(class_310 client) { actor.method_5650(class_1297.class_5529.field_26999); if (client.field_1687 != null) { client.field_1687.method_2945(entityId, class_1297.class_5529.field_26999); if (actor.method_5628() != entityId) client.field_1687.method_2945(actor.method_5628(), class_1297.class_5529.field_26999); } } }
    /**
     * chooseActivity draws one of these with equal chance. EXPLORE moves, and the others control
     * pose, held item and where the actor looks.
     */
    @Environment(EnvType.CLIENT)
    private enum FriendBehavior { IDLE, EXPLORE, INSPECT, MINE, USE_ITEM, CROUCH, WATCH, JUMP }
    /**
     * One ending is drawn when under 65 ticks remain: stare until expiry, say a line and carry on,
     * or vanish at once.
     */
    @Environment(EnvType.CLIENT)
    private enum FriendEnding { LOOK, REPLY, DISAPPEAR }
    @Environment(EnvType.CLIENT)
    private final class FakeFriendEvent implements ActiveEvent {
        private final int entityId;
        private final class_745 actor;
        private final String name;
        private final class_2960 skin;
        private final long expires;
        /**
         * This is the spawn position. Every EXPLORE destination is drawn within ±7 blocks of it on
         * x and z, so wandering never drifts from where the friend appeared.
         */
        private final class_243 home;
        /**
         * This starts at 0, so the first tick chooses an activity straight away.
         */
        private int behaviorTicks;
        private FriendBehavior behavior = FriendBehavior.IDLE;
        private class_243 destination, attentionTarget;
        private FriendEnding ending;
        private double verticalVelocity;
        private long pendingReplyAt;
        /**
         * A newer mention overwrites a reply that has not been printed yet, so at most one reply
         * is waiting.
         */
        private String pendingReply;

        private FakeFriendEvent(int entityId, class_745 actor, String name, class_2960 skin, long expires) {
            this.entityId = entityId; this.actor = actor; this.name = name; this.skin = skin; this.expires = expires;
            this.home = actor.method_19538();
        }

        @Override public String name() { return "fake friend"; }
        @Override public boolean tick(class_310 client, long now) {
            // The queued reply is printed once its time arrives, then cleared.
            if (this.pendingReply != null && now >= this.pendingReplyAt) { chat(client, class_2561.method_43470("<" + this.name + "> " + this.pendingReply)); this.pendingReply = null; }
            if (this.ending == null && this.expires - now < 65) {
                this.ending = FriendEnding.values()[random.nextInt(FriendEnding.values().length)];
                // Returning true here makes the tick loop call stop, which plays the smoke and
                // sound before removal.
                if (this.ending == FriendEnding.DISAPPEAR) return true;
                if (this.ending == FriendEnding.REPLY) { String[] replies = {"yeah", "one second", "i see you", "wait there", "what?"}; chat(client, class_2561.method_43470("<" + this.name + "> " + replies[random.nextInt(replies.length)])); }
            }
            // Gravity runs before the LOOK check, so a staring friend still falls or lands.
            applyGravity();
            if (this.ending == FriendEnding.LOOK) {
                this.actor.method_5728(false);
                this.actor.field_42108.method_48567(0.0f);
                faceToward(this.actor, client.field_1724.method_33571());
                return now >= this.expires;
            }
            // The counter is decremented before the check, so a duration of 35 gives 35 ticks
            // before the next choice.
            if (--this.behaviorTicks <= 0) chooseActivity(client, false);
            this.actor.method_5660(this.behavior == FriendBehavior.CROUCH);
            // While mining, the main hand swings every 9 ticks. USE_ITEM restarts the use action
            // whenever method_6115 reports it stopped.
            if (this.behavior == FriendBehavior.MINE && now % 9 == 0) this.actor.method_6104(class_1268.field_5808);
            if (this.behavior == FriendBehavior.USE_ITEM && !this.actor.method_6115()) this.actor.method_6019(class_1268.field_5808);
            if (this.behavior == FriendBehavior.WATCH || this.behavior == FriendBehavior.CROUCH) faceToward(this.actor, client.field_1724.method_33571());
            if ((this.behavior == FriendBehavior.INSPECT || this.behavior == FriendBehavior.MINE) && this.attentionTarget != null) faceToward(this.actor, this.attentionTarget);
            // Every 34 ticks, activities that do not aim anywhere turn the head up to ±55° from
            // body yaw and pitch between ±18°.
            if (now % 34 == 0 && this.behavior != FriendBehavior.EXPLORE && this.behavior != FriendBehavior.WATCH && this.behavior != FriendBehavior.INSPECT && this.behavior != FriendBehavior.MINE) {
                this.actor.method_5847(this.actor.method_36454() + random.nextFloat() * 110.0f - 55.0f);
                this.actor.method_36457(random.nextFloat() * 36.0f - 18.0f);
            }
            class_243 target = this.destination;
            if (target != null && this.behavior == FriendBehavior.EXPLORE) {
                class_243 delta = target.method_1020(this.actor.method_19538());
                // The friend moves 0.215 per tick on the horizontal plane only, while method_37268
                // of the remaining offset is above 0.15. Height comes only from applyGravity.
                if (delta.method_37268() > 0.15) {
                    class_243 step = new class_243(delta.field_1352, 0.0, delta.field_1350).method_1029().method_1021(0.215);
                    this.actor.method_5784(class_1313.field_6308, step);
                    this.actor.method_5728(false);
                    faceToward(this.actor, target);
                }
            }
            return now >= this.expires;
        }

        /**
         * Each choice clears the previous target and hand item and calls method_6021, so nothing
         * carries over between activities. reacting turns IDLE into WATCH and shortens the
         * duration to 35–79 ticks instead of 35–119.
         */
        private void chooseActivity(class_310 client, boolean reacting) {
            this.actor.method_6021();
            this.behavior = FriendBehavior.values()[random.nextInt(FriendBehavior.values().length)];
            if (reacting && this.behavior == FriendBehavior.IDLE) this.behavior = FriendBehavior.WATCH;
            this.behaviorTicks = reacting ? 35 + random.nextInt(45) : 35 + random.nextInt(85);
            this.destination = null; this.attentionTarget = null;
            this.actor.method_5673(class_1304.field_6173, class_1799.field_8037);
            // Inspect and mine targets are a random block within ±3 on x and z and -2 to +1 in
            // height around the actor.
            if (this.behavior == FriendBehavior.EXPLORE) { this.destination = home.method_1031(random.nextDouble() * 14.0 - 7.0, 0.0, random.nextDouble() * 14.0 - 7.0); this.actor.method_5673(class_1304.field_6173, new class_1799(random.nextBoolean() ? class_1802.field_8810 : class_1802.field_8387)); }
            else if (this.behavior == FriendBehavior.INSPECT || this.behavior == FriendBehavior.MINE) { this.attentionTarget = class_243.method_24953(this.actor.method_24515().method_10069(random.nextInt(7) - 3, random.nextInt(4) - 2, random.nextInt(7) - 3)); this.actor.method_5673(class_1304.field_6173, new class_1799(this.behavior == FriendBehavior.MINE ? class_1802.field_8403 : class_1802.field_8810)); }
            else if (this.behavior == FriendBehavior.USE_ITEM) { this.actor.method_5673(class_1304.field_6173, new class_1799(random.nextBoolean() ? class_1802.field_8229 : class_1802.field_8102)); this.actor.method_6019(class_1268.field_5808); }
            else if (this.behavior == FriendBehavior.CROUCH) this.actor.method_5673(class_1304.field_6173, new class_1799(class_1802.field_20412));
            else if (this.behavior == FriendBehavior.WATCH) faceToward(this.actor, client.field_1724.method_33571());
        }

        /**
         * The reply time uses the manager's ticks, the same clock tick compares against. It lands
         * 45–119 ticks after the mention.
         */
        private void reactToMention(class_310 client) {
            String[] replies = {"yeah?", "hm?", "what", "one sec", "over here", "hold on"};
            this.pendingReply = replies[random.nextInt(replies.length)];
            this.pendingReplyAt = ticks + 45 + random.nextInt(75);
        }

        private void applyGravity() {
            // The actor never falls on its own here; method_5784 below applies all vertical
            // motion.
            this.actor.method_5875(false);
            // A jump gives 0.42 upward. Each tick airborne then removes 0.08, down to at most
            // -0.65, so the moves go 0.34, 0.26, 0.18 and so on until the actor is on the ground
            // again.
            if (this.behavior == FriendBehavior.JUMP && this.actor.method_24828()) this.verticalVelocity = 0.42;
            if (this.actor.method_24828() && !(this.verticalVelocity > 0.0)) this.verticalVelocity = 0.0;
            else {
                this.verticalVelocity = Math.max(-0.65, this.verticalVelocity - 0.08);
                this.actor.method_5784(class_1313.field_6308, new class_243(0.0, this.verticalVelocity, 0.0));
            }
        }

        /**
         * Thirty-two particles and a sound mark the exit. The actor is then removed by its
         * assigned id, and also by its own id if the two differ.
         */
        @Override public void stop(class_310 client) {
            if (client.field_1687 != null) {
                for (int i = 0; i < 32; i++) client.field_1687.method_8406(class_2398.field_11251, this.actor.method_23317() + random.nextGaussian() * 0.25, this.actor.method_23318() + random.nextDouble() * 1.8, this.actor.method_23321() + random.nextGaussian() * 0.25, 0.0, 0.035, 0.0);
                client.field_1687.method_8486(this.actor.method_23317(), this.actor.method_23318(), this.actor.method_23321(), class_3417.field_14879, class_3419.field_15248, 0.45F, 0.6F, false);
            }
            actor.method_5650(class_1297.class_5529.field_26999);
            if (client.field_1687 != null) { client.field_1687.method_2945(entityId, class_1297.class_5529.field_26999); if (actor.method_5628() != entityId) client.field_1687.method_2945(actor.method_5628(), class_1297.class_5529.field_26999); }
        }
    }
    /**
     * This only takes up a slot and gives start and end notices a name.
     */
    @Environment(EnvType.CLIENT)
    private record BriefEvent(String name, long expires) implements ActiveEvent { @Override public boolean tick(class_310 client, long now) { return now >= this.expires; } }

    /**
     * The pulse runs from 0.2 to 0.9 of the base alpha. A base alpha of 0x58 (88) gives 48 at the
     * start, since 88 × 0.55 is 48.4, cut to 48.
     */
    @Environment(EnvType.CLIENT)
    private record ScreenEvent(int baseColor, long started, long expires) implements ActiveEvent { @Override public String name() { return "screen distortion"; } @Override public boolean tick(class_310 client, long now) { return now >= this.expires; } private int color(long now) { double pulse = 0.55 + Math.sin((now - this.started) * 0.22) * 0.35; int alpha = (int) (((baseColor >>> 24) & 255) * pulse); return (baseColor & 0x00FFFFFF) | (alpha << 24); } }

    /**
     * While this exists in the list, swapSkyTexture swaps the sun and moon textures. It ends only
     * by timer.
     */
    @Environment(EnvType.CLIENT)
    private record SkyEvent(long expires) implements ActiveEvent { @Override public String name() { return "sun/moon swap"; } @Override public boolean tick(class_310 client, long now) { return now >= expires; } }
    /**
     * The accelerated clock reads baseTime and started from this record; the record itself only
     * checks its expiry.
     */
    @Environment(EnvType.CLIENT)
    private record FastTimeEvent(long baseTime, long started, long expires) implements ActiveEvent { @Override public String name() { return "accelerated time"; } @Override public boolean tick(class_310 client, long now) { return now >= expires; } }

    /**
     * Plays a sound at the player every 9 ticks. While this event is listed, suppressVoiceChat
     * returns true.
     */
    @Environment(EnvType.CLIENT)
    private final class VoiceNoiseEvent implements ActiveEvent {
        private final long expires;
        private VoiceNoiseEvent(long expires) { this.expires = expires; }
        @Override public String name() { return "voice static"; }
        @Override public boolean tick(class_310 client, long now) { if (now % 9 == 0) client.field_1687.method_8486(client.field_1724.method_23317(), client.field_1724.method_23318(), client.field_1724.method_23321(), class_3417.field_14993, class_3419.field_15256, 0.32F, 0.45F + random.nextFloat() * 0.2F, false); return now >= expires; }
    }

    /**
     * Every tick this pushes the overlay deadline 3 ticks ahead, so the red overlay stays on
     * throughout the panic and fades 3 ticks after it ends.
     */
    @Environment(EnvType.CLIENT)
    private final class PanicEvent implements ActiveEvent {
        private final long expires;
        private PanicEvent(long expires) { this.expires = expires; }
        @Override public String name() { return "panic"; }
        /**
         * Sounds play close to the player every 18 ticks and a warning appears every 95 ticks.
         * Every 70 ticks the player's yaw is nudged by up to ±2.5°.
         */
        @Override public boolean tick(class_310 client, long now) { proximityDistortionUntil = now + 3; if (now % 18 == 0) playRandomSound(client, true); if (now % 95 == 0) { String[] warnings = {"it's coming", "run", "don't look at it", "you are not alone", "wake up"}; chat(client, class_2561.method_43470(warnings[random.nextInt(warnings.length)]).method_27695(class_124.field_1079, class_124.field_1056)); } if (now % 70 == 0) client.field_1724.method_36456(client.field_1724.method_36454() + random.nextFloat() * 5.0F - 2.5F); return now >= expires; }
    }

    /**
     * fakeHealth and fakeFood read this during the render bracket; a later StatEvent never
     * overrides an earlier running one.
     */
    @Environment(EnvType.CLIENT)
    private record StatEvent(float health, int food, long expires) implements ActiveEvent { @Override public String name() { return "false health/hunger"; } @Override public boolean tick(class_310 client, long now) { return now >= expires; } }
}
