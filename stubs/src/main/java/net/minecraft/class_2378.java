// Stand-in for Minecraft's Registry (and DefaultedRegistry, when it has a default id): entries by id, and tags.
package net.minecraft;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

public class class_2378<T> {
    private final Map<class_2960, T> entries = new LinkedHashMap<>();
    private final Map<T, class_2960> ids = new HashMap<>();
    private final Map<class_2960, Set<T>> tags = new HashMap<>();
    private final class_2960 defaultId;

    public class_2378(class_2960 defaultId) { this.defaultId = defaultId; }

    public <V extends T> V register(String path, V value) {
        this.entries.put(new class_2960(path), value);
        this.ids.put(value, new class_2960(path));
        return value;
    }

    public void bind(class_2960 tag, T value) { this.tags.computeIfAbsent(tag, id -> new HashSet<>()).add(value); }
    public boolean isIn(class_6862<T> tag, T value) { return this.tags.getOrDefault(tag.id(), Set.of()).contains(value); }

    /** The entry with this id; a defaulted registry answers its default entry for an id it does not hold. */
    public T method_10223(class_2960 id) { return this.entries.containsKey(id) || this.defaultId == null ? this.entries.get(id) : this.entries.get(this.defaultId); }
    public class_2960 method_10221(T value) { return this.ids.getOrDefault(value, this.defaultId); }
    public boolean method_10250(class_2960 id) { return this.entries.containsKey(id); }
    public Stream<T> method_10220() { return this.entries.values().stream(); }
}
