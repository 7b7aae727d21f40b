// Stand-in for Minecraft's Formatting; the four the mod uses.
package net.minecraft;

public enum class_124 { field_1054, field_1079, field_1056, field_1067 }
