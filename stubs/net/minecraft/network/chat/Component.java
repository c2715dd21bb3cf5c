// Stand-in for Minecraft.
package net.minecraft.network.chat;

import java.io.InputStreamReader;
import java.util.function.UnaryOperator;

import com.google.gson.*;

public record Component(String text, boolean translated) {
  static final JsonObject LANG = JsonParser.parseReader(new InputStreamReader(Component.class.getResourceAsStream("/assets/torlerio/lang/en_us.json"))).getAsJsonObject();
  public record Style(Boolean bold) {
    public Style withBold(Boolean bold) { return new Style(bold); }
    public Style m_131136_(Boolean bold) { return new Style(bold); }
  }
  public static Component translatable(String key) { return new Component(key, true); }
  public static Component literal(String text) { return new Component(text, false); }
  public static Component empty() { return literal(""); }
  public static Component m_237115_(String key) { return translatable(key); }
  public static Component m_237113_(String text) { return literal(text); }
  public static Component m_237119_() { return empty(); }
  public String getString() { return translated && LANG.has(text) ? LANG.get(text).getAsString() : text; }
  public Component copy() { return this; }
  public Component m_6881_() { return this; }
  /**
   * The style is ignored and the same component comes back, while Minecraft applies the style.
   */
  public Component withStyle(UnaryOperator<Style> op) { return this; }
  public Component m_130938_(UnaryOperator<Style> op) { return this; }
}
