// Stand-in for Minecraft's Block: one default state, a hardness and what the state answers.
package net.minecraft;

public class class_2248 {
    final float hardness;
    final boolean air, blockEntity, fluid;
    private final class_2680 defaultState = new class_2680(this);

    public class_2248(float hardness, boolean air, boolean blockEntity, boolean fluid) { this.hardness = hardness; this.air = air; this.blockEntity = blockEntity; this.fluid = fluid; }
    public class_2680 method_9564() { return this.defaultState; }
    @Override public String toString() { return class_7923.field_41175.method_10221(this).method_12832(); }
}
