// Stand-in for ModMenu's ModMenuApi (com.terraformersmc.modmenu.api): the "modmenu" entrypoint interface.
package com.terraformersmc.modmenu.api;

public interface ModMenuApi {
    default ConfigScreenFactory<?> getModConfigScreenFactory() { return parent -> null; }
}
