// Stand-in for Minecraft's MapRenderState: the pixels of a map to paint.
package net.minecraft.client.renderer.state;

import net.minecraft.world.level.saveddata.maps.MapId;

public class MapRenderState {
    public MapId id;
    public byte[] colors = new byte[0];
}
