// Stand-in for Minecraft's ServerLevel: the integrated server's world, with map data and the
// mobGriefing game rule.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.saveddata.maps.MapId;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;
import net.minecraft.world.phys.Vec3;

public class ServerLevel extends Level {
    /**
     * A plain field here; Minecraft reads mobGriefing from the game rules.
     */
    public boolean mobGriefing = true;
    private final List<MapItemSavedData> maps = new ArrayList<>();

    public ServerLevel(Terrain terrain) {
        super(terrain);
    }

    @Override
    public boolean isClientSide() {
        return false;
    }

    @Override
    public MapItemSavedData getMapData(MapId id) {
        return id.id() >= 0 && id.id() < maps.size() ? maps.get(id.id()) : null;
    }

    public MapId addMapData(MapItemSavedData data) {
        maps.add(data);
        return new MapId(maps.size() - 1);
    }

    /** Breaks every block within the radius unless the interaction is NONE. */
    public void explode(Entity source, double x, double y, double z, float radius, boolean fire, Level.ExplosionInteraction interaction) {
        // Every non-air block in the sphere breaks, with no blast resistance, fire, drops or
        // entity damage, unlike Minecraft's ray-based explosion.
        int broken = 0;
        if (interaction != Level.ExplosionInteraction.NONE) {
            Vec3 center = new Vec3(x, y, z);
            int r = (int) Math.ceil(radius);
            BlockPos middle = BlockPos.containing(center);
            for (int bx = middle.x() - r; bx <= middle.x() + r; bx++) {
                for (int by = Math.max(getMinY(), middle.y() - r); by <= middle.y() + r; by++) {
                    for (int bz = middle.z() - r; bz <= middle.z() + r; bz++) {
                        BlockPos pos = new BlockPos(bx, by, bz);
                        if (center.distanceTo(new Vec3(bx + 0.5, by + 0.5, bz + 0.5)) <= radius && !getBlockState(pos).is(Blocks.AIR)) {
                            setBlock(pos, Blocks.AIR.defaultBlockState());
                            broken++;
                        }
                    }
                }
            }
        }
        Main.print("explosion at " + new Vec3(x, y, z) + " radius " + radius + ", " + broken + " blocks broken");
    }
}
