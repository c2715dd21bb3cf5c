// Stand-in for Minecraft's Button (net.minecraft.client.gui.components): a button running its OnPress when clicked.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public class Button extends AbstractWidget {
    public interface OnPress { void onPress(Button button); }

    private final OnPress onPress;

    protected Button(int x, int y, int width, int height, Component message, OnPress onPress) {
        super(x, y, width, height, message);
        this.onPress = onPress;
    }

    @Override
    public void onClick() { onPress.onPress(this); }

    public static Builder builder(Component message, OnPress onPress) { return new Builder(message, onPress); }
    public static Builder m_253074_(Component message, OnPress onPress) { return builder(message, onPress); }

    public static class Builder {
        private final Component message;
        private final OnPress onPress;
        private int x, y, width = 150, height = 20;

        Builder(Component message, OnPress onPress) { this.message = message; this.onPress = onPress; }

        public Builder bounds(int x, int y, int width, int height) {
            this.x = x; this.y = y; this.width = width; this.height = height;
            return this;
        }
        public Builder m_252987_(int x, int y, int width, int height) { return bounds(x, y, width, height); }
        public Button build() { return new Button(x, y, width, height, message, onPress); }
        public Button m_253136_() { return build(); }
    }
}
