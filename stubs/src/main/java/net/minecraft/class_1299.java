// Stand-in for Minecraft's EntityType: a size and a factory; the player type makes nothing.
package net.minecraft;

import java.util.function.BiFunction;

public final class class_1299<T extends class_1297> {
    public static final class_1299<class_1657> field_6097 = register("player", 0.6F, 1.8F, null);

    static {
        // These mobs and the snowball build plain base-class entities here, while Minecraft builds
        // each type's own entity class.
        register("zombie", 0.6F, 1.95F, class_1309::new);
        register("skeleton", 0.6F, 1.99F, class_1309::new);
        register("cow", 0.9F, 1.4F, class_1309::new);
        register("pig", 0.9F, 0.9F, class_1309::new);
        register("snowball", 0.25F, 0.25F, class_1297::new);
    }

    final float width, height;
    private final BiFunction<class_1299<T>, class_1937, T> factory;

    private class_1299(float width, float height, BiFunction<class_1299<T>, class_1937, T> factory) { this.width = width; this.height = height; this.factory = factory; }

    private static <T extends class_1297> class_1299<T> register(String path, float width, float height, BiFunction<class_1299<T>, class_1937, T> factory) {
        return class_7923.field_41177.register(path, new class_1299<>(width, height, factory));
    }

    public T method_5883(class_1937 world) { return this.factory == null ? null : this.factory.apply(this, world); }
    @Override public String toString() { return class_7923.field_41177.method_10221(this).method_12832(); }
}
