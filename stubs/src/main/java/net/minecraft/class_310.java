// Stand-in for Minecraft's MinecraftClient: the one client, whose world, player and connection the stand-in game (client/main/Main) sets.
package net.minecraft;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();

    public class_746 field_1724;
    public class_638 field_1687;
    public class_239 field_1765;
    public final class_315 field_1690 = new class_315();
    public final class_329 field_1705 = new class_329();
    public class_634 networkHandler;
    public boolean paused;
    private final class_1060 textureManager = new class_1060();
    private final class_3300 resourceManager = new class_3300();

    public static class_310 method_1551() { return INSTANCE; }
    public boolean method_1493() { return this.paused; }
    /**
     * Answers the field that Main sets, where Minecraft reads the handler from its player and
     * gives null when there is no player.
     */
    public class_634 method_1562() { return this.networkHandler; }
    public class_1060 method_1531() { return this.textureManager; }
    public class_3300 method_1478() { return this.resourceManager; }
}
