// Stand-in for Minecraft's Component (net.minecraft.network.chat): text, literal or translated from the mod's en_us.json.
package net.minecraft.network.chat;

public interface Component {
    String getString();

    MutableComponent copy();

    default MutableComponent m_6881_() { return copy(); }

    static MutableComponent translatable(String key) { return new MutableComponent(key, true); }
    static MutableComponent literal(String text) { return new MutableComponent(text, false); }
    static MutableComponent empty() { return literal(""); }
    static MutableComponent m_237115_(String key) { return translatable(key); }
    static MutableComponent m_237113_(String text) { return literal(text); }
    static MutableComponent m_237119_() { return empty(); }
}
