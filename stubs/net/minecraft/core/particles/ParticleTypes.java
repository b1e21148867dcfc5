// Stand-in for Minecraft's ParticleTypes, by id.
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final String SMOKE = "minecraft:smoke";
    public static final String FLAME = "minecraft:flame";
}
