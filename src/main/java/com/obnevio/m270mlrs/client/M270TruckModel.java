/*
 * Builds the blocky truck mesh and turns its launcher each frame from values in
 * M270TruckRenderState. createBodyLayer lays out the hull, cab, tracks and wheels as fixed
 * children of the root. It nests the platform, pods and tube faces under launcher_yaw and then
 * launcher_pitch, so turning the first carries the second with it. The constructor fetches those
 * two parts by the same names from the baked root, so renaming either in createBodyLayer alone
 * makes getChild fail. setupAnim writes the yaw to launcher_yaw's Y rotation and the elevation to
 * launcher_pitch's Z rotation, and every other part keeps its baked pose.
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

public class M270TruckModel extends EntityModel<M270TruckRenderState> {
    /**
     * Layer key that M270TruckRenderer passes to bakeLayer to get the root part this model is
     * built from.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            Identifier.fromNamespaceAndPath("m270mlrs", "m270_truck"), "main");

    private final ModelPart root;
    private final ModelPart launcherYaw;
    private final ModelPart launcherPitch;

    public M270TruckModel(ModelPart root) {
        super(root, RenderTypes::entityCutout);
        this.root = root;
        this.launcherYaw = root.getChild("launcher_yaw");
        this.launcherPitch = launcherYaw.getChild("launcher_pitch");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();

        root.addOrReplaceChild("chassis",
                CubeListBuilder.create().texOffs(0, 0).addBox(-25.0F, 10.0F, -14.0F, 50.0F, 10.0F, 28.0F),
                PartPose.ZERO);
        root.addOrReplaceChild("front_cab",
                CubeListBuilder.create().texOffs(0, 330).addBox(-25.0F, -3.0F, -13.0F, 20.0F, 20.0F, 26.0F),
                PartPose.ZERO);
        root.addOrReplaceChild("cab_roof",
                CubeListBuilder.create().texOffs(480, 330).addBox(-23.0F, -6.0F, -12.0F, 17.0F, 4.0F, 24.0F),
                PartPose.ZERO);
        root.addOrReplaceChild("front_windows",
                CubeListBuilder.create()
                        .texOffs(70, 330).addBox(-25.6F, 0.0F, -10.5F, 1.0F, 7.0F, 9.0F)
                        .texOffs(160, 330).addBox(-25.6F, 0.0F, 1.5F, 1.0F, 7.0F, 9.0F),
                PartPose.ZERO);
        root.addOrReplaceChild("headlights",
                CubeListBuilder.create()
                        .texOffs(900, 330).addBox(-25.8F, 10.0F, -10.0F, 1.0F, 4.0F, 5.0F)
                        .texOffs(940, 330).addBox(-25.8F, 10.0F, 5.0F, 1.0F, 4.0F, 5.0F),
                PartPose.ZERO);

        // Empty pivot at (10, 12, 0), toward the positive-x end opposite the cab, so launcher yaw
        // spins everything below it about this point.
        PartDefinition yaw = root.addOrReplaceChild("launcher_yaw",
                CubeListBuilder.create(),
                PartPose.offset(10.0F, 12.0F, 0.0F));

        yaw.addOrReplaceChild("launcher_platform",
                CubeListBuilder.create().texOffs(760, 0).addBox(-14.0F, -2.0F, -13.0F, 30.0F, 5.0F, 26.0F),
                PartPose.ZERO);

        // Second empty pivot at the yaw pivot's origin, so elevation tilts the pods about the same
        // point the yaw turns around.
        PartDefinition pitch = yaw.addOrReplaceChild("launcher_pitch",
                CubeListBuilder.create(),
                PartPose.offset(0.0F, 0.0F, 0.0F));
        pitch.addOrReplaceChild("left_launcher_pod",
                CubeListBuilder.create().texOffs(920, 0).addBox(-12.0F, -14.0F, -12.0F, 30.0F, 14.0F, 11.0F),
                PartPose.ZERO);
        pitch.addOrReplaceChild("right_launcher_pod",
                CubeListBuilder.create().texOffs(1200, 0).addBox(-12.0F, -14.0F, 1.0F, 30.0F, 14.0F, 11.0F),
                PartPose.ZERO);

        // There are twelve tube faces: 2 pods by 2 rows by 3 columns. Each sits at x 18.1, which
        // is 0.1 past the pods' end face at -12 + 30 = 18. For pod 1, row 1, column 2 the box
        // starts at y -12 + 6 = -6 and z 3 + 6 = 9, with texture offset (1460 + 90, 20 + 45) =
        // (1550, 65).
        for (int pod = 0; pod < 2; pod++) {
            float podZ = pod == 0 ? -10.0F : 3.0F;
            for (int row = 0; row < 2; row++) {
                for (int column = 0; column < 3; column++) {
                    // The indices in the name keep each child distinct; a repeated name would make
                    // addOrReplaceChild replace the earlier tube.
                    pitch.addOrReplaceChild("tube_face_" + pod + "_" + row + "_" + column,
                            CubeListBuilder.create().texOffs(1460 + column * 45, 20 + row * 45)
                                    .addBox(18.1F, -12.0F + row * 6.0F, podZ + column * 3.0F, 1.0F, 4.0F, 2.0F),
                            PartPose.ZERO);
                }
            }
        }

        // Side 0 builds a track and its wheels at z -15, and side 1 at z 13; each track is 2 units
        // thick along z.
        for (int side = 0; side < 2; side++) {
            float z = side == 0 ? -15.0F : 13.0F;
            root.addOrReplaceChild("track_" + side,
                    CubeListBuilder.create().texOffs(0, 520).addBox(-24.0F, 13.0F, z, 48.0F, 11.0F, 2.0F),
                    PartPose.ZERO);
            // Five wheels per side step 10 units along x from -21. wheel % 3 cycles the texture
            // row, so wheels 0 and 3 share v 650 and wheels 1 and 4 share v 705.
            for (int wheel = 0; wheel < 5; wheel++) {
                root.addOrReplaceChild("wheel_" + side + "_" + wheel,
                        CubeListBuilder.create().texOffs(0, 650 + (wheel % 3) * 55)
                                .addBox(-21.0F + wheel * 10.0F, 15.0F, z - 0.5F, 8.0F, 8.0F, 3.0F),
                        PartPose.ZERO);
            }
        }

        // Texture size 1774 by 887, against which every texOffs above is measured.
        return LayerDefinition.create(mesh, 1774, 887);
    }

    @Override
    public void setupAnim(M270TruckRenderState state) {
        super.setupAnim(state);
        launcherYaw.yRot = state.launcherYaw;
        // Elevation goes on zRot because the pods run along x, so turning about z raises or lowers
        // their ends.
        launcherPitch.zRot = state.launcherElevation;
    }
}
