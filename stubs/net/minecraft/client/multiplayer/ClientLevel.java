// Stand-in for Minecraft's ClientLevel: the client's mirror of the world, whose chunks near the
// player count as loaded, and which knows the maps the server sent it.
package net.minecraft.client.multiplayer;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.maps.MapId;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;

public class ClientLevel extends Level {
    private static final int VIEW_DISTANCE_CHUNKS = 8;
    private final Map<MapId, MapItemSavedData> maps = new HashMap<>();

    public ClientLevel(Terrain terrain) {
        super(terrain);
    }

    @Override
    public boolean isClientSide() {
        return true;
    }

    @Override
    public MapItemSavedData getMapData(MapId id) {
        return maps.get(id);
    }

    /** Keeps a copy of the server's map, as the map data the server sends a holder does. */
    public void receiveMapData(MapId id, MapItemSavedData data) {
        MapItemSavedData copy = MapItemSavedData.createFresh(data.centerX, data.centerZ, data.scale, false, false, null);
        copy.colors = data.colors.clone();
        maps.put(id, copy);
    }

    public boolean hasChunk(int chunkX, int chunkZ) {
        var player = Minecraft.getInstance().player;
        return Math.abs(chunkX - Math.floorDiv((int) Math.floor(player.getX()), 16)) <= VIEW_DISTANCE_CHUNKS
                && Math.abs(chunkZ - Math.floorDiv((int) Math.floor(player.getZ()), 16)) <= VIEW_DISTANCE_CHUNKS;
    }
}
