// Stand-in for Minecraft's Heightmap.
package net.minecraft.world.level.levelgen;

public final class Heightmap {
    public enum Types {
        /** The first free y above blocks that block motion or hold fluid, leaves left out. */
        MOTION_BLOCKING_NO_LEAVES
    }
}
