/*
 * Draws the target marker entity on the client as a flat textured pad. The constructor bakes the
 * mesh from createBodyLayer, registered under LAYER_LOCATION, into a model that uses the cutout
 * render type. Each frame, submit hands that model, the marker texture and the state's light and
 * outline colour to the collector, then lets the base renderer add its own parts. No
 * extractRenderState override is present, so the state holds only what the base renderer fills in.
 */
package com.obnevio.m270mlrs.client;

import com.obnevio.m270mlrs.M270TargetMarkerEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.Identifier;

public class M270TargetMarkerRenderer extends EntityRenderer<M270TargetMarkerEntity, M270TargetMarkerRenderState> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            Identifier.fromNamespaceAndPath("m270mlrs", "target_marker"), "main");
    private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath("m270mlrs",
            "textures/entity/target_marker.png");
    private final EntityModel<M270TargetMarkerRenderState> model;

    public M270TargetMarkerRenderer(EntityRendererProvider.Context context) {
        super(context);
        // An anonymous subclass with no overrides is enough here: the pad has no animation, so the
        // baked part is drawn just as it is posed.
        this.model = new EntityModel<>(context.bakeLayer(LAYER_LOCATION), RenderTypes::entityCutout) {
        };
    }

    /**
     * A flat 16 by 16 pad, one pixel thick, lying on the ground.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        // The box is 16 units wide and 16 deep, centred on the origin in x and z, and 1 unit tall
        // from y -1 to 0, with zero pose offset.
        mesh.getRoot().addOrReplaceChild("pad",
                CubeListBuilder.create().texOffs(0, 0).addBox(-8.0F, -1.0F, -8.0F, 16.0F, 1.0F, 16.0F),
                PartPose.ZERO);
        // 64 by 32 is the texture sheet size the UV offsets are measured in, and texOffs(0, 0)
        // starts the pad's faces at the sheet's top-left corner.
        return LayerDefinition.create(mesh, 64, 32);
    }

    @Override
    public void submit(M270TargetMarkerRenderState state, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState cameraState) {
        // No pose change is applied first, so the pad is drawn at whatever position the pose stack
        // already holds for the entity.
        collector.submitModel(model, state, poseStack, TEXTURE, state.lightCoords,
                OverlayTexture.NO_OVERLAY, state.outlineColor, null);
        // This runs after the model is submitted so the base renderer can add whatever it draws on
        // top of the entity.
        super.submit(state, poseStack, collector, cameraState);
    }

    @Override
    public M270TargetMarkerRenderState createRenderState() {
        return new M270TargetMarkerRenderState();
    }
}
