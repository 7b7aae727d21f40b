// Stand-in for Minecraft's LivingEntity: health, equipment, a hand in use and a swing.
package net.minecraft;

import java.util.EnumMap;
import java.util.Map;

public class class_1309 extends class_1297 {
    public final class_8080 field_42108 = new class_8080();
    public boolean field_6252;
    private final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
    private float health = 20.0F, maxHealth = 20.0F;
    private class_1268 activeHand;

    public class_1309(class_1299<?> type, class_1937 world) { super(type, world); }

    public float method_6032() { return this.health; }
    public float method_6063() { return this.maxHealth; }
    public void method_5673(class_1304 slot, class_1799 stack) { this.equipment.put(slot, stack); }
    public class_1799 method_5998(class_1268 hand) { return this.equipment.getOrDefault(hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171, class_1799.field_8037); }
    public class_1799 method_6047() { return method_5998(class_1268.field_5808); }
    public void method_6104(class_1268 hand) { this.field_6252 = true; }
    public boolean method_6115() { return this.activeHand != null; }
    public void method_6021() { this.activeHand = null; }

    /** Starts using the stack in that hand, unless the hand is empty or something is in use already. */
    public void method_6019(class_1268 hand) { if (!method_5998(hand).method_7960() && this.activeHand == null) this.activeHand = hand; }
}
