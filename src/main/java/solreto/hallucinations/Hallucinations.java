/*
 * Logs one line when the mod loader initializes it, and holds the shared mod id, the logger and a
 * helper for building identifiers under that id.
 */
package solreto.hallucinations;

import net.fabricmc.api.ModInitializer;
import net.minecraft.class_2960;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Hallucinations implements ModInitializer {
    public static final String MOD_ID = "hallucinations";

    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        LOGGER.info("Hallucinations initialized. The client can no longer entirely trust its senses.");
    }

    /**
     * Pairs MOD_ID with the given path, so id("x") passes "hallucinations" and "x" to the
     * class_2960 constructor.
     */
    public static class_2960 id(String path) {
        return new class_2960(MOD_ID, path);
    }
}
