// Stand-in for Minecraft's Registry: entries by id, in registration order.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.Identifier;

public final class Registry<T> {
    public final Map<Identifier, T> entries = new LinkedHashMap<>();

    public <V extends T> V register(Identifier id, V value) {
        entries.put(id, value);
        return value;
    }
}
