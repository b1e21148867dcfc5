// Stand-in for Forge's InputEvent.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.bus.CancellableEventBus;

public final class InputEvent {
    /** Posted on the client when the attack or use key acts in the world. */
    public static final class InteractionKeyMappingTriggered {
        public static final CancellableEventBus<InteractionKeyMappingTriggered> BUS = new CancellableEventBus<>();
        private final boolean useItem;

        public InteractionKeyMappingTriggered(boolean useItem) {
            this.useItem = useItem;
        }

        public boolean isUseItem() {
            return useItem;
        }
    }
}
