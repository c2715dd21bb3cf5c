// Stand-in for Forge.
package net.minecraftforge.fml;

import java.util.HashMap;
import java.util.function.Supplier;

public enum ModLoadingContext {
  INSTANCE;
  private final HashMap<Class<?>, Supplier<?>> extensions = new HashMap<>();
  public static ModLoadingContext get() { return INSTANCE; }
  public void registerExtensionPoint(Class<?> point, Supplier<?> extension) { extensions.put(point, extension); }
  public <T> T getExtension(Class<T> point) { return point.cast(extensions.get(point).get()); }
}
