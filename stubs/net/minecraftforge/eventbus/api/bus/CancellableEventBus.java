// Stand-in for Forge's CancellableEventBus: a listener that returns true cancels the event.
package net.minecraftforge.eventbus.api.bus;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public final class CancellableEventBus<E> {
    private final List<Predicate<E>> listeners = new ArrayList<>();

    public void addListener(Predicate<E> listener) {
        listeners.add(listener);
    }

    public int listenerCount() {
        return listeners.size();
    }

    /** Returns whether a listener cancelled the event; later listeners are then skipped. */
    public boolean post(E event) {
        for (Predicate<E> listener : listeners) {
            if (listener.test(event)) {
                return true;
            }
        }
        return false;
    }
}
