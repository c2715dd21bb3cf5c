// Stand-in for ModMenu's ConfigScreenFactory (com.terraformersmc.modmenu.api): builds a mod's settings screen.
package com.terraformersmc.modmenu.api;

import net.minecraft.client.gui.screens.Screen;

@FunctionalInterface
public interface ConfigScreenFactory<S extends Screen> {
    S create(Screen parent);
}
