// Stand-in for Minecraft's Identifier: a namespace and a path.
package net.minecraft;

public final class class_2960 {
    private final String namespace;
    private final String path;

    public class_2960(String namespace, String path) {
        if (!namespace.matches("[a-z0-9_.-]+") || !path.matches("[a-z0-9/._-]+")) throw new IllegalArgumentException("Non [a-z0-9/._-] character in identifier: " + namespace + ":" + path);
        this.namespace = namespace;
        this.path = path;
    }

    /**
     * An id that starts with a colon gets an empty namespace and throws here, while Minecraft
     * reads it as minecraft.
     */
    public class_2960(String id) { this(id.contains(":") ? id.substring(0, id.indexOf(':')) : "minecraft", id.substring(id.indexOf(':') + 1)); }

    /** Parses "namespace:path" or "path" (namespace minecraft); null when it is not a valid identifier. */
    public static class_2960 method_12829(String id) {
        try { return new class_2960(id); } catch (IllegalArgumentException exception) { return null; }
    }

    public String method_12836() { return this.namespace; }
    public String method_12832() { return this.path; }
    @Override public boolean equals(Object other) { return other instanceof class_2960 id && id.namespace.equals(this.namespace) && id.path.equals(this.path); }
    @Override public int hashCode() { return 31 * this.namespace.hashCode() + this.path.hashCode(); }
    @Override public String toString() { return this.namespace + ":" + this.path; }
}
