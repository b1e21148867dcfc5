// Stand-in for Minecraft's EntityModel.
package net.minecraft.client.model;

import java.util.function.Function;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.resources.Identifier;

public abstract class EntityModel<S extends EntityRenderState> {
    private final ModelPart root;
    private final Function<Identifier, String> renderType;

    protected EntityModel(ModelPart root, Function<Identifier, String> renderType) {
        this.root = root;
        this.renderType = renderType;
    }

    public ModelPart root() {
        return root;
    }

    public String renderType(Identifier texture) {
        return renderType.apply(texture);
    }

    /** Puts every part back in its baked pose; subclasses then pose the parts for the state. */
    public void setupAnim(S state) {
        root.resetPose();
    }
}
