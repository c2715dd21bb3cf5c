// Stand-in for Minecraft's AbstractSliderButton (net.minecraft.client.gui.components): a 0..1 value slider.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public abstract class AbstractSliderButton extends AbstractWidget {
    protected double value, f_93577_;

    public AbstractSliderButton(int x, int y, int width, int height, Component message, double value) {
        super(x, y, width, height, message);
        this.value = f_93577_ = value;
    }

    /** Host: drag the slider to v (clamped to 0..1); updates the message and applies the value. */
    public void setValue(double v) {
        value = f_93577_ = Math.max(0, Math.min(1, v));
        updateMessage();
        m_5695_();
        applyValue();
        m_5697_();
    }

    protected void updateMessage() {}
    protected void applyValue() {}
    protected void m_5695_() {}
    protected void m_5697_() {}
}
