/*
 * Builds the configuration screen: on setup it fills an OptionList with a header per side,
 * sub-headers per option group and one Row per option, then adds a Done button. Each Row builds a
 * widget from its option's type, and the widget's callback writes straight into the option, so
 * edits apply while the screen is open. Closing through m_7379_, which the Done button calls,
 * writes both config files and shows the parent screen again.
 */
package dev.torlerio.forge.client;

import dev.torlerio.SkylineConfig;
import dev.torlerio.config.ConfigFiles;
import dev.torlerio.config.Option;

import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.function.DoubleConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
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
import net.minecraftforge.fml.loading.FMLPaths;

import org.jetbrains.annotations.Nullable;

/**
 * Configuration screen listing every option from {@link SkylineConfig#ALL} in a scrollable
 * two-column table (name, widget), grouped under side headers and sub-section headers; comments
 * appear as tooltips. Both config files are saved when the screen is closed.
 */
public class TorlerioConfigScreen extends Screen {
    private final Screen parent;

    public TorlerioConfigScreen(@Nullable Screen parent) {
        super(Component.m_237115_("torlerio.configuration.title"));
        this.parent = parent;
    }

    @Override
    protected void m_7856_() {
        OptionList list = m_142416_(new OptionList(this.f_96541_, this.f_96543_, this.f_96544_, 32, this.f_96544_ - 32));
        // CLIENT options are listed before COMMON ones; each side scans all of SkylineConfig.ALL
        // and skips options of the other side.
        for (Option.Side side : new Option.Side[] {Option.Side.CLIENT, Option.Side.COMMON}) {
            list.add(new Header(Component.m_237115_("torlerio.configuration.section." + side.name().toLowerCase(Locale.ROOT))));
            // a sub-header is added whenever the option group changes
            String group = null;
            for (Option<?> option : SkylineConfig.ALL) {
                if (option.side != side) {
                    continue;
                }
                // Group tracking restarts at null for each side, and an option with a null group
                // gets no sub-header; a group that is not contiguous in ALL gets its header again
                // each time it reappears.
                if (!Objects.equals(group, option.group)) {
                    group = option.group;
                    if (group != null) {
                        list.add(new Header(Component.m_237115_("torlerio.configuration." + group)));
                    }
                }
                list.add(new Row(option));
            }
        }

        // The Done button is 200 wide, centred, and 27 pixels above the bottom edge, inside the
        // 32-pixel footer the list leaves free.
        m_142416_(Button.m_253074_(CommonComponents.f_130655_, button -> m_7379_())
                .m_252987_(this.f_96543_ / 2 - 100, this.f_96544_ - 27, 200, 20)
                .m_253136_());
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        // The title is drawn after the list so it sits on top, centred at y 12 in the 32 pixels
        // above the list.
        graphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 12, 0xFFFFFF);
    }

    @Override
    public void m_7379_() {
        // Both files are written because the table edits CLIENT and COMMON options alike; parent
        // may be null and is passed on as is.
        ConfigFiles.save(FMLPaths.CONFIGDIR.get(), Option.Side.CLIENT);
        ConfigFiles.save(FMLPaths.CONFIGDIR.get(), Option.Side.COMMON);
        this.f_96541_.m_91152_(parent);
    }

    /** The scrollable option table of two-column rows. */
    private static final class OptionList extends ContainerObjectSelectionList<Line> {
        OptionList(Minecraft minecraft, int width, int height, int top, int bottom) {
            super(minecraft, width, height, top, bottom, 24);
        }

        void add(Line entry) {
            this.m_7085_(entry);
        }

        @Override
        public int m_5759_() {
            // Returns the smaller of 440 and f_93388_ minus 24, and the next method centres on it,
            // e.g. 854 gives 440 and then (854 + 440) / 2 + 6 = 653.
            return Math.min(this.f_93388_ - 24, 440);
        }

        @Override
        protected int m_5756_() {
            return (this.f_93388_ + m_5759_()) / 2 + 6;
        }
    }

    private abstract static class Line extends ContainerObjectSelectionList.Entry<Line> {}

    /** A side or sub-section heading. */
    private static final class Header extends Line {
        private final Component text;

        Header(Component text) {
            this.text = text.m_6881_().m_130938_(style -> style.m_131136_(true));
        }

        @Override
        public void m_6311_(GuiGraphics graphics, int index, int top, int left, int width, int height, int mouseX, int mouseY, boolean hovered, float partialTick) {
            // Drawn centred, 8 pixels below the row top; the empty lists below give headers no
            // input or narration.
            graphics.m_280653_(Minecraft.m_91087_().f_91062_, this.text, left + width / 2, top + 8, 0xFFD27F);
        }

        @Override
        public List<? extends GuiEventListener> m_6702_() {
            return List.of();
        }

        @Override
        public List<? extends NarratableEntry> m_142437_() {
            return List.of();
        }
    }

    /** An option row: translated name plus its widget; the comment becomes the widget's tooltip. */
    private static final class Row extends Line {
        private static final int WIDGET_WIDTH = 110;

        private final Component label;
        private final AbstractWidget widget;

        Row(Option<?> option) {
            this.label = Component.m_237115_(option.translationKey());
            this.widget = widget(option);
            // Multi-line option comments are joined with single spaces into one tooltip string.
            this.widget.m_257544_(Tooltip.m_257550_(Component.m_237113_(String.join(" ", option.comment))));
        }

        @Override
        public void m_6311_(GuiGraphics graphics, int index, int top, int left, int width, int height, int mouseX, int mouseY, boolean hovered, float partialTick) {
            Font font = Minecraft.m_91087_().f_91062_;
            // Label space is the row width minus the 110-pixel widget and an 8-pixel gap, e.g. 440
            // leaves 322.
            int labelWidth = width - WIDGET_WIDTH - 8;
            String text = this.label.getString();
            if (font.m_92895_(text) > labelWidth) {
                // A label that is too long is cut so the text plus the ellipsis fits the space,
                // then the ellipsis is appended.
                text = font.m_92834_(text, labelWidth - font.m_92895_("…")) + "…";
            }
            graphics.m_280488_(font, text, left, top + 6, 0xFFFFFF);
            // The widget is built at 0,0 and moved to the row's right edge on every draw, so it
            // follows the row as the list scrolls.
            this.widget.m_252865_(left + width - WIDGET_WIDTH);
            this.widget.m_253211_(top);
            this.widget.m_88315_(graphics, mouseX, mouseY, partialTick);
        }

        @Override
        public List<? extends GuiEventListener> m_6702_() {
            // Returning the widget here routes input events to it; Header returns nothing.
            return List.of(this.widget);
        }

        @Override
        public List<? extends NarratableEntry> m_142437_() {
            return List.of(this.widget);
        }

        private static AbstractWidget widget(Option<?> option) {
            // The widget kind follows the option's runtime type; any option that is not Bool,
            // Choice or Int is cast to Dbl.
            if (option instanceof Option.Bool boolOpt) {
                return CycleButton.m_168916_(boolOpt.get()).m_168929_()
                        .m_168936_(0, 0, WIDGET_WIDTH, 20, Component.m_237119_(), (button, value) -> boolOpt.set(value));
            }
            if (option instanceof Option.Choice choiceOpt) {
                return choice(choiceOpt);
            }
            if (option instanceof Option.Int intOpt) {
                // Int options use a whole-number slider whose double value is rounded back to int
                // before it is set.
                return new Slider(intOpt.min, intOpt.max, intOpt.get(), true,
                        value -> intOpt.set((int) Math.round(value)));
            }
            Option.Dbl dblOpt = (Option.Dbl) option;
            return new Slider(dblOpt.min, dblOpt.max, dblOpt.get(), false, dblOpt::set);
        }

        private static <E extends Enum<E>> AbstractWidget choice(Option.Choice<E> option) {
            // Values are labelled by their constant name with the first letter kept and the rest
            // lowercased, e.g. FAST_MODE shows as Fast_mode.
            return CycleButton.<E>m_168894_(value -> Component.m_237113_(
                            value.name().charAt(0) + value.name().substring(1).toLowerCase(Locale.ROOT)))
                    .m_168961_(option.type.getEnumConstants())
                    .m_168948_(option.get())
                    .m_168929_()
                    .m_168936_(0, 0, WIDGET_WIDTH, 20, Component.m_237119_(), (button, value) -> option.set(value));
        }
    }

    /** A slider for a double option (whole-snapping for ints), labeled with its current value. */
    private static final class Slider extends AbstractSliderButton {
        private final double min;
        private final double max;
        private final boolean whole;
        private final DoubleConsumer setter;

        Slider(double min, double max, double current, boolean whole, DoubleConsumer setter) {
            // The starting position is the current value scaled into min..max, e.g. min 0, max 10,
            // current 5 gives 0.5.
            super(0, 0, Row.WIDGET_WIDTH, 20, Component.m_237119_(), (current - min) / (max - min));
            this.min = min;
            this.max = max;
            this.whole = whole;
            this.setter = setter;
            // Called once here so the label shows the starting value before the slider is first
            // moved.
            m_5695_();
        }

        private double actual() {
            // Maps the position back into min..max; whole sliders round to an integer and others
            // to two decimals, e.g. 3.14159 becomes 3.14.
            double v = this.min + this.f_93577_ * (this.max - this.min);
            return this.whole ? Math.round(v) : Math.round(v * 100.0) / 100.0;
        }

        @Override
        protected void m_5695_() {
            double v = actual();
            // Non-whole values print with two decimals under the root locale, so the separator is
            // always a dot.
            m_93666_(Component.m_237113_(this.whole ? Long.toString((long) v) : String.format(Locale.ROOT, "%.2f", v)));
        }

        @Override
        protected void m_5697_() {
            // Each change passes the rounded value to the setter, so the option holds the value
            // the label shows.
            this.setter.accept(actual());
        }
    }
}
