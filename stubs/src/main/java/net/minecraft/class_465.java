// Stand-in for Minecraft's HandledScreen; a mixin target, empty here (the stand-in game applies no mixins).
package net.minecraft;

public class class_465 { }
