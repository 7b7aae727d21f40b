// Stand-in for Minecraft's ClientPlayNetworkHandler; only the player list.
package net.minecraft;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class class_634 {
    private final Map<UUID, class_640> players = new LinkedHashMap<>();

    /**
     * Main adds the entries here, where in Minecraft the server's packets fill this list.
     */
    public void add(class_640 entry) { this.players.put(entry.method_2966().getId(), entry); }
    public class_640 method_2871(UUID id) { return this.players.get(id); }
    public Collection<class_640> method_2880() { return this.players.values(); }
}
