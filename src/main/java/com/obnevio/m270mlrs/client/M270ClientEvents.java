/*
 * Opens the targeting screen when a player riding an M270 truck that has a map loaded uses a
 * filled map, either through the right-click-item event or through the use key. register adds both
 * listeners, and the static flag turns any later call into a no-op so the handlers are never
 * attached twice. Each handler returns true only when it opened the screen.
 */
package com.obnevio.m270mlrs.client;

import com.obnevio.m270mlrs.M270TruckEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.world.item.Items;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

public final class M270ClientEvents {
    private static boolean registered;

    private M270ClientEvents() {
    }

    public static void register() {
        if (registered) {
            return;
        }
        registered = true;
        PlayerInteractEvent.RightClickItem.BUS.addListener(M270ClientEvents::onRightClickItem);
        InputEvent.InteractionKeyMappingTriggered.BUS.addListener(M270ClientEvents::onUseKey);
    }

    private static boolean onRightClickItem(final PlayerInteractEvent.RightClickItem event) {
        // Only the client side opens screens, so server-side copies of the event are left alone.
        if (!event.getLevel().isClientSide()) {
            return false;
        }
        if (event.getEntity().getVehicle() instanceof M270TruckEntity truck) {
            if (event.getItemStack().is(Items.FILLED_MAP) && truck.hasLoadedMap()) {
                Minecraft.getInstance().gui.setScreen(new M270TargetingScreen(truck));
                return true;
            }
            return false;
        }
        return false;
    }

    private static boolean onUseKey(final InputEvent.InteractionKeyMappingTriggered event) {
        // Skipping when any screen is already open keeps the targeting screen from being reopened
        // over itself or over another menu.
        if (!event.isUseItem() || Minecraft.getInstance().gui.screen() != null) {
            return false;
        }
        // This path checks only the main hand, while onRightClickItem checks the event's own
        // stack.
        if (Minecraft.getInstance().player.getVehicle() instanceof M270TruckEntity truck
                && truck.hasLoadedMap() && Minecraft.getInstance().player.getMainHandItem().is(Items.FILLED_MAP)) {
            Minecraft.getInstance().gui.setScreen(new M270TargetingScreen(truck));
            return true;
        }
        return false;
    }
}
