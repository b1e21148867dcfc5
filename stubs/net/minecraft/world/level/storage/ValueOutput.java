// Stand-in for Minecraft's ValueOutput: the keyed values that an entity saves.
package net.minecraft.world.level.storage;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps values in one public map; Minecraft's ValueOutput is an interface.
 */
public class ValueOutput {
    public final Map<String, Object> values = new LinkedHashMap<>();

    public void putInt(String key, int value) {
        values.put(key, value);
    }

    public void putFloat(String key, float value) {
        values.put(key, value);
    }

    public void putDouble(String key, double value) {
        values.put(key, value);
    }

    public void putBoolean(String key, boolean value) {
        values.put(key, value);
    }
}
