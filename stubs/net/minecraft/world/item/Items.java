// Stand-in for Minecraft's Items: the vanilla items that the mod uses.
package net.minecraft.world.item;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraftforge.registries.ForgeRegistries;

public final class Items {
    public static final Item FILLED_MAP = ForgeRegistries.ITEMS.register(Identifier.parse("filled_map"),
            new MapItem(new Item.Properties().setId(new ResourceKey<>(Identifier.parse("filled_map")))));
}
