package solreto.hallucinations.client;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.IntStream;

import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_1297;
import net.minecraft.class_1661;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_746;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/** Each test joins a new world of the stand-in game, which loaded the mod once, with the default config. */
abstract class StandInGame {
    /**
     * Lies under the same target/test-game folder that Main.start is given.
     */
    static final Path CONFIG = Path.of("target/test-game/config/hallucinations.json");
    static final HallucinationManager manager = HallucinationManager.INSTANCE;
    /**
     * Matches lines such as "block 3 40 -2: stone -> iron_ore"; only changes from stone are
     * counted.
     */
    static final Pattern BLOCK_FROM_STONE = Pattern.compile("block (-?\\d+) (-?\\d+) (-?\\d+): stone -> (\\w+)");
    final List<String> shown = new ArrayList<>();
    Main game;
    class_310 client;
    class_746 player;

    @BeforeEach
    void join() throws Exception {
        // Set before start so that lines printed while the game starts are captured too.
        Main.out = this.shown::add;
        this.game = Main.start(Path.of("target/test-game"));
        this.client = this.game.client;
        this.player = this.client.field_1724;
        config(null);
        // Cleared after the reload so that each test sees only its own output.
        this.shown.clear();
    }

    @AfterEach
    void leave() { this.game.disconnect(); }

    /** Writes the config file (null deletes it) and has the mod reread it. */
    void config(String json) throws IOException {
        if (json == null) Files.deleteIfExists(CONFIG);
        else Files.writeString(CONFIG, json);
        run("/hallucinations reload-config");
    }

    void run(String... lines) { for (String line : lines) this.game.type(line); }
    void tick(int times) { for (int i = 0; i < times; i++) this.game.tick(); }
    boolean saw(String text) { return this.shown.stream().anyMatch(line -> line.contains(text)); }
    class_1661 inventory() { return this.player.method_31548(); }
    class_1735 slot(int index) { return new class_1735(inventory(), index, 0, 0); }
    /**
     * Takes the 36 slots 0 to 35 and drops empty stacks.
     */
    List<class_1799> stacks() { return IntStream.range(0, 36).mapToObj(inventory()::method_5438).filter(stack -> !stack.method_7960()).toList(); }

    /** What the HUD callbacks draw this frame. */
    List<int[]> hud() {
        // Records fills on a 427 by 240 canvas and draws with a partial tick of 0.
        class_332 graphics = new class_332(427, 240);
        HudRenderCallback.EVENT.invoker().onHudRender(graphics, 0.0F);
        return graphics.fills;
    }

    /** The mod's actors: entities it added under its own negative ids. */
    List<class_1297> fakes() {
        List<class_1297> found = new ArrayList<>();
        // The mod's entities are told apart from real ones only by a negative id.
        for (class_1297 entity : this.client.field_1687.method_18112()) if (entity.method_5628() < 0) found.add(entity);
        return found;
    }

    /** The blocks shown changing from stone, with what they became. */
    Map<class_2338, String> disguisedBlocks() {
        Map<class_2338, String> blocks = new LinkedHashMap<>();
        for (String line : this.shown) {
            Matcher match = BLOCK_FROM_STONE.matcher(line);
            // A later line for the same position overwrites the ore but keeps that position's
            // first-seen place in the order.
            if (match.matches()) blocks.put(new class_2338(Integer.parseInt(match.group(1)), Integer.parseInt(match.group(2)), Integer.parseInt(match.group(3))), match.group(4));
        }
        return blocks;
    }
}
