/*
 * Checks what loading the mod sets up. It covers the two items, the three entity types, the three
 * network messages and the event listeners for map use and the use key. It also checks the three
 * renderers and the creative tab's title, icon and contents.
 */
package com.obnevio.m270mlrs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.obnevio.m270mlrs.client.M270TargetMarkerRenderer;
import com.obnevio.m270mlrs.client.M270TruckRenderer;
import com.obnevio.m270mlrs.client.MlrsRocketRenderer;
import net.minecraft.client.main.Main;
import net.minecraft.resources.Identifier;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

class ModLoadTest extends GameTestBase {
    @Test
    void loadingRegistersItemsEntitiesChannelListenersAndRenderers() {
        assertTrue(ForgeRegistries.ITEMS.entries.containsKey(Identifier.parse("m270mlrs:m270_truck")));
        assertTrue(ForgeRegistries.ITEMS.entries.containsKey(Identifier.parse("m270mlrs:mlrs_rocket")));
        // List equality compares order, so this also pins the order in which the entity types were
        // registered.
        assertEquals(List.of("m270mlrs:m270_truck", "m270mlrs:mlrs_rocket", "m270mlrs:target_marker"),
                ForgeRegistries.ENTITY_TYPES.entries.keySet().stream().map(Identifier::toString).toList());
        // The channel's messages must appear in this registration order for the equality to hold.
        assertEquals(List.of(SetTargetPacket.class, RequestMapPacket.class, MapDataPacket.class),
                List.copyOf(M270MlrsMod.NETWORK.messages.keySet()));
        // The server's map-use listener and the client's, and the client's use-key listener.
        assertEquals(2, PlayerInteractEvent.RightClickItem.BUS.listenerCount());
        assertEquals(1, InputEvent.InteractionKeyMappingTriggered.BUS.listenerCount());
        // The renderers are compared by class in registration order, one for each entity type
        // above.
        assertEquals(List.of(M270TruckRenderer.class, MlrsRocketRenderer.class, M270TargetMarkerRenderer.class),
                Main.RENDERERS.values().stream().map(Object::getClass).toList());
    }

    @Test
    void creativeTabListsTruckAndRocketUnderItsTitle() throws Exception {
        // The tab is shown as one printed line: its title, then its icon stack, then its items in
        // order.
        assertTrue(act("creative").contains("tab \"M270 MLRS\" icon 1 m270mlrs:m270_truck items [1 m270mlrs:m270_truck, 1 m270mlrs:mlrs_rocket]"));
    }
}
