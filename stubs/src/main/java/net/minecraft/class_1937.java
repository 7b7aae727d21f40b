// Stand-in for Minecraft's World: stone up to y 63 and air above, the blocks changed since, entities, time; it shows what a player would see change.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.client.main.Main;

public abstract class class_1937 implements class_5424 {
    public static final class_5321<class_1937> field_25179 = new class_5321<>(new class_2960("overworld"));
    public static final class_5321<class_1937> field_25180 = new class_5321<>(new class_2960("the_nether"));
    public static final class_5321<class_1937> field_25181 = new class_5321<>(new class_2960("the_end"));

    protected final Map<Integer, class_1297> entities = new LinkedHashMap<>();
    public final List<class_2394> particles = new ArrayList<>();
    private final Map<class_2338, class_2680> changed = new HashMap<>();
    private final class_5321<class_1937> key;
    private final class_2874 dimension = new class_2874();
    private long timeOfDay;

    protected class_1937(class_5321<class_1937> key) { this.key = key; }

    public class_5321<class_1937> method_27983() { return this.key; }
    @Override public class_2874 method_8597() { return this.dimension; }
    @Override public long method_8532() { return this.timeOfDay; }
    public void method_29089(long timeOfDay) { this.timeOfDay = timeOfDay; }

    public class_2680 method_8320(class_2338 pos) {
        class_2680 state = this.changed.get(pos);
        if (state != null) return state;
        // Unchanged blocks are stone from y -64 to 63 and air elsewhere, where Minecraft reads
        // them from loaded chunks.
        return (pos.method_10264() <= 63 && pos.method_10264() >= -64 ? class_2246.field_10340 : class_2246.field_10124).method_9564();
    }

    /**
     * The flags are ignored: there are no neighbour updates or client sync, only the stored state
     * and a shown line.
     */
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        class_2680 old = method_8320(pos);
        if (old == state) return false;
        this.changed.put(pos, state);
        Main.show("block " + pos + ": " + old + " -> " + state);
        return true;
    }

    /** The position above the highest non-air block of the column. */
    public class_2338 method_8598(class_2902.class_2903 type, class_2338 pos) {
        // The heightmap type is ignored, so every type gives the position above the highest
        // non-air block.
        for (int y = 319; y >= -64; y--) if (!method_8320(new class_2338(pos.method_10263(), y, pos.method_10260())).method_26215()) return new class_2338(pos.method_10263(), y + 1, pos.method_10260());
        return new class_2338(pos.method_10263(), -64, pos.method_10260());
    }

    public void method_8486(double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch, boolean useDistance) {
        Main.show(String.format(java.util.Locale.ROOT, "sound %s at %.1f %.1f %.1f", sound, x, y, z));
    }

    public void method_8406(class_2394 particle, double x, double y, double z, double velocityX, double velocityY, double velocityZ) { this.particles.add(particle); }

    public List<class_1297> method_8333(class_1297 except, class_238 box, Predicate<? super class_1297> predicate) {
        List<class_1297> found = new ArrayList<>();
        for (class_1297 entity : this.entities.values()) if (entity != except && entity.method_5829().method_994(box) && predicate.test(entity)) found.add(entity);
        return found;
    }
}
