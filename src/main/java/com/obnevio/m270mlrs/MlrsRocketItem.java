/*
 * Declares the rocket item type, adding nothing beyond Item.
 */
package com.obnevio.m270mlrs;

import net.minecraft.world.item.Item;

public class MlrsRocketItem extends Item {
    public MlrsRocketItem(Properties properties) {
        super(properties);
    }
}
