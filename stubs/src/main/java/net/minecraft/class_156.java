// Stand-in for Minecraft's Util; its operating system "opens" a file by saying so, as no desktop is here.
package net.minecraft;

import java.io.File;

import net.minecraft.client.main.Main;

public final class class_156 {
    private static final class_158 OPERATING_SYSTEM = new class_158();

    public static class_158 method_668() { return OPERATING_SYSTEM; }

    public static final class class_158 {
        public void method_672(File file) { Main.show("open: " + file); }
    }
}
