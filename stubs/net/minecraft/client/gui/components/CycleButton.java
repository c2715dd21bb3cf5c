// Stand-in for Minecraft.
package net.minecraft.client.gui.components;

import java.util.List;
import java.util.function.Function;

import net.minecraft.network.chat.Component;

public class CycleButton<T> extends AbstractWidget {
  public interface OnValueChange<T> { void onValueChange(CycleButton<T> button, T value); }
  Function<T, Component> toText;
  List<T> values;
  T value;
  OnValueChange<T> onChange;
  CycleButton(Function<T, Component> toText) { super(0, 0, 0, 0, null); this.toText = toText; }
  public void onClick() {
    value = values.get((values.indexOf(value) + 1) % values.size());
    message = toText.apply(value);
    onChange.onValueChange(this, value);
  }
  public static CycleButton<Boolean> onOffBuilder(boolean on) { return builder(b -> Component.literal(b ? "ON" : "OFF"), on).withValues(true, false); }
  public static CycleButton<Boolean> m_168916_(boolean on) { return onOffBuilder(on); }
  public static <T> CycleButton<T> builder(Function<T, Component> toText, T value) { return new CycleButton<>(toText).m_168948_(value); }
  public static <T> CycleButton<T> m_168894_(Function<T, Component> toText) { return new CycleButton<>(toText); }
  public CycleButton<T> withValues(T... values) { this.values = List.of(values); return this; }
  public CycleButton<T> m_168961_(T... values) { return withValues(values); }
  public CycleButton<T> m_168948_(T value) { this.value = value; return this; }
  public CycleButton<T> displayOnlyValue() { return this; }
  public CycleButton<T> m_168929_() { return this; }
  /**
   * The name is ignored and the message shows only the value, as if displayOnlyValue were set,
   * while Minecraft otherwise prefixes the name.
   */
  public CycleButton<T> create(int x, int y, int w, int h, Component name, OnValueChange<T> onChange) {
    this.x = x;
    this.y = y;
    width = w;
    height = h;
    this.onChange = onChange;
    message = toText.apply(value);
    return this;
  }
  public CycleButton<T> m_168936_(int x, int y, int w, int h, Component name, OnValueChange<T> onChange) { return create(x, y, w, h, name, onChange); }
}
