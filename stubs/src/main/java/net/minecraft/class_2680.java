// Stand-in for Minecraft's BlockState: a block's state, answering from its block.
package net.minecraft;

public class class_2680 {
    private final class_2248 block;

    public class_2680(class_2248 block) { this.block = block; }
    public boolean method_26215() { return this.block.air; }
    public boolean method_31709() { return this.block.blockEntity; }
    public class_3610 method_26227() { return new class_3610(!this.block.fluid); }
    public float method_26214(class_1937 world, class_2338 pos) { return this.block.hardness; }
    public boolean method_27852(class_2248 other) { return this.block == other; }
    public boolean method_26164(class_6862<class_2248> tag) { return class_7923.field_41175.isIn(tag, this.block); }
    @Override public String toString() { return this.block.toString(); }
}
