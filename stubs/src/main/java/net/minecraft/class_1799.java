// Stand-in for Minecraft's ItemStack: an item, a count and an optional custom name.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(class_1802.field_8162, 0);

    private final class_1792 item;
    private int count;
    private class_2561 customName;

    public class_1799(class_1792 item) { this(item, 1); }
    public class_1799(class_1792 item, int count) { this.item = item; this.count = count; }

    public boolean method_7960() { return this.item == class_1802.field_8162 || this.count <= 0; }
    public class_1792 method_7909() { return method_7960() ? class_1802.field_8162 : this.item; }
    public int method_7947() { return method_7960() ? 0 : this.count; }
    public void method_7939(int count) { this.count = count; }
    public boolean method_7938() { return this.customName != null; }
    public class_2561 method_7964() { return this.customName != null ? this.customName : this.item.method_7848(); }
    public class_1799 method_7977(class_2561 name) { this.customName = name; return this; }
    public boolean method_19267() { return this.item.food; }
    public boolean method_7963() { return this.item.maxDamage > 0; }
    public int method_7914() { return this.item.maxCount; }
    public class_1814 method_7932() { return this.item.rarity; }
    public class_1839 method_7976() { return this.item.method_7853(this); }
    public int method_7935() { return this.item.method_7881(this); }

    /** The name, then (for an advanced tooltip) the item's id. */
    public List<class_2561> method_7950(class_1657 player, class_1836 context) {
        List<class_2561> lines = new ArrayList<>(List.of(method_7964()));
        // Only the name and id; Minecraft's tooltip also lists enchantments, lore, durability and
        // more.
        if (context.method_8035()) lines.add(class_2561.method_43470(class_7923.field_41178.method_10221(this.item).toString()));
        return lines;
    }

    @Override public String toString() { return method_7947() + " " + method_7964(); }
}
