// Stand-in for Forge's PacketDistributor: to the server, or to a player.
package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;

public final class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(false);
    public static final PacketDistributor<Void> SERVER = new PacketDistributor<>(true);
    private final boolean toServer;

    private PacketDistributor(boolean toServer) {
        this.toServer = toServer;
    }

    /**
     * The player is ignored, where Forge sends only to that player.
     */
    public PacketTarget with(T target) {
        return new PacketTarget(toServer);
    }

    public PacketTarget noArg() {
        return new PacketTarget(toServer);
    }

    public record PacketTarget(boolean toServer) {
    }
}
