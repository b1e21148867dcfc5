// Stand-in for Minecraft's MapRenderer.
package net.minecraft.client.renderer;

import net.minecraft.client.renderer.state.MapRenderState;
import net.minecraft.world.level.saveddata.maps.MapId;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;

public class MapRenderer {
    /**
     * Only colors are copied; Minecraft's renderer prepares a map texture and decorations instead.
     */
    public void extractRenderState(MapId id, MapItemSavedData data, MapRenderState state) {
        state.colors = data.colors.clone();
    }
}
