// Stand-in for Minecraft.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public abstract class AbstractSliderButton extends AbstractWidget {
  protected double value, f_93577_;
  public AbstractSliderButton(int x, int y, int w, int h, Component message, double value) {
    super(x, y, w, h, message);
    this.value = f_93577_ = value;
  }
  /**
   * Nothing is clamped to 0..1, and applyValue runs even when the value is unchanged, unlike
   * Minecraft's slider.
   */
  public void setValue(double value) {
    this.value = f_93577_ = value;
    updateMessage();
    m_5695_();
    applyValue();
    m_5697_();
  }
  protected void updateMessage() {}
  protected void m_5695_() {}
  protected void applyValue() {}
  protected void m_5697_() {}
}
