// Stand-in for Minecraft's Item: its stack size, durability, food, rarity and use.
package net.minecraft;

public class class_1792 {
    final int maxCount, maxDamage, useTime;
    final boolean food;
    final class_1814 rarity;
    private final class_1839 useAction;

    public class_1792(int maxCount, int maxDamage, boolean food, class_1814 rarity, class_1839 useAction, int useTime) { this.maxCount = maxCount; this.maxDamage = maxDamage; this.food = food; this.rarity = rarity; this.useAction = useAction; this.useTime = useTime; }
    public class_1799 method_7854() { return new class_1799(this); }
    public class_1839 method_7853(class_1799 stack) { return this.useAction; }
    public int method_7881(class_1799 stack) { return this.useTime; }

    /** The shown name, made from the id: water_bucket is "Water Bucket". */
    public class_2561 method_7848() {
        StringBuilder name = new StringBuilder();
        for (String word : toString().split("_")) name.append(name.length() > 0 ? " " : "").append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        return class_2561.method_43470(name.toString());
    }

    @Override public String toString() { return class_7923.field_41178.method_10221(this).method_12832(); }
}
