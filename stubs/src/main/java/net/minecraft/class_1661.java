// Stand-in for Minecraft's PlayerInventory: 36 slots, the selected hotbar slot held in the main hand.
package net.minecraft;

import java.util.Arrays;

public class class_1661 implements class_1263 {
    public int field_7545;
    private final class_1799[] stacks = new class_1799[36];

    public class_1661() { Arrays.fill(this.stacks, class_1799.field_8037); }
    @Override public int method_5439() { return this.stacks.length; }
    @Override public class_1799 method_5438(int slot) { return this.stacks[slot]; }
    @Override public void method_5447(int slot, class_1799 stack) { this.stacks[slot] = stack; }
    public class_1799 method_7391() { return this.stacks[this.field_7545]; }
}
