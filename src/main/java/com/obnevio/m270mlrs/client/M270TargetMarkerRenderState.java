/*
 * Empty render state for the target marker, adding no fields.
 */
package com.obnevio.m270mlrs.client;

import net.minecraft.client.renderer.entity.state.EntityRenderState;

public class M270TargetMarkerRenderState extends EntityRenderState {
}
