// Stand-in for Minecraft's CommandRegistryAccess, handed to command registration.
package net.minecraft;

public final class class_7157 { }
