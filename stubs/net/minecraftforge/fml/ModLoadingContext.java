// Stand-in for Forge's ModLoadingContext: the mod's registered extension points.
package net.minecraftforge.fml;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();
    private final Map<Class<?>, Supplier<?>> extensions = new HashMap<>();

    public static ModLoadingContext get() {
        return INSTANCE;
    }

    public <T extends Record & IExtensionPoint<T>> void registerExtensionPoint(Class<? extends IExtensionPoint<T>> point, Supplier<T> extension) {
        extensions.put(point, extension);
    }

    /** Host-facing: the extension registered for that point (as the mods list asks for it), or null. */
    @SuppressWarnings("unchecked")
    public <T extends Record> T getExtension(Class<? extends IExtensionPoint<T>> point) {
        Supplier<?> extension = extensions.get(point);
        return extension == null ? null : (T) extension.get();
    }
}
