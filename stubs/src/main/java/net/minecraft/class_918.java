// Stand-in for Minecraft's ItemRenderer; a mixin target, empty here (the stand-in game applies no mixins).
package net.minecraft;

public class class_918 { }
