// Stand-in for Minecraft's ModelPart: a baked part with its rotation and children.
package net.minecraft.client.model.geom;

import java.util.Map;
import java.util.function.BiConsumer;

public final class ModelPart {
    public float xRot;
    public float yRot;
    public float zRot;
    private final Map<String, ModelPart> children;

    public ModelPart(Map<String, ModelPart> children) {
        this.children = children;
    }

    public ModelPart getChild(String name) {
        ModelPart child = children.get(name);
        if (child == null) {
            throw new IllegalArgumentException("Can't find part " + name);
        }
        return child;
    }

    /** Puts this part and those below it back to no rotation. */
    public void resetPose() {
        xRot = yRot = zRot = 0.0F;
        children.values().forEach(ModelPart::resetPose);
    }

    /** Visits every part below this one by name, parents first. */
    public void visit(BiConsumer<String, ModelPart> visitor) {
        children.forEach((name, child) -> {
            visitor.accept(name, child);
            child.visit(visitor);
        });
    }
}
