// Stand-in for Minecraft's ClipContext: a ray through the world's blocks.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public record ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, Entity entity) {
    /** Which blocks stop the ray: COLLIDER, those that collide. */
    public enum Block {
        COLLIDER
    }

    /** Which fluids stop the ray: NONE lets it pass through water. */
    public enum Fluid {
        NONE
    }
}
