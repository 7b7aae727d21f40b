// Stand-in for Minecraft's KeyBinding: a key that is down or up.
package net.minecraft;

public class class_304 {
    private boolean pressed;

    public boolean method_1434() { return this.pressed; }
    public void method_23481(boolean pressed) { this.pressed = pressed; }
}
