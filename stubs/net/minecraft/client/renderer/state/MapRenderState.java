// Stand-in for Minecraft's MapRenderState: the pixels of a map to paint.
package net.minecraft.client.renderer.state;

public class MapRenderState {
    public byte[] colors = new byte[0];
}
