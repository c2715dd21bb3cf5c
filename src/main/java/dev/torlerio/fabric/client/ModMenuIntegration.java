/*
 * Hooks the config screen into the mods list; the constructor reference receives the parent screen
 * to return to.
 */
package dev.torlerio.fabric.client;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

/** Mods list entry — opens {@link TorlerioConfigScreen}. */
public class ModMenuIntegration implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return TorlerioConfigScreen::new;
    }
}
