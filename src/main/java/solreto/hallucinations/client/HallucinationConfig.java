/*
 * Loads and saves the client's settings as pretty-printed JSON in hallucinations.json, inside the
 * loader's config directory. load reads the file if it exists, clamps the event limit and fills in
 * a missing friends list. When the file is absent or reading throws, load builds defaults and
 * writes them back through save. save creates the parent directory first, and it logs I/O failures
 * instead of throwing them.
 */
package solreto.hallucinations.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

import solreto.hallucinations.Hallucinations;

@Environment(EnvType.CLIENT)
public final class HallucinationConfig {
    // Files are read into a config whose friends start out null, so an omitted list is seen below.
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().registerTypeAdapter(HallucinationConfig.class, (InstanceCreator<HallucinationConfig>) type -> {
        HallucinationConfig blank = new HallucinationConfig();
        blank.friends = null;
        return blank;
    }).create();
    private static final Path PATH = FabricLoader.getInstance().getConfigDir().resolve("hallucinations.json");

    /**
     * load clamps this into 1..5, so a stored 0 becomes 1 and a stored 9 becomes 5.
     */
    public int maximumSimultaneousEvents = 5;
    public boolean enabled = true;
    public boolean changeNotices = false;
    public boolean panicEvents = true;
    public boolean fakeFriendEvents = true;
    public boolean fakeChatMessages = true;
    public boolean skySwapEvents = true;
    public boolean voiceChatEvents = true;
    public boolean falseStatEvents = true;
    /**
     * A file that omits this key yields an empty list, not these two names, because the instance
     * creator above nulls the field before load replaces it.
     */
    public List<String> friends = new ArrayList<>(List.of("Dinnerbone", "Notch"));

    public static HallucinationConfig load() {
        try {
            if (Files.exists(PATH)) {
                // Gson returns null for an empty file, so the clamp on the next line throws and
                // the catch sends control to the default path below.
                HallucinationConfig loaded = GSON.fromJson(Files.readString(PATH), HallucinationConfig.class);
                loaded.maximumSimultaneousEvents = Math.max(1, Math.min(5, loaded.maximumSimultaneousEvents));
                if (loaded.friends == null) loaded.friends = new ArrayList<>();
                return loaded;
            }
        } catch (Exception exception) {
            Hallucinations.LOGGER.warn("Could not read {}", PATH, exception);
        }
        // Reached when the file is missing or anything above threw; saving here replaces a
        // malformed file with defaults.
        HallucinationConfig config = new HallucinationConfig();
        config.save();
        return config;
    }

    public void save() {
        try {
            // Creates the config directory first, so a first run can write the file before that
            // directory exists.
            Files.createDirectories(PATH.getParent());
            Files.writeString(PATH, GSON.toJson(this));
        } catch (IOException exception) {
            Hallucinations.LOGGER.warn("Could not save {}", PATH, exception);
        }
    }

    public static Path path() {
        return PATH;
    }
}
