// Stand-in for Minecraft's Box: an axis-aligned box.
package net.minecraft;

public final class class_238 {
    public final double field_1323, field_1322, field_1321, field_1320, field_1325, field_1324;

    /**
     * The corners are kept as given, where Minecraft's Box swaps them so that each minimum is the
     * smaller value.
     */
    public class_238(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) { this.field_1323 = minX; this.field_1322 = minY; this.field_1321 = minZ; this.field_1320 = maxX; this.field_1325 = maxY; this.field_1324 = maxZ; }
    public class_238 method_1014(double by) { return new class_238(this.field_1323 - by, this.field_1322 - by, this.field_1321 - by, this.field_1320 + by, this.field_1325 + by, this.field_1324 + by); }
    public boolean method_994(class_238 other) { return this.field_1323 < other.field_1320 && this.field_1320 > other.field_1323 && this.field_1322 < other.field_1325 && this.field_1325 > other.field_1322 && this.field_1321 < other.field_1324 && this.field_1324 > other.field_1321; }
}
