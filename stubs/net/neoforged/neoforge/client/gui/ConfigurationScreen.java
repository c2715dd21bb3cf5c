// Stand-in for NeoForge's ConfigurationScreen (net.neoforged.neoforge.client.gui): one row per value of the mod's client and common specs.
package net.neoforged.neoforge.client.gui;

import java.util.List;
import java.util.Locale;
import java.util.function.DoubleConsumer;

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
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ConfigurationScreen extends Screen {
    private static final int W = 110;
    private final ModContainer container;
    private final Screen parent;

    public ConfigurationScreen(ModContainer container, Screen parent) {
        super(Component.translatable(container.modId + ".configuration.title"));
        this.container = container;
        this.parent = parent;
    }

    @Override
    protected void init() {
        addRenderableWidget(new ContainerObjectSelectionList<Row>(minecraft, width, height - 64, 32, 24) {
            {
                for (ModConfig.Type type : new ModConfig.Type[]{ModConfig.Type.CLIENT, ModConfig.Type.COMMON}) {
                    if (container.configs.get(type) instanceof ModConfigSpec spec) spec.values.forEach(v -> addEntry(new Row(v)));
                }
            }

            @Override
            public int getRowWidth() {
                return Math.min(width - 24, 440);
            }
        });
        addRenderableWidget(Button.builder(CommonComponents.GUI_DONE, b -> onClose()).bounds(width / 2 - 100, height - 27, 200, 20).build());
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        graphics.centeredText(font, title, width / 2, 12, 0xFFFFFFFF);
    }

    @Override
    public void onClose() {
        minecraft.setScreen(parent);
    }

    private final class Row extends ContainerObjectSelectionList.Entry<Row> {
        private final Component label;
        private final AbstractWidget widget;

        Row(ModConfigSpec.ConfigValue<?> value) {
            label = Component.translatable(container.modId + ".configuration." + value.key());
            widget = widget(value);
            widget.setTooltip(Tooltip.create(Component.literal(String.join(" ", value.comment))));
        }

        @Override
        public void extractContent(GuiGraphicsExtractor graphics, int mouseX, int mouseY, boolean hovered, float partialTick) {
            graphics.text(font, label.getString(), getContentX(), getContentY() + 6, 0xFFFFFFFF);
            widget.setX(getContentX() + getContentWidth() - W);
            widget.setY(getContentY());
            widget.extractRenderState(graphics, mouseX, mouseY, partialTick);
        }

        @Override
        public List<? extends GuiEventListener> children() {
            return List.of(widget);
        }

        @Override
        public List<? extends NarratableEntry> narratables() {
            return List.of(widget);
        }
    }

    private static AbstractWidget widget(ModConfigSpec.ConfigValue<?> value) {
        if (value instanceof ModConfigSpec.BooleanValue v) {
            return CycleButton.onOffBuilder(v.get()).displayOnlyValue().create(0, 0, W, 20, Component.empty(), (b, x) -> v.set(x));
        }
        if (value instanceof ModConfigSpec.EnumValue<?> v) return choice(v);
        if (value instanceof ModConfigSpec.IntValue v) return slider(v, v.min, v.max, x -> v.set((int) Math.round(x)));
        var v = (ModConfigSpec.DoubleValue) value;
        return slider(v, v.min, v.max, v::set);
    }

    /** A slider over min..max showing the stored value. */
    private static AbstractWidget slider(ModConfigSpec.ConfigValue<? extends Number> v, double min, double max, DoubleConsumer set) {
        return new AbstractSliderButton(0, 0, W, 20, Component.literal(String.valueOf(v.get())), (v.get().doubleValue() - min) / (max - min)) {
            @Override
            protected void applyValue() {
                set.accept(min + value * (max - min));
                setMessage(Component.literal(String.valueOf(v.get())));
            }
        };
    }

    private static <E extends Enum<E>> AbstractWidget choice(ModConfigSpec.EnumValue<E> v) {
        return CycleButton.<E>builder(e -> Component.literal(e.name().toLowerCase(Locale.ROOT)), v.get()).withValues(v.type.getEnumConstants())
            .displayOnlyValue().create(0, 0, W, 20, Component.empty(), (b, x) -> v.set(x));
    }
}
