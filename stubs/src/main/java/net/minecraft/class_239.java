// Stand-in for Minecraft's HitResult: what the crosshair is on.
package net.minecraft;

public abstract class class_239 { }
