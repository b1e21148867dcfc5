// Stand-in for Minecraft's Level: a flat plain (grass at y 63, stone below) whose blocks can be
// overridden, and the entities of one side.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.saveddata.maps.MapId;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Level {
    public static final ResourceKey<Level> OVERWORLD = new ResourceKey<>(Identifier.parse("overworld"));
    public static final int SURFACE_Y = 63;
    private static final int MIN_Y = -64;
    protected final Terrain terrain;
    private final Map<Integer, Entity> entities = new LinkedHashMap<>();

    protected Level(Terrain terrain) {
        this.terrain = terrain;
    }

    public abstract boolean isClientSide();

    public ResourceKey<Level> dimension() {
        // Always the overworld here; Minecraft keys each level by its own dimension.
        return OVERWORLD;
    }

    public int getMinY() {
        return MIN_Y;
    }

    public BlockState getBlockState(BlockPos pos) {
        BlockState state = terrain.blocks.get(pos);
        if (state != null) {
            return state;
        }
        return (pos.y() == SURFACE_Y ? Blocks.GRASS_BLOCK : pos.y() < SURFACE_Y && pos.y() >= MIN_Y ? Blocks.STONE : Blocks.AIR).defaultBlockState();
    }

    public void setBlock(BlockPos pos, BlockState state) {
        terrain.blocks.put(pos, state);
        terrain.highest = Math.max(terrain.highest, pos.y());
    }

    /**
     * The type is ignored and columns are scanned down from the highest placed block; Minecraft
     * keeps heightmaps per type.
     */
    public int getHeight(Heightmap.Types type, int x, int z) {
        for (int y = terrain.highest; y >= MIN_Y; y--) {
            if (getBlockState(new BlockPos(x, y, z)).block().countsForHeight) {
                return y + 1;
            }
        }
        return MIN_Y;
    }

    /** Walks the ray block by block and stops at the first block that collides. */
    public HitResult clip(ClipContext context) {
        // Block and fluid modes are ignored; only cells whose block collides stop the ray, not
        // shapes as in Minecraft.
        Vec3 from = context.from();
        Vec3 ray = context.to().subtract(from);
        double[] start = {from.x, from.y, from.z};
        double[] dir = {ray.x, ray.y, ray.z};
        int[] cell = new int[3];
        int[] step = new int[3];
        double[] next = new double[3];
        double[] delta = new double[3];
        for (int i = 0; i < 3; i++) {
            cell[i] = (int) Math.floor(start[i]);
            step[i] = dir[i] > 0 ? 1 : -1;
            delta[i] = dir[i] == 0 ? Double.POSITIVE_INFINITY : Math.abs(1.0 / dir[i]);
            next[i] = dir[i] == 0 ? Double.POSITIVE_INFINITY : (dir[i] > 0 ? cell[i] + 1 - start[i] : start[i] - cell[i]) * delta[i];
        }
        double t = 0.0;
        while (t <= 1.0) {
            if (getBlockState(new BlockPos(cell[0], cell[1], cell[2])).block().collides) {
                return new HitResult(HitResult.Type.BLOCK, from.add(ray.scale(t)));
            }
            int axis = next[0] < next[1] ? (next[0] < next[2] ? 0 : 2) : (next[1] < next[2] ? 1 : 2);
            cell[axis] += step[axis];
            t = next[axis];
            next[axis] += delta[axis];
        }
        return new HitResult(HitResult.Type.MISS, context.to());
    }

    public Entity getEntity(int id) {
        return entities.get(id);
    }

    public List<Entity> getEntities() {
        return new ArrayList<>(entities.values());
    }

    /**
     * Always succeeds, replacing any entity with the same id; Minecraft refuses duplicates.
     */
    public boolean addFreshEntity(Entity entity) {
        entities.put(entity.getId(), entity);
        if (!isClientSide()) {
            Main.print("spawned " + entity);
        }
        return true;
    }

    public void removeEntity(Entity entity, Entity.RemovalReason reason) {
        if (entities.remove(entity.getId(), entity) && !isClientSide()) {
            Main.print("removed " + entity + (reason == Entity.RemovalReason.DISCARDED ? "" : " (" + reason + ")"));
        }
    }

    /** Ticks every entity, then seats each rider where its vehicle puts it. */
    public void tickEntities() {
        for (Entity entity : getEntities()) {
            if (entity.isAlive()) {
                entity.tick();
            }
        }
        for (Entity entity : getEntities()) {
            if (entity.getVehicle() != null) {
                entity.getVehicle().positionRider(entity);
            }
        }
    }

    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        if (!isClientSide()) {
            Main.print("sound " + sound.location() + " at " + pos.x() + " " + pos.y() + " " + pos.z());
        }
    }

    public void addParticle(String particle, double x, double y, double z, double dx, double dy, double dz) {
    }

    /**
     * Always null here; Minecraft's server level returns the stored map data.
     */
    public MapItemSavedData getMapData(MapId id) {
        return null;
    }

    public enum ExplosionInteraction {
        NONE,
        TNT
    }

    /** The blocks that both sides of one world see. */
    public static final class Terrain {
        private final Map<BlockPos, BlockState> blocks = new HashMap<>();
        private int highest = SURFACE_Y;
    }
}
