// Stand-in for Minecraft's ResourceKey: the id of an entry of a registry.
package net.minecraft.resources;

public record ResourceKey<T>(Identifier location) {
    @Override
    public String toString() {
        return location.toString();
    }
}
