/*
 * Adds rocket yaw and pitch floats to the base render state.
 */
package com.obnevio.m270mlrs.client;

import net.minecraft.client.renderer.entity.state.EntityRenderState;

public class MlrsRocketRenderState extends EntityRenderState {
    public float yaw;
    public float pitch;
}
