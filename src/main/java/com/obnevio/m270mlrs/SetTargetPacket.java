/*
 * Client-to-server message that sets a truck's target from screen coordinates and can fire at it
 * in the same step. Only X and Z are sent. The handler passes them to placeTargetFromScreen and,
 * when fire is set, launches at the target the truck has placed.
 */
package com.obnevio.m270mlrs;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.network.CustomPayloadEvent;

public class SetTargetPacket {
    private final int truckId;
    private final double targetX;
    private final double targetZ;
    private final boolean fire;

    public SetTargetPacket(int truckId, double targetX, double targetZ, boolean fire) {
        this.truckId = truckId;
        this.targetX = targetX;
        this.targetZ = targetZ;
        this.fire = fire;
    }

    /**
     * Field order must match decode exactly: int, double, double, boolean.
     */
    public static void encode(SetTargetPacket msg, FriendlyByteBuf buf) {
        buf.writeInt(msg.truckId);
        buf.writeDouble(msg.targetX);
        buf.writeDouble(msg.targetZ);
        buf.writeBoolean(msg.fire);
    }

    public static SetTargetPacket decode(FriendlyByteBuf buf) {
        return new SetTargetPacket(buf.readInt(), buf.readDouble(), buf.readDouble(), buf.readBoolean());
    }

    public static void handle(SetTargetPacket msg, CustomPayloadEvent.Context ctx) {
        ServerPlayer player = ctx.getSender();
        // Packets with no player sender are dropped.
        if (player == null) {
            return;
        }

        // A truck id not found in the sender's level does nothing.
        if (player.level().getEntity(msg.truckId) instanceof M270TruckEntity truck) {
            truck.placeTargetFromScreen(player, msg.targetX, msg.targetZ);
            if (msg.fire) {
                // Fires at the target the truck stores after placement, not at the raw packet
                // coordinates.
                truck.launchRocketAt(player, truck.getPlacedTarget());
            }
        }
    }
}
