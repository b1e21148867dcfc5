// Stand-in for Minecraft's MapItemSavedData: a 128 by 128 map of packed colours around a centre.
package net.minecraft.world.level.saveddata.maps;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public class MapItemSavedData {
    public final int centerX;
    public final int centerZ;
    public final byte scale;
    /** One packed colour per pixel, x + z * 128; 0 is unexplored. */
    public byte[] colors = new byte[128 * 128];

    private MapItemSavedData(int centerX, int centerZ, byte scale) {
        this.centerX = centerX;
        this.centerZ = centerZ;
        this.scale = scale;
    }

    public static MapItemSavedData createFresh(double x, double z, byte scale, boolean trackingPosition,
            boolean unlimitedTracking, ResourceKey<Level> dimension) {
        return new MapItemSavedData((int) Math.floor(x), (int) Math.floor(z), scale);
    }
}
