// Stand-in for Minecraft's CommonComponents (net.minecraft.network.chat): shared button texts.
package net.minecraft.network.chat;

public final class CommonComponents {
    public static final Component GUI_DONE = Component.literal("Done"), f_130655_ = GUI_DONE;
}
