// Stand-in for Minecraft's PlayerListEntry: a listed player and the skin the server sent for them.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.util.Locale;

public class class_640 {
    private final GameProfile profile;

    public class_640(GameProfile profile) { this.profile = profile; }
    public GameProfile method_2966() { return this.profile; }
    public class_2960 method_2968() { return new class_2960("skins/" + this.profile.getName().toLowerCase(Locale.ROOT)); }
}
