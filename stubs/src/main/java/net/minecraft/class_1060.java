// Stand-in for Minecraft's TextureManager: the textures registered by id.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1060 {
    private final Map<class_2960, class_1044> textures = new HashMap<>();

    public void method_4616(class_2960 id, class_1044 texture) { this.textures.put(id, texture); }
    public class_1044 method_4619(class_2960 id) { return this.textures.get(id); }
}
