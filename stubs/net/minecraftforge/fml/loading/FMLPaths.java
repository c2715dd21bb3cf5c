// Stand-in for Forge's FMLPaths: the game's folders (the host sets where the config folder is).
package net.minecraftforge.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    CONFIGDIR;

    public Path path = Path.of("config");

    public Path get() {
        return path;
    }
}
