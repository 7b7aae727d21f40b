// Stand-in for Minecraft's BlockPos: whole block coordinates.
package net.minecraft;

public final class class_2338 {
    private final int x, y, z;

    public class_2338(int x, int y, int z) { this.x = x; this.y = y; this.z = z; }
    public static class_2338 method_49637(double x, double y, double z) { return new class_2338(class_3532.method_15357(x), class_3532.method_15357(y), class_3532.method_15357(z)); }
    public int method_10263() { return this.x; }
    public int method_10264() { return this.y; }
    public int method_10260() { return this.z; }
    public class_2338 method_10069(int dx, int dy, int dz) { return new class_2338(this.x + dx, this.y + dy, this.z + dz); }
    public class_2338 method_10093(class_2350 direction) { return method_10069(direction.dx, direction.dy, direction.dz); }
    public class_2338 method_10074() { return method_10069(0, -1, 0); }
    public class_2338 method_10084() { return method_10069(0, 1, 0); }
    public class_2338 method_10086(int distance) { return method_10069(0, distance, 0); }
    public class_2338 method_10062() { return this; }
    public double method_10262(class_2338 other) { return class_3532.method_33723(this.x - other.x) + class_3532.method_33723(this.y - other.y) + class_3532.method_33723(this.z - other.z); }
    @Override public boolean equals(Object other) { return other instanceof class_2338 pos && pos.x == this.x && pos.y == this.y && pos.z == this.z; }
    @Override public int hashCode() { return (this.x * 31 + this.y) * 31 + this.z; }
    /**
     * Prints the bare coordinates, where Minecraft's BlockPos prints named fields.
     */
    @Override public String toString() { return this.x + " " + this.y + " " + this.z; }
}
