// Stand-in for Minecraft's EntityRenderer; a mixin target, empty here (the stand-in game applies no mixins).
package net.minecraft;

public abstract class class_897<T extends class_1297> { }
