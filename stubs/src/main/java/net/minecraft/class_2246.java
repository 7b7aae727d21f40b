// Stand-in for Minecraft's Blocks: air, stone, deepslate and a few ores, tagged as the c: ore tags do.
package net.minecraft;

public final class class_2246 {
    public static final class_2248 field_10124 = class_7923.field_41175.register("air", new class_2248(0.0F, true, false, false));
    public static final class_2248 field_10340 = class_7923.field_41175.register("stone", new class_2248(1.5F, false, false, false));
    public static final class_2248 field_28888 = class_7923.field_41175.register("deepslate", new class_2248(3.0F, false, false, false));

    static {
        ore("coal_ore", "stone");
        ore("iron_ore", "stone");
        ore("diamond_ore", "stone");
        ore("deepslate_diamond_ore", "deepslate");
        ore("nether_quartz_ore", "netherrack");
        ore("nether_gold_ore", "netherrack");
        ore("ancient_debris", "netherrack");
    }

    private static void ore(String path, String ground) {
        // Every ore gets hardness 3 here, where Minecraft makes ancient debris and deepslate ores
        // harder and loads these tags from data packs.
        class_2248 block = class_7923.field_41175.register(path, new class_2248(3.0F, false, false, false));
        class_7923.field_41175.bind(new class_2960("c", "ores"), block);
        class_7923.field_41175.bind(new class_2960("c", "ores_in_ground/" + ground), block);
    }
}
