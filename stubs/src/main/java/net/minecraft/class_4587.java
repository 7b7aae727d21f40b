// Stand-in for Minecraft's MatrixStack; a type a mixin names, empty here.
package net.minecraft;

public class class_4587 { }
