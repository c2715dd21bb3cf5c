// Stand-in for Minecraft's Style (net.minecraft.network.chat): text style, here only bold.
package net.minecraft.network.chat;

public record Style(Boolean bold) {
    public static final Style EMPTY = new Style(null);

    public Style withBold(Boolean bold) { return new Style(bold); }
    public Style m_131136_(Boolean bold) { return withBold(bold); }
}
