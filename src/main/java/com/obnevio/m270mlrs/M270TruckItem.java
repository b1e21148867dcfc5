package com.obnevio.m270mlrs;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

/**
 * Places an M270 truck on top of the clicked block, facing the way the player faces.
 */
public class M270TruckItem extends Item {
    public M270TruckItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        // Only the server spawns the truck; the client copy appears through entity sync.
        if (!level.isClientSide()) {
            Player player = context.getPlayer();
            BlockPos top = context.getClickedPos().above();
            M270TruckEntity truck = new M270TruckEntity(M270MlrsMod.M270_TRUCK.get(), level);
            truck.snapTo(top.x() + 0.5, top.y(), top.z() + 0.5, player == null ? 0.0F : player.getYRot(), 0.0F);
            level.addFreshEntity(truck);
            // Creative players keep their stack, as on reload.
            if (player == null || !player.getAbilities().instabuild) {
                context.getItemInHand().shrink(1);
            }
        }
        return InteractionResult.SUCCESS;
    }
}
