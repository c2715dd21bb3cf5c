// Stand-in for NeoForge.
package net.neoforged.neoforge.common;

import java.util.*;
import java.util.concurrent.atomic.AtomicReference;

public class ModConfigSpec {
  public final List<ConfigValue<?>> values = new ArrayList<>();
  public static class Builder extends ModConfigSpec {
    public Builder comment(String... comment) { return this; }
    public Builder push(String name) { return this; }
    public Builder pop() { return this; }
    public ConfigValue<Boolean> define(String key, boolean value) { return add(key, value); }
    /**
     * Both range overloads ignore min and max, while NeoForge checks values against the range and
     * corrects them on load.
     */
    public ConfigValue<Integer> defineInRange(String key, int value, int min, int max) { return add(key, value); }
    public ConfigValue<Double> defineInRange(String key, double value, double min, double max) { return add(key, value); }
    public <E extends Enum<E>> ConfigValue<E> defineEnum(String key, E value) { return add(key, value); }
    public ModConfigSpec build() { return this; }
    private <T> ConfigValue<T> add(String key, T value) {
      var config = new ConfigValue<>(key, new AtomicReference<>(value));
      values.add(config);
      return config;
    }
  }
  public record ConfigValue<T>(String key, AtomicReference<T> value) {
    public T get() { return value.get(); }
    public void set(T value) { this.value.set(value); }
  }
}
