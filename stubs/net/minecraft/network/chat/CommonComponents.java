// Stand-in for Minecraft.
package net.minecraft.network.chat;

public class CommonComponents {
  public static final Component GUI_DONE = Component.literal("Done"), f_130655_ = GUI_DONE;
}
