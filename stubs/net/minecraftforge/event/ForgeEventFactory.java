// Stand-in for Forge's ForgeEventFactory.
package net.minecraftforge.event;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

public final class ForgeEventFactory {
    /** Whether the entity may break blocks: the level's mobGriefing game rule. */
    public static boolean getMobGriefingEvent(ServerLevel level, Entity entity) {
        return level.mobGriefing;
    }
}
