// Stand-in for Minecraft's RegistryKey: names a registry or one of its entries (a dimension, say).
package net.minecraft;

public final class class_5321<T> {
    private final class_2960 value;

    public class_5321(class_2960 value) { this.value = value; }
    public class_2960 method_29177() { return this.value; }
    @Override public String toString() { return this.value.toString(); }
}
