// Stand-in for Minecraft's SubmitNodeCollector: poses each submitted model and prints it.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import net.minecraft.client.main.Main;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.resources.Identifier;
import org.joml.Vector3f;

/**
 * Poses the model and prints its texture, position, facing and turned parts, rather than queuing
 * it for drawing as Minecraft does; a texture absent from the classpath prints as MISSING.
 */
public class SubmitNodeCollector {
    public <S extends EntityRenderState> void submitModel(EntityModel<? super S> model, S state, PoseStack poseStack,
            Identifier texture, int light, int overlay, int outlineColor, Object crumbling) {
        model.setupAnim(state);
        String path = "assets/" + texture.namespace() + "/" + texture.path();
        boolean found = SubmitNodeCollector.class.getClassLoader().getResource(path) != null;
        Vector3f at = poseStack.last().getTranslation(new Vector3f());
        Vector3f front = poseStack.last().transformDirection(new Vector3f(0.0F, 0.0F, -1.0F)).normalize();
        List<String> turned = new ArrayList<>();
        model.root().visit((name, part) -> {
            if (part.xRot != 0.0F || part.yRot != 0.0F || part.zRot != 0.0F) {
                turned.add(String.format(Locale.ROOT, "%s (%.2f, %.2f, %.2f)", name, part.xRot, part.yRot, part.zRot));
            }
        });
        Main.print(String.format(Locale.ROOT, "model %s texture %s (%s) at (%.2f, %.2f, %.2f), model -z toward (%.2f, %.2f, %.2f)%s",
                model.getClass().getName().substring(model.getClass().getName().lastIndexOf('.') + 1), texture, found ? "found" : "MISSING", at.x, at.y, at.z, front.x, front.y, front.z,
                turned.isEmpty() ? "" : ", turned " + String.join(", ", turned)));
    }
}
