// Stand-in for Minecraft.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public class Button extends AbstractWidget {
  public interface OnPress { void onPress(Button button); }
  OnPress onPress;
  Button(int x, int y, int w, int h, Component message, OnPress onPress) { super(x, y, w, h, message); this.onPress = onPress; }
  public void onClick() { onPress.onPress(this); }
  /**
   * Returns a Button rather than Minecraft's Button.Builder, so build hands back the same object.
   */
  public static Button builder(Component message, OnPress onPress) { return new Button(0, 0, 150, 20, message, onPress); }
  public static Button m_253074_(Component message, OnPress onPress) { return builder(message, onPress); }
  public Button bounds(int x, int y, int w, int h) { return new Button(x, y, w, h, message, onPress); }
  public Button m_252987_(int x, int y, int w, int h) { return bounds(x, y, w, h); }
  public Button build() { return this; }
  public Button m_253136_() { return this; }
}
