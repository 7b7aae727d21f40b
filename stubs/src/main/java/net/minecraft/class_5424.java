// Stand-in for Minecraft's LunarWorldView: the sky angle from the world's time.
package net.minecraft;

public interface class_5424 {
    class_2874 method_8597();
    long method_8532();

    default float method_30274(float tickDelta) { return method_8597().method_28528(method_8532()); }
}
