// Stand-in for Minecraft's DataComponentType: the key of a value that an item stack holds.
package net.minecraft.core.component;

public record DataComponentType<T>(String id) {
}
