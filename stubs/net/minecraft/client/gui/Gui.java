// Stand-in for Minecraft's Gui (net.minecraft.client.gui): the in-game overlay; here only screen switching.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

public class Gui {
    private final Minecraft minecraft;

    public Gui(Minecraft minecraft) { this.minecraft = minecraft; }

    public void setScreen(Screen screen) { minecraft.setScreen(screen); }
}
