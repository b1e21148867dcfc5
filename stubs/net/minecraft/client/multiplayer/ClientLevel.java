// Stand-in for Minecraft's ClientLevel: the client's mirror of the world, whose chunks near the
// player count as loaded.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    private static final int VIEW_DISTANCE_CHUNKS = 8;

    public ClientLevel(Terrain terrain) {
        super(terrain);
    }

    @Override
    public boolean isClientSide() {
        return true;
    }

    public boolean hasChunk(int chunkX, int chunkZ) {
        var player = Minecraft.getInstance().player;
        return Math.abs(chunkX - Math.floorDiv((int) Math.floor(player.getX()), 16)) <= VIEW_DISTANCE_CHUNKS
                && Math.abs(chunkZ - Math.floorDiv((int) Math.floor(player.getZ()), 16)) <= VIEW_DISTANCE_CHUNKS;
    }
}
