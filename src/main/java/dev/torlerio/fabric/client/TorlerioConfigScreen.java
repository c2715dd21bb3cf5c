/*
 * Builds a scrolling settings screen with a client section and then a common section, each made of
 * header lines and one row per option of that side. Each row's widget writes into its option as
 * soon as it changes, so nothing is buffered in the screen. Closing saves both sides to disk and
 * reopens the parent screen. Sliders map between the slider's 0..1 position and the option's
 * range, snapping integers and rounding doubles to two decimals.
 */
package dev.torlerio.fabric.client;

import dev.torlerio.SkylineConfig;
import dev.torlerio.config.Option;
import dev.torlerio.fabric.FabricConfig;

import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.function.DoubleConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.ContainerObjectSelectionList;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

import org.jetbrains.annotations.Nullable;

/**
 * Settings screen listing the {@link SkylineConfig#ALL} options, per side and grouped by
 * {@link Option#group} sub-category. Each row shows the translated name (its tooltip carries the
 * {@link Option#comment doc}) plus a typed widget. Changes apply instantly in memory and are saved
 * to disk when the screen closes.
 */
public class TorlerioConfigScreen extends Screen {
    /**
     * May be null; whatever was passed is handed back to setScreen on close.
     */
    private final Screen parent;

    public TorlerioConfigScreen(@Nullable Screen parent) {
        super(Component.translatable("torlerio.configuration.title"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        // The list starts at y=32 and is 64 px shorter than the screen, leaving 32 px above for
        // the title at y=12 and 32 px below for the Done button at height-27.
        OptionList list = addRenderableWidget(new OptionList(minecraft, width, height - 64, 32));
        for (Option.Side side : new Option.Side[]{Option.Side.CLIENT, Option.Side.COMMON}) {
            list.add(new Header(Component.translatable("torlerio.configuration.section." + side.name().toLowerCase(Locale.ROOT))));
            // The group is reset for each side, so the first grouped option of a side always gets
            // a sub-header. Options with a null group get none. A header is added only when the
            // group differs from the previous option's, so options of one group must be adjacent
            // in ALL. For example, groups a, a, b, a produce headers a, b, a.
            String group = null;
            for (Option<?> option : SkylineConfig.ALL) {
                if (option.side != side) continue;
                if (!Objects.equals(group, option.group)) {
                    group = option.group;
                    if (group != null) {
                        list.add(new Header(Component.translatable("torlerio.configuration." + group)));
                    }
                }
                list.add(new Row(option));
            }
        }
        // A 200 px button, centred by starting it 100 px left of the middle.
        addRenderableWidget(Button.builder(CommonComponents.GUI_DONE, button -> onClose())
                .bounds(width / 2 - 100, height - 27, 200, 20)
                .build());
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        graphics.centeredText(font, title, width / 2, 12, 0xFFFFFFFF);
    }

    @Override
    public void onClose() {
        // Both sides are saved whatever changed, since the widgets already wrote every edit into
        // memory.
        FabricConfig.save(Option.Side.CLIENT);
        FabricConfig.save(Option.Side.COMMON);
        minecraft.gui.setScreen(parent);
    }

    // -- List ---------------------------------------------------------------

    private static final class OptionList extends ContainerObjectSelectionList<Line> {
        OptionList(Minecraft minecraft, int width, int height, int y) {
            // Each line is 24 px tall, which fits the 20 px widgets with spacing.
            super(minecraft, width, height, y, 24);
        }

        void add(Line entry) {
            addEntry(entry);
        }

        @Override
        public int getRowWidth() {
            // Rows keep a 12 px margin per side on narrow screens and stop at 440 px. A 400 px
            // wide list gives 376, and a 1000 px one gives 440.
            return Math.min(width - 24, 440);
        }
    }

    private abstract static class Line extends ContainerObjectSelectionList.Entry<Line> {
    }

    private static final class Header extends Line {
        private final Component text;

        Header(Component text) {
            // Bolding is applied to a copy, so the component passed in is left unstyled.
            this.text = text.copy().withStyle(style -> style.withBold(true));
        }

        @Override
        public void extractContent(GuiGraphicsExtractor graphics, int mouseX, int mouseY, boolean hovered, float partialTick) {
            // Drawn 6 px below the line's top, in a different colour from the white row labels.
            graphics.centeredText(Minecraft.getInstance().font, text, getContentXMiddle(), getContentY() + 6, 0xFFFFD27F);
        }

        @Override
        public List<? extends GuiEventListener> children() {
            // Headers have no children and no narratables, so they take no input and are skipped
            // by narration.
            return List.of();
        }

        @Override
        public List<? extends NarratableEntry> narratables() {
            return List.of();
        }
    }

    private static final class Row extends Line {
        private static final int WIDGET_WIDTH = 110;
        private final Component label;
        private final AbstractWidget widget;

        Row(Option<?> option) {
            this.label = Component.translatable(option.translationKey());
            this.widget = widget(option);
            // The option's comment lines are joined with spaces into one tooltip line.
            this.widget.setTooltip(Tooltip.create(Component.literal(String.join(" ", option.comment))));
        }

        @Override
        public void extractContent(GuiGraphicsExtractor graphics, int mouseX, int mouseY, boolean hovered, float partialTick) {
            Font font = Minecraft.getInstance().font;
            int left = getContentX();
            int top = getContentY();
            int width = getContentWidth();
            // The label gets what is left after the widget and an 8 px gap. A 440 px row leaves
            // 322 px.
            int labelWidth = width - WIDGET_WIDTH - 8;
            String shown = label.getString();
            if (font.width(shown) > labelWidth) {
                // The cut text is shortened by the ellipsis width as well, so text plus "…" still
                // fits in labelWidth.
                shown = font.plainSubstrByWidth(shown, labelWidth - font.width("…")) + "…";
            }
            graphics.text(font, shown, left, top + 6, 0xFFFFFFFF);
            // Widgets are created at 0,0 and placed on every draw, because a row's position
            // changes as the list scrolls.
            widget.setX(left + width - WIDGET_WIDTH);
            widget.setY(top);
            widget.extractRenderState(graphics, mouseX, mouseY, partialTick);
        }

        @Override
        public List<? extends GuiEventListener> children() {
            // Listing the widget as a child lets the list pass clicks, keys and focus through to
            // it.
            return List.of(widget);
        }

        @Override
        public List<? extends NarratableEntry> narratables() {
            return List.of(widget);
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        private static AbstractWidget widget(Option<?> option) {
            // Options that are not Bool, Choice or Int fall through to the Dbl cast, which throws
            // ClassCastException for any other subtype.
            if (option instanceof Option.Bool o) {
                return CycleButton.onOffBuilder(o.get())
                        .displayOnlyValue()
                        .create(0, 0, WIDGET_WIDTH, 20, Component.empty(), (button, value) -> o.set(value));
            }
            if (option instanceof Option.Choice o) {
                return choice(o);
            }
            if (option instanceof Option.Int o) {
                // The slider's value is rounded to the nearest int before it is stored.
                return new Slider(o.min, o.max, o.get(), true, value -> o.set((int) Math.round(value)));
            }
            Option.Dbl o = (Option.Dbl) option;
            return new Slider(o.min, o.max, o.get(), false, o::set);
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        private static <E extends Enum<E>> AbstractWidget choice(Option.Choice<E> option) {
            // Shows each constant with only its first letter upper case, so HIGH becomes "High"
            // and LOW_END becomes "Low_end". The button cycles through every constant of the
            // option's enum type.
            return CycleButton.<E>builder(
                            value -> Component.literal(value.name().charAt(0) + value.name().substring(1).toLowerCase(Locale.ROOT)),
                            option.get())
                    .withValues(option.type.getEnumConstants())
                    .displayOnlyValue()
                    .create(0, 0, WIDGET_WIDTH, 20, Component.empty(), (button, value) -> option.set(value));
        }
    }

    /** Double-backed slider; {@code whole} snaps the value to an integer (for INT options). */
    private static final class Slider extends AbstractSliderButton {
        private final double min;
        private final double max;
        private final boolean whole;
        private final DoubleConsumer setter;

        Slider(double min, double max, double current, boolean whole, DoubleConsumer setter) {
            // The option's current value becomes a slider fraction: a range of 0..10 with a
            // current value of 2.5 gives 0.25.
            super(0, 0, Row.WIDGET_WIDTH, 20, Component.empty(), (current - min) / (max - min));
            this.min = min;
            this.max = max;
            this.whole = whole;
            this.setter = setter;
            // Called here because the super constructor runs before min, max and whole are
            // assigned.
            updateMessage();
        }

        private double actual() {
            // Maps the fraction back into the range. With a range of 0..1 and a value of 0.333, a
            // whole slider yields 0 and a double slider yields 0.33.
            double v = min + value * (max - min);
            return whole ? Math.round(v) : Math.round(v * 100.0) / 100.0;
        }

        @Override
        protected void updateMessage() {
            double v = actual();
            // Whole values are printed without decimals, and others always with two, such as
            // "0.50".
            setMessage(Component.literal(whole ? Long.toString((long) v) : String.format(Locale.ROOT, "%.2f", v)));
        }

        @Override
        protected void applyValue() {
            // The setter receives the same snapped or rounded number the label shows, so the
            // stored value matches what the user sees.
            setter.accept(actual());
        }
    }
}
