/*
 * Draws the truck in two steps. First it copies the entity's interpolated yaw into a render state,
 * adding an aim angle when the launcher is active with a placed target. Then it submits the model
 * with that state. extractRenderState must fill the state before submit, since submit reads only
 * the state. The body rotation applied in submit is recomputed in extractRenderState, so the
 * launcher is aimed relative to the rotated hull.
 */
package com.obnevio.m270mlrs.client;

import com.obnevio.m270mlrs.M270TruckEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

public class M270TruckRenderer extends EntityRenderer<M270TruckEntity, M270TruckRenderState> {
    private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath("m270mlrs",
            "textures/entity/m270_truck.png");
    private final M270TruckModel model;

    public M270TruckRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new M270TruckModel(context.bakeLayer(M270TruckModel.LAYER_LOCATION));
        this.shadowRadius = 4.0F;
    }

    @Override
    public void submit(M270TruckRenderState state, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState cameraState) {
        poseStack.pushPose();
        // 180 - bodyYaw turns the model, whose cab sits at negative x, to match the entity's
        // facing; extractRenderState uses the same expression so aim angles line up.
        poseStack.mulPose(Axis.YP.rotationDegrees(180.0F - state.bodyYaw));

        // Flip the model upright and stretch it to the vehicle's size.
        poseStack.translate(0.0, 2.52, 0.0);
        // The translate comes before the scale, so 2.52 is in blocks. The track bottom at model y
        // 24 is 1.5 blocks at 16 units per block; scaled by -1.68 it lands at -2.52, which the
        // offset lifts back to the entity's feet.
        poseStack.scale(2.4F, -1.68F, 1.83F);
        collector.submitModel(model, state, poseStack, TEXTURE, state.lightCoords,
                OverlayTexture.NO_OVERLAY, state.outlineColor, null);

        // Popping first lets the base submit draw with the unrotated, unscaled pose.
        poseStack.popPose();
        super.submit(state, poseStack, collector, cameraState);
    }

    @Override
    public M270TruckRenderState createRenderState() {
        return new M270TruckRenderState();
    }

    @Override
    public void extractRenderState(M270TruckEntity entity, M270TruckRenderState state, float partialTick) {
        super.extractRenderState(entity, state, partialTick);
        // rotLerp blends yRotO toward the current yaw by partialTick the short way around, so the
        // body doesn't spin the long way when yaw crosses ±180.
        state.bodyYaw = Mth.rotLerp(partialTick, entity.yRotO, entity.getYRot());
        // Reset on every extraction so the launcher returns to rest once the condition below stops
        // holding.
        state.launcherYaw = 0.0F;
        state.launcherElevation = 0.0F;

        if (entity.isLauncherActive() && entity.hasPlacedTarget()) {
            Vec3 target = entity.getPlacedTarget();
            double deltaX = target.x - entity.getX();
            double deltaZ = target.z - entity.getZ();
            float targetWorldAngle = (float) -Math.atan2(deltaZ, deltaX);
            // Same rotation as submit, converted to radians, so the delta is measured from the
            // hull's current facing.
            float modelBaseAngle = (180.0F - state.bodyYaw) * ((float) Math.PI / 180.0F);
            // Worked case: with bodyYaw 180 the base angle is 0. A target at equal +x and +z
            // offsets gives a world angle of -π/4, which the line below turns into atan2(-0.386,
            // 0.295), about -0.92 radians.
            float angleDelta = targetWorldAngle - modelBaseAngle;
            // Wraps the difference into [-π, π] (3π/2 becomes -π/2) and undoes the model's x and z
            // stretch from submit, so the stretched pods point at the target.
            state.launcherYaw = (float) Math.atan2(Math.sin(angleDelta) / 1.83, Math.cos(angleDelta) / 2.4);
            state.launcherElevation = -0.61086524F; // -35 degrees via the model's Z pitch axis.
        }
    }
}
