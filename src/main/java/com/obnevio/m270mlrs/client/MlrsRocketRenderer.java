/*
 * Draws each rocket with MlrsRocketModel, turned to match its flight. extractRenderState first
 * lets the base renderer fill the state, then copies the entity's yaw and pitch into it. submit
 * reads those two angles to rotate the pose before drawing the model. The rotation is wrapped in a
 * push and pop, so it never reaches the base renderer's own drawing.
 */
package com.obnevio.m270mlrs.client;

import com.obnevio.m270mlrs.MlrsRocketEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.Identifier;

public class MlrsRocketRenderer extends EntityRenderer<MlrsRocketEntity, MlrsRocketRenderState> {
    private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath("m270mlrs",
            "textures/entity/mlrs_rocket.png");
    private final MlrsRocketModel model;

    public MlrsRocketRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new MlrsRocketModel(context.bakeLayer(MlrsRocketModel.LAYER_LOCATION));
    }

    @Override
    public void submit(MlrsRocketRenderState state, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState cameraState) {
        // Every push here needs the matching pop below; without it the rocket's rotation would
        // stay on the stack for whatever is drawn next.
        poseStack.pushPose();
        // Yaw 0 flies toward +z, so 180 - yaw turns the warhead (-z) onto the flight's heading;
        // the pitch is negated because a positive pitch points down.
        poseStack.mulPose(Axis.YP.rotationDegrees(180.0F - state.yaw));
        // Because it is multiplied after the yaw, the pitch tilts the model about its own x axis
        // before the yaw turns it. For example, a pitch of -45 rotates by +45 about x, lifting the
        // nose (-z) up 45 degrees before it swings to the heading.
        poseStack.mulPose(Axis.XP.rotationDegrees(-state.pitch));
        collector.submitModel(model, state, poseStack, TEXTURE, state.lightCoords,
                OverlayTexture.NO_OVERLAY, state.outlineColor, null);
        // Popping before super.submit keeps the base renderer's parts upright rather than turned
        // with the rocket.
        poseStack.popPose();
        super.submit(state, poseStack, collector, cameraState);
    }

    @Override
    public MlrsRocketRenderState createRenderState() {
        return new MlrsRocketRenderState();
    }

    @Override
    public void extractRenderState(MlrsRocketEntity entity, MlrsRocketRenderState state, float partialTick) {
        // The base copy must come first, since it fills the position, light and outline that
        // submit uses. The angles are the current rotation, not blended with the previous tick's
        // by partialTick.
        super.extractRenderState(entity, state, partialTick);
        state.yaw = entity.getYRot();
        state.pitch = entity.getXRot();
    }
}
