/*
 * Client-to-server request for the map shown on a truck's targeting screen, carrying only the
 * truck entity id. The server checks that the sender is riding that truck and that the truck has a
 * map loaded. It then resolves the map data, possibly switching to the map the player holds, and
 * refreshes it if the held map is the loaded one. Finally it replies with a MapDataPacket to that
 * player alone.
 */
package com.obnevio.m270mlrs;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.MapItem;
import net.minecraft.world.level.saveddata.maps.MapId;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;
import net.minecraftforge.event.network.CustomPayloadEvent;
import net.minecraftforge.network.PacketDistributor;

public class RequestMapPacket {
    private final int truckId;

    public RequestMapPacket(int truckId) {
        this.truckId = truckId;
    }

    public static void encode(RequestMapPacket message, FriendlyByteBuf buf) {
        buf.writeInt(message.truckId);
    }

    public static RequestMapPacket decode(FriendlyByteBuf buf) {
        return new RequestMapPacket(buf.readInt());
    }

    public static void handle(RequestMapPacket message, CustomPayloadEvent.Context ctx) {
        ServerPlayer player = ctx.getSender();
        // The id is looked up in the sender's own level; anything there that is not a truck is
        // ignored without a reply.
        if (player != null && player.level().getEntity(message.truckId) instanceof M270TruckEntity truck) {
            if (player.getVehicle() == truck && truck.getLoadedMapId() >= 0) {
                MapItemSavedData data = MapItem.getSavedData(new MapId(truck.getLoadedMapId()), player.level());

                ItemStack held = player.getMainHandItem();
                MapId heldMapId = held.is(Items.FILLED_MAP) ? held.get(DataComponents.MAP_ID) : null;
                // Falls back to the held filled map when the loaded map has no saved data or is
                // entirely blank, and records the held id on the truck as its targeting map.
                if ((data == null || isBlankMap(data.colors)) && heldMapId != null) {
                    truck.setTargetingMapId(heldMapId.id());
                    data = MapItem.getSavedData(heldMapId, player.level());
                }

                // Only when the player holds the very map the truck has loaded is the map updated
                // around the player, after which the data is read again by the loaded id.
                if (data != null && heldMapId != null && heldMapId.id() == truck.getLoadedMapId()) {
                    ((MapItem) Items.FILLED_MAP).update(player.level(), player, data);
                    data = MapItem.getSavedData(new MapId(truck.getLoadedMapId()), player.level());
                }

                if (data != null) {
                    // The reply always names the truck's loaded map id, and the colour array is
                    // cloned so the packet holds its own copy.
                    M270MlrsMod.NETWORK.send(
                            new MapDataPacket(
                                    message.truckId,
                                    truck.getLoadedMapId(),
                                    data.centerX,
                                    data.centerZ,
                                    data.scale,
                                    data.colors.clone()
                            ),
                            PacketDistributor.PLAYER.with(player)
                    );
                }
            }
        }
    }

    /**
     * Returns true when every byte is zero, and also for an empty array.
     */
    private static boolean isBlankMap(byte[] colors) {
        for (byte color : colors) {
            if ((color & 0xFF) != 0) {
                return false;
            }
        }
        return true;
    }
}
