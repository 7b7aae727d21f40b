// Stand-in for Minecraft's SoundEvents: the sounds the mod names and a few more.
package net.minecraft;

public final class class_3417 {
    public static final class_3414 field_15057 = sound("ambient.cave");
    public static final class_3414 field_14834 = sound("item.bucket.empty");
    public static final class_3414 field_26980 = sound("block.amethyst_block.chime");
    public static final class_3414 field_14879 = sound("entity.enderman.teleport");
    public static final class_3414 field_14993 = sound("block.fire.extinguish");

    static {
        sound("entity.zombie.ambient");
        sound("block.stone.step");
        sound("block.wooden_door.open");
    }

    private static class_3414 sound(String path) { return class_7923.field_41172.register(path, new class_3414()); }
}
