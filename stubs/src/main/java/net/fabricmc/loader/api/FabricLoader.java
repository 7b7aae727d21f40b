// Stand-in for Fabric Loader: reads every fabric.mod.json on the classpath and builds the mods' entrypoints.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();
    // The game, the loader and the mods the stand-in game itself provides.
    private final Set<String> mods = new HashSet<>(Set.of("minecraft", "java", "fabricloader", "fabric-api", "voicechat"));
    private final Map<String, List<Object>> entrypoints = new LinkedHashMap<>();
    private Path gameDir;

    public static FabricLoader getInstance() { return INSTANCE; }

    /**
     * Before load() the game dir is null and this throws; Fabric's config dir is always set.
     */
    public Path getConfigDir() { return this.gameDir.resolve("config"); }

    public boolean isModLoaded(String id) { return this.mods.contains(id); }

    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Object entrypoint : this.entrypoints.getOrDefault(key, List.of())) found.add(type.cast(entrypoint));
        return found;
    }

    /** Loads the mods once; a later call keeps the first game dir and the instances already made. */
    public synchronized void load(Path gameDir) throws Exception {
        if (this.gameDir != null) return;
        this.gameDir = gameDir;
        Enumeration<URL> files = FabricLoader.class.getClassLoader().getResources("fabric.mod.json");
        while (files.hasMoreElements()) {
            JsonObject mod;
            try (Reader reader = new InputStreamReader(files.nextElement().openStream(), StandardCharsets.UTF_8)) { mod = JsonParser.parseReader(reader).getAsJsonObject(); }
            this.mods.add(mod.get("id").getAsString());
            if (!mod.has("entrypoints")) continue;
            for (Map.Entry<String, JsonElement> key : mod.getAsJsonObject("entrypoints").entrySet()) {
                for (JsonElement entry : key.getValue().getAsJsonArray()) {
                    // The adapter key is ignored and each name must be a class with a no-argument
                    // constructor; Fabric also takes a language adapter and Class::member
                    // references.
                    String name = entry.isJsonObject() ? entry.getAsJsonObject().get("value").getAsString() : entry.getAsString();
                    this.entrypoints.computeIfAbsent(key.getKey(), k -> new ArrayList<>()).add(Class.forName(name).getDeclaredConstructor().newInstance());
                }
            }
        }
    }
}
