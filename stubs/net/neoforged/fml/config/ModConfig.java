// Stand-in for NeoForge's ModConfig (net.neoforged.fml.config): here only its Type (which side's file).
package net.neoforged.fml.config;

public final class ModConfig {
    private ModConfig() {}

    public enum Type { COMMON, CLIENT, SERVER }
}
