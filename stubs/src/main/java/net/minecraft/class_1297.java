// Stand-in for Minecraft's Entity: position, rotation, movement that stops at solid blocks, and removal.
package net.minecraft;

import java.util.UUID;

public class class_1297 {
    private static int lastId;

    private final class_1299<?> type;
    protected final class_1937 world;
    protected UUID uuid = UUID.randomUUID();
    private int id = ++lastId;
    private double x, y, z;
    private float yaw, pitch, headYaw, bodyYaw;
    private boolean onGround, noGravity, sneaking, sprinting;
    private class_5529 removal;

    public class_1297(class_1299<?> type, class_1937 world) { this.type = type; this.world = world; }

    public int method_5628() { return this.id; }
    public void method_5838(int id) { this.id = id; }
    public UUID method_5667() { return this.uuid; }
    public class_1299<?> method_5864() { return this.type; }
    public double method_23317() { return this.x; }
    public double method_23318() { return this.y; }
    public double method_23321() { return this.z; }
    /**
     * Eyes sit at 0.9 of the type's height, 1.62 for a player; Minecraft's default is 0.85.
     */
    public double method_23320() { return this.y + this.type.height * 0.9; }
    public class_243 method_19538() { return new class_243(this.x, this.y, this.z); }
    public class_243 method_33571() { return new class_243(this.x, method_23320(), this.z); }
    public class_2338 method_24515() { return class_2338.method_49637(this.x, this.y, this.z); }
    public void method_5814(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public void method_33574(class_243 pos) { method_5814(pos.field_1352, pos.field_1351, pos.field_1350); }
    public float method_36454() { return this.yaw; }
    public void method_36456(float yaw) { this.yaw = yaw; }
    public void method_36457(float pitch) { this.pitch = pitch; }
    public void method_5847(float headYaw) { this.headYaw = headYaw; }
    public void method_5636(float bodyYaw) { this.bodyYaw = bodyYaw; }
    public boolean method_24828() { return this.onGround; }
    public void method_5875(boolean noGravity) { this.noGravity = noGravity; }
    public void method_5660(boolean sneaking) { this.sneaking = sneaking; }
    public void method_5728(boolean sprinting) { this.sprinting = sprinting; }
    public double method_5858(class_1297 other) { return class_3532.method_33723(this.x - other.x) + class_3532.method_33723(this.y - other.y) + class_3532.method_33723(this.z - other.z); }
    public class_238 method_5829() { return new class_238(this.x - this.type.width / 2, this.y, this.z - this.type.width / 2, this.x + this.type.width / 2, this.y + this.type.height, this.z + this.type.width / 2); }

    /** The unit vector the entity looks along; yaw 0 faces +Z. */
    public class_243 method_5720() {
        double pitchRad = Math.toRadians(this.pitch), yawRad = Math.toRadians(-this.yaw);
        return new class_243(Math.sin(yawRad) * Math.cos(pitchRad), -Math.sin(pitchRad), Math.cos(yawRad) * Math.cos(pitchRad));
    }

    /** A wall stops the horizontal part; a solid block below ends a fall on top of it, one above ends a rise. */
    public void method_5784(class_1313 type, class_243 movement) {
        double nx = this.x + movement.field_1352, ny = this.y + movement.field_1351, nz = this.z + movement.field_1350;
        // Only the cells at the feet and one above the target are tested, not the box, and both
        // horizontal parts are undone together, so there is no sliding along a wall or stepping up
        // as in Minecraft.
        if (solid(nx, this.y, nz) || solid(nx, this.y + 1, nz)) { nx = this.x; nz = this.z; }
        this.onGround = movement.field_1351 < 0 && solid(nx, ny, nz);
        if (this.onGround) ny = Math.floor(ny) + 1;
        else if (movement.field_1351 > 0 && solid(nx, ny + this.type.height, nz)) ny = this.y;
        method_5814(nx, ny, nz);
    }

    private boolean solid(double x, double y, double z) { return !this.world.method_8320(class_2338.method_49637(x, y, z)).method_26215(); }

    public void method_5650(class_5529 reason) { this.removal = reason; }
    public void method_31472() { method_5650(class_5529.field_26999); }
    @Override public String toString() { return this.type + " #" + this.id; }

    public enum class_5529 { field_26999 }
}
