// Stand-in for Minecraft's ClientWorld: the entities the client knows by id.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.main.Main;

public class class_638 extends class_1937 {
    public class_638(class_5321<class_1937> key) { super(key); }

    public void method_2942(int id, class_1297 entity) {
        entity.method_5838(id);
        this.entities.put(id, entity);
        Main.show(String.format(java.util.Locale.ROOT, "entity added: %s at %.1f %.1f %.1f", entity, entity.method_23317(), entity.method_23318(), entity.method_23321()));
    }

    public void method_18107(int id, class_742 player) { method_2942(id, player); }

    public void method_2945(int id, class_1297.class_5529 reason) {
        class_1297 entity = this.entities.remove(id);
        if (entity == null) return;
        entity.method_5650(reason);
        Main.show("entity removed: " + entity);
    }

    /**
     * Returns a copy of the current entities, unlike Minecraft, whose iterable reads the world's
     * live entity lookup.
     */
    public Iterable<class_1297> method_18112() { return new ArrayList<>(this.entities.values()); }

    public List<class_742> method_18456() {
        List<class_742> players = new ArrayList<>();
        for (class_1297 entity : this.entities.values()) if (entity instanceof class_742 player) players.add(player);
        return players;
    }
}
