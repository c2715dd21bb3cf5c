// Stand-in for Minecraft.
package net.minecraft.world.attribute;

import java.util.*;

public class EnvironmentAttributeProbe {
  public final Map<EnvironmentAttributes.Attribute<?>, Object> values = new HashMap<>();
  @SuppressWarnings("unchecked")
  public <T> T getValue(EnvironmentAttributes.Attribute<T> attribute, float partialTick) { return (T) values.getOrDefault(attribute, attribute.defaultValue()); }
}
