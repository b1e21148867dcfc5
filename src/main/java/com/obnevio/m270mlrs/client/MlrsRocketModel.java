/*
 * Builds a static rocket mesh from a body, warhead, nozzle and four fins, all direct children of
 * the root with no pivots. The rocket lies along the z axis with the warhead toward negative z. No
 * part moves after baking, because setupAnim only defers to the base class.
 */
package com.obnevio.m270mlrs.client;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.resources.Identifier;

public class MlrsRocketModel extends EntityModel<MlrsRocketRenderState> {
    /**
     * Identifies the baked layer this model is constructed from.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            Identifier.fromNamespaceAndPath("m270mlrs", "mlrs_rocket"), "main");

    private final ModelPart root;

    public MlrsRocketModel(ModelPart root) {
        super(root, RenderTypes::entityCutout);
        this.root = root;
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();

        // The body spans z -22 to 8. The warhead, from -28 to -21, and the nozzle, from 7 to 10,
        // each overlap it by one unit, so neither joint shows a gap.
        root.addOrReplaceChild("rocket_body",
                CubeListBuilder.create().texOffs(0, 360).addBox(-3.0F, -3.0F, -22.0F, 6.0F, 6.0F, 30.0F),
                PartPose.ZERO);
        root.addOrReplaceChild("warhead",
                CubeListBuilder.create().texOffs(0, 0).addBox(-3.0F, -3.0F, -28.0F, 6.0F, 6.0F, 7.0F),
                PartPose.ZERO);
        root.addOrReplaceChild("rear_nozzle",
                CubeListBuilder.create().texOffs(10, 700).addBox(-3.5F, -3.5F, 7.0F, 7.0F, 7.0F, 3.0F),
                PartPose.ZERO);
        // All fins sit in the rear half, z 1 to 9. The side pair spans x -7 to -3 and 3 to 7, just
        // outside the 6-wide body, and the other pair does the same along y.
        root.addOrReplaceChild("fin_left",
                CubeListBuilder.create().texOffs(450, 80).addBox(-7.0F, -1.0F, 1.0F, 4.0F, 2.0F, 8.0F),
                PartPose.ZERO);
        root.addOrReplaceChild("fin_right",
                CubeListBuilder.create().texOffs(450, 130).addBox(3.0F, -1.0F, 1.0F, 4.0F, 2.0F, 8.0F),
                PartPose.ZERO);
        root.addOrReplaceChild("fin_top",
                CubeListBuilder.create().texOffs(520, 80).addBox(-1.0F, 3.0F, 1.0F, 2.0F, 4.0F, 8.0F),
                PartPose.ZERO);
        root.addOrReplaceChild("fin_bottom",
                CubeListBuilder.create().texOffs(520, 130).addBox(-1.0F, -7.0F, 1.0F, 2.0F, 4.0F, 8.0F),
                PartPose.ZERO);

        // Same 1774 by 887 texture size as the truck model, so both sets of texOffs are measured
        // on that atlas.
        return LayerDefinition.create(mesh, 1774, 887);
    }

    /**
     * Leaves every part at its baked pose; yaw and pitch in the render state are not applied here,
     * so any orientation has to come from the caller's pose stack.
     */
    @Override
    public void setupAnim(MlrsRocketRenderState state) {
        super.setupAnim(state);
    }
}
