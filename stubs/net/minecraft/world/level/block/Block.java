// Stand-in for Minecraft's Block.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;

public class Block {
    public final String id;
    public final MapColor mapColor;
    /** Whether entities and rays collide with it (water and air do not). */
    public final boolean collides;
    /** Whether the MOTION_BLOCKING_NO_LEAVES heightmap counts it (fluids do, leaves do not). */
    public final boolean countsForHeight;
    private final BlockState state = new BlockState(this);

    public Block(String id, MapColor mapColor, boolean collides, boolean countsForHeight) {
        this.id = id;
        this.mapColor = mapColor;
        this.collides = collides;
        this.countsForHeight = countsForHeight;
    }

    public BlockState defaultBlockState() {
        return state;
    }
}
