package dev.torlerio.fabric;

import dev.torlerio.config.ConfigFiles;
import dev.torlerio.config.Option;

import net.fabricmc.loader.api.FabricLoader;

/** Platform glue so the shared config code has a config directory to read/write. */
public final class FabricConfig {
    private FabricConfig() {}

    /**
     * Reads or writes only the options of the given side, always under the loader's config
     * directory.
     */
    public static void load(Option.Side side) {
        ConfigFiles.load(FabricLoader.getInstance().getConfigDir(), side);
    }

    public static void save(Option.Side side) {
        ConfigFiles.save(FabricLoader.getInstance().getConfigDir(), side);
    }
}
