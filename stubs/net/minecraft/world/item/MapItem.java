// Stand-in for Minecraft's MapItem: a filled map whose data the server level keeps by id.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.saveddata.maps.MapId;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;

public class MapItem extends Item {
    /** How far around its holder a map is painted, in map pixels. */
    private static final int PAINT_RADIUS = 64;

    public MapItem(Properties properties) {
        super(properties);
    }

    /** A new blank map centred on the given point. */
    public static ItemStack create(ServerLevel level, double x, double z, byte scale) {
        ItemStack stack = new ItemStack(Items.FILLED_MAP);
        stack.set(DataComponents.MAP_ID, level.addMapData(MapItemSavedData.createFresh(x, z, scale, true, false, level.dimension())));
        return stack;
    }

    public static MapItemSavedData getSavedData(MapId id, Level level) {
        return level.getMapData(id);
    }

    /** Paints the pixels around the holder from the top blocks' map colours, lighter where ground rises. */
    public void update(Level level, Entity holder, MapItemSavedData data) {
        int blocksPerPixel = 1 << data.scale;
        int holderX = (int) Math.floor((holder.getX() - data.centerX) / blocksPerPixel) + 64;
        int holderZ = (int) Math.floor((holder.getZ() - data.centerZ) / blocksPerPixel) + 64;
        for (int px = Math.max(0, holderX - PAINT_RADIUS); px < Math.min(128, holderX + PAINT_RADIUS); px++) {
            int worldX = data.centerX + (px - 64) * blocksPerPixel;
            int northHeight = Integer.MIN_VALUE;
            for (int pz = Math.max(0, holderZ - PAINT_RADIUS); pz < Math.min(128, holderZ + PAINT_RADIUS); pz++) {
                int worldZ = data.centerZ + (pz - 64) * blocksPerPixel;
                int height = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, worldX, worldZ);
                int shade = northHeight == Integer.MIN_VALUE || height == northHeight ? 1 : height > northHeight ? 2 : 0;
                northHeight = height;
                int packed = level.getBlockState(new BlockPos(worldX, height - 1, worldZ)).block().mapColor.getPackedId(shade);
                data.colors[px + pz * 128] = (byte) packed;
            }
        }
    }
}
