/*
 * A typed setting that holds its value in a volatile field until bind supplies a source. From then
 * on get reads only the source, and set still stores a value that get no longer returns.
 * Subclasses define parse, and load turns file text into a value, falling back to defaultValue
 * when the text is null, parse returns null, or parse throws IllegalArgumentException. text gives
 * the form that save writes back.
 */
package dev.torlerio.config;

import org.jetbrains.annotations.Nullable;

import java.util.function.Supplier;

/** One setting: side, optional group, key, default and comment lines; read from any thread. */
public abstract class Option<T> {
  public enum Side { COMMON, CLIENT }

  public final Side side;
  public final @Nullable String group;
  public final String key;
  public final T defaultValue;
  public final String[] comment;
  private volatile T value;
  private volatile @Nullable Supplier<T> source;

  Option(Side side, @Nullable String group, String key, T defaultValue, String... comment) {
    this.side = side;
    this.group = group;
    this.key = key;
    this.defaultValue = defaultValue;
    this.comment = comment;
    this.value = defaultValue;
  }

  public String translationKey() { return "torlerio.configuration." + key; }

  public T get() {
    Supplier<T> s = source;
    // Reading the field once means the check and the call see the same source even if bind runs
    // meanwhile.
    return s != null ? s.get() : value;
  }

  public void set(T value) { this.value = value; }

  /** Reads through {@code source} from now on (NeoForge's config values). */
  public void bind(Supplier<T> source) { this.source = source; }

  /** Null or an exception when malformed or out of range. */
  abstract @Nullable T parse(String text);

  String text() { return String.valueOf(get()); }

  /** Missing, malformed or out of range gives the default. */
  void load(@Nullable String text) {
    T v;
    try {
      v = text == null ? null : parse(text);
    } catch (IllegalArgumentException e) {
      v = null;
    }
    set(v != null ? v : defaultValue);
  }

  public static final class Bool extends Option<Boolean> {
    public Bool(Side side, @Nullable String group, String key, boolean def, String... comment) { super(side, group, key, def, comment); }

    @Override
    Boolean parse(String text) { return text.matches("true|false") ? Boolean.valueOf(text) : null; }
  }

  public static final class Int extends Option<Integer> {
    public final int min, max;

    public Int(Side side, @Nullable String group, String key, int def, int min, int max, String... comment) {
      super(side, group, key, def, comment);
      this.min = min;
      this.max = max;
    }

    @Override
    Integer parse(String text) {
      int v = Integer.parseInt(text);
      return v >= min && v <= max ? v : null;
    }
  }

  public static final class Dbl extends Option<Double> {
    public final double min, max;

    public Dbl(Side side, @Nullable String group, String key, double def, double min, double max, String... comment) {
      super(side, group, key, def, comment);
      this.min = min;
      this.max = max;
    }

    @Override
    Double parse(String text) {
      double v = Double.parseDouble(text);
      // Bounds are inclusive; "NaN" parses but fails both comparisons, giving null.
      return v >= min && v <= max ? v : null;
    }
  }

  public static final class Choice<E extends Enum<E>> extends Option<E> {
    public final Class<E> type;

    public Choice(Side side, @Nullable String group, String key, E def, String... comment) {
      super(side, group, key, def, comment);
      // getDeclaringClass gives the enum type even for a constant with its own body, where
      // getClass would give a subclass.
      this.type = def.getDeclaringClass();
    }

    @Override
    E parse(String text) { return Enum.valueOf(type, text.replace("\"", "")); }

    @Override
    String text() { return "\"" + get().name() + "\""; }
  }
}
