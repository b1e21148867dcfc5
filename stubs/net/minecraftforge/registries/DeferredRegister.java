// Stand-in for Forge's DeferredRegister: entries are made and filled only when the registry
// event of the bus that it is attached to fires.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraftforge.eventbus.api.bus.BusGroup;

public final class DeferredRegister<T> {
    private final Registry<T> registry;
    private final String modId;
    private final Map<RegistryObject<T>, Supplier<? extends T>> entries = new LinkedHashMap<>();

    private DeferredRegister(Registry<T> registry, String modId) {
        this.registry = registry;
        this.modId = modId;
    }

    public static <T> DeferredRegister<T> create(Registry<T> registry, String modId) {
        return new DeferredRegister<>(registry, modId);
    }

    public <R extends T> ResourceKey<R> key(String name) {
        return new ResourceKey<>(Identifier.fromNamespaceAndPath(modId, name));
    }

    @SuppressWarnings("unchecked")
    public <R extends T> RegistryObject<R> register(String name, Supplier<? extends R> supplier) {
        // A repeated name is not rejected here, where Forge throws on duplicate registration.
        RegistryObject<R> object = new RegistryObject<>(Identifier.fromNamespaceAndPath(modId, name));
        entries.put((RegistryObject<T>) object, supplier);
        return object;
    }

    public void register(BusGroup bus) {
        bus.registryListeners.add(() -> entries.forEach((object, supplier) ->
                object.value = registry.register(object.getId(), supplier.get())));
    }
}
