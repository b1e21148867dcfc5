// Stand-in for Minecraft's ValueInput: reads back what a ValueOutput saved; a missing or
// mistyped key gives the fallback.
package net.minecraft.world.level.storage;

import java.util.Map;
import java.util.Optional;

public class ValueInput {
    private final Map<String, Object> values;

    public ValueInput(Map<String, Object> values) {
        this.values = values;
    }

    private <T> Optional<T> get(String key, Class<T> type) {
        Object value = values.get(key);
        return type.isInstance(value) ? Optional.of(type.cast(value)) : Optional.empty();
    }

    public Optional<Integer> getInt(String key) {
        return get(key, Integer.class);
    }

    /**
     * A value stored as another number type gives the fallback here; Minecraft converts numeric
     * tags.
     */
    public float getFloatOr(String key, float fallback) {
        return get(key, Float.class).orElse(fallback);
    }

    public double getDoubleOr(String key, double fallback) {
        return get(key, Double.class).orElse(fallback);
    }

    public boolean getBooleanOr(String key, boolean fallback) {
        return get(key, Boolean.class).orElse(fallback);
    }
}
