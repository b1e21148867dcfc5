// Stand-in for Minecraft's GuiGraphicsExtractor: paints a screen into an image, through the pose.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.renderer.state.MapRenderState;
import net.minecraft.world.level.material.MapColor;
import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

/**
 * Rasterises at once into an ARGB BufferedImage with Java AWT, which Minecraft's class does not
 * use; fill rounds the pose-transformed corners, so a rotated pose still yields an axis-aligned
 * rectangle.
 */
public class GuiGraphicsExtractor {
    public final BufferedImage image;
    /** Every text painted, in order. */
    public final List<String> texts = new ArrayList<>();
    private final Graphics2D graphics;
    private final Matrix3x2fStack pose = new Matrix3x2fStack(8);

    public GuiGraphicsExtractor(int width, int height) {
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        graphics = image.createGraphics();
    }

    public Matrix3x2fStack pose() {
        return pose;
    }

    /** Fills the rectangle from (x1, y1) up to but not including (x2, y2). */
    public void fill(float x1, float y1, float x2, float y2, int argb) {
        Vector2f from = pose.transformPosition(x1, y1, new Vector2f());
        Vector2f to = pose.transformPosition(x2, y2, new Vector2f());
        int left = Math.round(Math.min(from.x, to.x));
        int top = Math.round(Math.min(from.y, to.y));
        graphics.setColor(new Color(argb, true));
        graphics.fillRect(left, top, Math.round(Math.max(from.x, to.x)) - left, Math.round(Math.max(from.y, to.y)) - top);
    }

    public void horizontalLine(int x1, int x2, int y, int argb) {
        fill(Math.min(x1, x2), y, Math.max(x1, x2) + 1, y + 1, argb);
    }

    public void verticalLine(int x, int y1, int y2, int argb) {
        fill(x, Math.min(y1, y2) + 1, x + 1, Math.max(y1, y2), argb);
    }

    public void centeredText(Font font, String text, int x, int y, int argb) {
        texts.add(text);
        graphics.setFont(font.awtFont);
        graphics.setColor(new Color(argb, true));
        graphics.drawString(text, x - graphics.getFontMetrics().stringWidth(text) / 2, y + graphics.getFontMetrics().getAscent());
    }

    /** Paints a map's 128 x 128 pixels, one unit each; unexplored pixels stay clear. */
    public void map(MapRenderState state) {
        for (int i = 0; i < state.colors.length; i++) {
            if (state.colors[i] != 0) {
                fill(i % 128, i / 128, i % 128 + 1, i / 128 + 1, 0xFF000000 | MapColor.getColorFromPackedId(state.colors[i]));
            }
        }
    }
}
