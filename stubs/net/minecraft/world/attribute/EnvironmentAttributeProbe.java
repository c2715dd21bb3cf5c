// Stand-in for Minecraft's EnvironmentAttributeProbe: the environment values at the camera.
package net.minecraft.world.attribute;

import java.util.HashMap;
import java.util.Map;

public class EnvironmentAttributeProbe {
    public final Map<EnvironmentAttribute<?>, Object> values = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T> T getValue(EnvironmentAttribute<T> attribute, float partialTick) {
        return (T) values.getOrDefault(attribute, attribute.defaultValue());
    }
}
