/*
 * Carries one map's id, centre, scale and colour bytes, tagged with a truck entity id, through
 * encode and decode in a fixed field order. On the client, handle passes them to the targeting
 * screen if that screen is open, and otherwise drops them.
 */
package com.obnevio.m270mlrs;

import com.obnevio.m270mlrs.client.M270TargetingScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.event.network.CustomPayloadEvent;

public class MapDataPacket {
    private final int truckId;
    private final int mapId;
    private final int centerX;
    private final int centerZ;
    private final byte scale;
    private final byte[] colors;

    public MapDataPacket(int truckId, int mapId, int centerX, int centerZ, byte scale, byte[] colors) {
        this.truckId = truckId;
        this.mapId = mapId;
        this.centerX = centerX;
        this.centerZ = centerZ;
        this.scale = scale;
        this.colors = colors;
    }

    public static void encode(MapDataPacket packet, FriendlyByteBuf buffer) {
        buffer.writeInt(packet.truckId);
        buffer.writeInt(packet.mapId);
        buffer.writeInt(packet.centerX);
        buffer.writeInt(packet.centerZ);
        buffer.writeByte(packet.scale);
        buffer.writeByteArray(packet.colors);
    }

    public static MapDataPacket decode(FriendlyByteBuf buffer) {
        // Fields are read back in exactly the order encode writes them. The colour array is
        // limited to 128 × 128 = 16384 bytes, one full map.
        return new MapDataPacket(buffer.readInt(), buffer.readInt(), buffer.readInt(), buffer.readInt(), buffer.readByte(), buffer.readByteArray(128 * 128));
    }

    public static void handle(MapDataPacket packet, CustomPayloadEvent.Context context) {
        // When no targeting screen is open, the packet's data is dropped.
        if (Minecraft.getInstance().gui.screen() instanceof M270TargetingScreen screen) {
            screen.applyServerMapData(packet.truckId, packet.mapId, packet.centerX, packet.centerZ, packet.scale, packet.colors);
        }
    }
}
