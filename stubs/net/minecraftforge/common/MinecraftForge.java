// Stand-in for Forge's MinecraftForge: the game event bus.
package net.minecraftforge.common;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import net.jodah.typetools.TypeResolver;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;

public class MinecraftForge {
    public static final IEventBus EVENT_BUS = new IEventBus() {
        private final List<Map.Entry<Class<?>, Consumer<Event>>> listeners = new CopyOnWriteArrayList<>();

        @Override
        @SuppressWarnings("unchecked")
        public <T extends Event> void addListener(Consumer<T> listener) {
            // The event type is the declared parameter type of the lambda, as Forge resolves it.
            Class<?> type = TypeResolver.resolveRawArgument(Consumer.class, listener.getClass());
            if (type == TypeResolver.Unknown.class) throw new IllegalArgumentException("Cannot tell the event type of " + listener);
            listeners.add(Map.entry(type, (Consumer<Event>) (Consumer<?>) listener));
        }

        @Override
        public void post(Event event) {
            for (var l : listeners) if (l.getKey().isInstance(event)) l.getValue().accept(event);
        }
    };
}
