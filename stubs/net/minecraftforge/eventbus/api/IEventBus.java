// Stand-in for Forge.
package net.minecraftforge.eventbus.api;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import net.jodah.typetools.TypeResolver;

public class IEventBus {
  private final CopyOnWriteArrayList<Consumer<Event>> listeners = new CopyOnWriteArrayList<>();
  public <T extends Event> void addListener(Consumer<T> listener) {
    Class<?> type = TypeResolver.resolveRawArgument(Consumer.class, listener.getClass());
    listeners.add(event -> { if (type.isInstance(event)) listener.accept((T) event); });
  }
  /**
   * Calls listeners in registration order, with none of Forge's priorities or cancellation.
   */
  public void post(Event event) { listeners.forEach(l -> l.accept(event)); }
}
