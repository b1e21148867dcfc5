// Stand-in for Minecraft's RenderTypes, by name.
package net.minecraft.client.renderer.rendertype;

import net.minecraft.resources.Identifier;

public final class RenderTypes {
    public static String entityCutout(Identifier texture) {
        return "entity_cutout(" + texture + ")";
    }
}
