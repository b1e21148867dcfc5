// Stand-in for Minecraft's EntityModel.
package net.minecraft.client.model;

import java.util.function.Function;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.resources.Identifier;

public abstract class EntityModel<S extends EntityRenderState> {
    private final ModelPart root;

    protected EntityModel(ModelPart root, Function<Identifier, String> renderType) {
        this.root = root;
    }

    public ModelPart root() {
        return root;
    }

    /** Puts every part back in its baked pose; subclasses then pose the parts for the state. */
    public void setupAnim(S state) {
        root.resetPose();
    }
}
