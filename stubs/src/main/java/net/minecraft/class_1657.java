// Stand-in for Minecraft's PlayerEntity: a profile and an inventory, whose selected slot is the main hand.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_1657 extends class_1309 {
    private final GameProfile profile;
    private final class_1661 inventory = new class_1661();

    public class_1657(class_1937 world, GameProfile profile) { super(class_1299.field_6097, world); this.profile = profile; this.uuid = profile.getId(); }

    public GameProfile method_7334() { return this.profile; }
    public class_1661 method_31548() { return this.inventory; }
    @Override public class_1799 method_5998(class_1268 hand) { return hand == class_1268.field_5808 ? this.inventory.method_7391() : super.method_5998(hand); }
    /**
     * Drops the message; Minecraft's player shows it in chat or above the hotbar.
     */
    public void method_7353(class_2561 message, boolean overlay) { }
    @Override public String toString() { return this.profile.getName() + " #" + method_5628(); }
}
