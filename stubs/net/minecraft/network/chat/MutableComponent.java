// Stand-in for Minecraft's MutableComponent (net.minecraft.network.chat): a styled literal or translation key.
package net.minecraft.network.chat;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.function.UnaryOperator;

public class MutableComponent implements Component {
    /** The literal text, or the translation key. */
    public final String contents;
    public final boolean translatable;
    public Style style = Style.EMPTY;

    MutableComponent(String contents, boolean translatable) { this.contents = contents; this.translatable = translatable; }

    @Override
    public String getString() {
        return translatable && Lang.MAP.has(contents) ? Lang.MAP.get(contents).getAsString() : contents;
    }

    @Override
    public MutableComponent copy() {
        MutableComponent c = new MutableComponent(contents, translatable);
        c.style = style;
        return c;
    }

    public MutableComponent withStyle(UnaryOperator<Style> op) { style = op.apply(style); return this; }
    public MutableComponent m_130938_(UnaryOperator<Style> op) { return withStyle(op); }

    private static final class Lang {
        static final JsonObject MAP = load();

        static JsonObject load() {
            try (InputStream in = MutableComponent.class.getResourceAsStream("/assets/torlerio/lang/en_us.json")) {
                return in == null ? new JsonObject() : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }
}
