// Stand-in for Minecraft's AbstractClientPlayerEntity: a player as the client draws it, with the skin from the player list.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public abstract class class_742 extends class_1657 {
    protected class_742(class_638 world, GameProfile profile) { super(world, profile); }

    public class_2960 method_3117() {
        class_634 network = class_310.method_1551().method_1562();
        class_640 entry = network == null ? null : network.method_2871(method_5667());
        return entry != null ? entry.method_2968() : class_1068.method_4648(method_5667());
    }
}
