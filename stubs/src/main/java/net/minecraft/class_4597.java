// Stand-in for Minecraft's VertexConsumerProvider; a type a mixin names, empty here.
package net.minecraft;

public class class_4597 { }
