// Stand-in for Forge's BusGroup: the mod bus, here only the registry event's listeners.
package net.minecraftforge.eventbus.api.bus;

import java.util.ArrayList;
import java.util.List;

public final class BusGroup {
    public final List<Runnable> registryListeners = new ArrayList<>();
}
