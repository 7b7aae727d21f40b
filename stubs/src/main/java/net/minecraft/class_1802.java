// Stand-in for Minecraft's Items: the items the mod names and a few more for the stand-in game.
package net.minecraft;

public final class class_1802 {
    public static final class_1792 field_8162 = item("air", 64, 0, false, class_1814.field_8906, class_1839.field_8952, 0);
    public static final class_1792 field_8477 = item("diamond", 64, 0, false, class_1814.field_8906, class_1839.field_8952, 0);
    public static final class_1792 field_8705 = item("water_bucket", 1, 0, false, class_1814.field_8906, class_1839.field_8952, 0);
    public static final class_1792 field_8810 = item("torch", 64, 0, false, class_1814.field_8906, class_1839.field_8952, 0);
    public static final class_1792 field_8387 = item("compass", 64, 0, false, class_1814.field_8906, class_1839.field_8952, 0);
    public static final class_1792 field_8403 = item("iron_pickaxe", 1, 250, false, class_1814.field_8906, class_1839.field_8952, 0);
    public static final class_1792 field_8229 = item("bread", 64, 0, true, class_1814.field_8906, class_1839.field_8950, 32);
    public static final class_1792 field_8102 = item("bow", 1, 384, false, class_1814.field_8906, class_1839.field_8953, 72000);
    public static final class_1792 field_20412 = item("honeycomb", 64, 0, false, class_1814.field_8906, class_1839.field_8952, 0);

    static {
        // Unlike Minecraft's Items, these three are registered without a constant of their own.
        item("cobblestone", 64, 0, false, class_1814.field_8906, class_1839.field_8952, 0);
        item("golden_apple", 64, 0, true, class_1814.field_8903, class_1839.field_8950, 32);
        item("ender_pearl", 16, 0, false, class_1814.field_8906, class_1839.field_8952, 0);
    }

    private static class_1792 item(String path, int maxCount, int maxDamage, boolean food, class_1814 rarity, class_1839 useAction, int useTime) {
        return class_7923.field_41178.register(path, new class_1792(maxCount, maxDamage, food, rarity, useAction, useTime));
    }
}
