// Stand-in for Forge's IExtensionPoint: marks a record a mod hands to the loader (e.g. its config screen).
package net.minecraftforge.fml;

public interface IExtensionPoint<T extends Record> {}
