// Stand-in for Minecraft's DimensionType: turns a time of day into the sun's angle (0 and 1 at noon, 0.5 at midnight).
package net.minecraft;

public class class_2874 {
    public float method_28528(long time) {
        double day = (time / 24000.0 - 0.25) - Math.floor(time / 24000.0 - 0.25);
        double eased = 0.5 - Math.cos(day * Math.PI) / 2.0;
        return (float) (day * 2.0 + eased) / 3.0F;
    }
}
