// Stand-in for Forge's own IEventBus (net.minecraftforge.eventbus.api): listeners typed by their lambda's parameter.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    <T extends Event> void addListener(Consumer<T> listener);

    /** Host-facing: delivers the event to every listener whose event type accepts it. */
    void post(Event event);
}
