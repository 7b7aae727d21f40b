// Stand-in for Minecraft's DefaultSkinHelper: steve or alex, by the id.
package net.minecraft;

import java.util.UUID;

public final class class_1068 {
    public static class_2960 method_4648(UUID id) { return new class_2960((id.hashCode() & 1) == 0 ? "textures/entity/player/wide/steve.png" : "textures/entity/player/slim/alex.png"); }
}
