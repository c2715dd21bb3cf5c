// Stand-in for NeoForge's IConfigSpec (net.neoforged.fml.config): marker for a config specification.
package net.neoforged.fml.config;

public interface IConfigSpec {}
