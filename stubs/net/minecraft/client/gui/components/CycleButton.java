// Stand-in for Minecraft's CycleButton (net.minecraft.client.gui.components): a button cycling through values.
package net.minecraft.client.gui.components;

import java.util.List;
import java.util.function.Function;
import net.minecraft.network.chat.Component;

public class CycleButton<T> extends AbstractWidget {
    public interface OnValueChange<T> { void onValueChange(CycleButton<T> button, T value); }

    private final List<T> values;
    private final Function<T, Component> toText;
    private final boolean onlyValue;
    private final Component name;
    private final OnValueChange<T> onChange;
    private int index;

    CycleButton(int x, int y, int w, int h, Component name, Builder<T> b, OnValueChange<T> onChange) {
        super(x, y, w, h, name);
        this.values = b.values; this.toText = b.toText; this.onlyValue = b.onlyValue; this.name = name; this.onChange = onChange;
        index = Math.max(0, values.indexOf(b.initial));
        message = text();
    }

    private Component text() {
        Component v = toText.apply(values.get(index));
        return onlyValue ? v : Component.literal(name.getString() + ": " + v.getString());
    }

    /** Moves to the next value, shows it and reports it. */
    @Override
    public void onClick() {
        index = (index + 1) % values.size();
        message = text();
        onChange.onValueChange(this, values.get(index));
    }

    public static Builder<Boolean> onOffBuilder(boolean initial) {
        return new Builder<Boolean>(b -> Component.literal(b ? "ON" : "OFF")).withValues(true, false).m_168948_(initial);
    }
    public static Builder<Boolean> m_168916_(boolean initial) { return onOffBuilder(initial); }
    public static <T> Builder<T> builder(Function<T, Component> toText, T initial) { return new Builder<>(toText).m_168948_(initial); }
    public static <T> Builder<T> m_168894_(Function<T, Component> toText) { return new Builder<>(toText); }

    public static class Builder<T> {
        private final Function<T, Component> toText;
        private List<T> values = List.of();
        private T initial;
        private boolean onlyValue;

        Builder(Function<T, Component> toText) { this.toText = toText; }

        @SafeVarargs
        public final Builder<T> withValues(T... values) { this.values = List.of(values); return this; }
        @SafeVarargs
        public final Builder<T> m_168961_(T... values) { return withValues(values); }
        /** withInitialValue */
        public Builder<T> m_168948_(T initial) { this.initial = initial; return this; }
        public Builder<T> displayOnlyValue() { onlyValue = true; return this; }
        public Builder<T> m_168929_() { return displayOnlyValue(); }

        public CycleButton<T> create(int x, int y, int w, int h, Component name, OnValueChange<T> onChange) {
            return new CycleButton<>(x, y, w, h, name, this, onChange);
        }
        public CycleButton<T> m_168936_(int x, int y, int w, int h, Component name, OnValueChange<T> onChange) {
            return create(x, y, w, h, name, onChange);
        }
    }
}
