// Stand-in for Minecraft's MathHelper.
package net.minecraft;

public final class class_3532 {
    public static int method_15357(double value) { return (int) Math.floor(value); }
    public static double method_33723(double value) { return value * value; }
    /**
     * When min exceeds max, this answers min, while Minecraft's clamp answers max for any value
     * not below min.
     */
    public static float method_15363(float value, float min, float max) { return Math.max(min, Math.min(max, value)); }
}
