// Stand-in for Minecraft's Abilities.
package net.minecraft.world.entity.player;

public class Abilities {
    /** Creative mode: blocks and items are used without being spent. */
    public boolean instabuild;
}
