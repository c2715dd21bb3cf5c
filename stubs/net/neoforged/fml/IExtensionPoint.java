// Stand-in for NeoForge's IExtensionPoint (net.neoforged.fml): marker for what a mod hands its loader.
package net.neoforged.fml;

public interface IExtensionPoint {}
