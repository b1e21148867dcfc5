/*
 * Holds body yaw in degrees plus launcher yaw and elevation in radians.
 */
package com.obnevio.m270mlrs.client;

import net.minecraft.client.renderer.entity.state.EntityRenderState;

public class M270TruckRenderState extends EntityRenderState {
    public float bodyYaw;
    public float launcherYaw;
    public float launcherElevation;
}
