/*
 * Draws a 320-pixel targeting panel with a map around the truck, lets the player pick a world X/Z
 * point by clicking, and sends that point to the server, optionally as a fire order. Each frame,
 * extractRenderState calls drawTerrain, which calls updateMapColors to choose the map source: the
 * truck's loaded map from client saved data, map data handed in through applyServerMapData, or a
 * local heightmap sample 2000 blocks across. The chosen source is reused until the truck enters
 * another block or, for a saved map, loads another map id. The view centre and mapWorldSize it
 * leaves behind drive screenXForWorld and worldXForScreen, so drawn markers and clicked targets
 * share one mapping.
 */
package com.obnevio.m270mlrs.client;

import com.obnevio.m270mlrs.M270MlrsMod;
import com.obnevio.m270mlrs.M270TruckEntity;
import com.obnevio.m270mlrs.RequestMapPacket;
import com.obnevio.m270mlrs.SetTargetPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.state.MapRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.MapItem;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.saveddata.maps.MapId;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;
import net.minecraftforge.network.PacketDistributor;
import org.lwjgl.glfw.GLFW;

public class M270TargetingScreen extends Screen {
    /**
     * Panel edge in screen pixels; the 128 map pixels are stretched over it at 2.5 screen pixels
     * each.
     */
    private static final int PANEL_SIZE = 320;
    private static final int MAP_PIXELS = 128;
    /**
     * Half-width of the local fallback view, so the fallback spans 2 × 1000 = 2000 blocks,
     * matching the default mapWorldSize.
     */
    private static final double RANGE = 1000.0D;
    private final M270TruckEntity truck;
    /**
     * One opaque ARGB colour per map pixel, stored row-major at index py * 128 + px; null until
     * the first frame builds it.
     */
    private int[] mapColors;
    /**
     * Integer.MIN_VALUE cannot match a real block or map id, so the first frame always builds the
     * colours.
     */
    private int lastTruckBlockX = Integer.MIN_VALUE;
    private int lastTruckBlockZ = Integer.MIN_VALUE;
    private int lastLoadedMapId = Integer.MIN_VALUE;
    private boolean usingSavedMap;
    /**
     * Once set, the server-supplied map stays in use regardless of map id changes, as long as the
     * truck stays in its block.
     */
    private boolean hasServerPreview;
    private int mapCenterX;
    private int mapCenterZ;
    /**
     * Width in blocks of the world area shown across the panel; 2000 for the fallback, 128 <<
     * scale for a map.
     */
    private int mapWorldSize = 2000;
    private int sourceMapCenterX;
    private int sourceMapCenterZ;
    /**
     * Vanilla map scale clamped to 0–4, so one map pixel covers 1 << scale blocks.
     */
    private int sourceMapScale;
    private MapItemSavedData displayMapData;
    /**
     * −1 means no map texture is drawn over the sampled terrain.
     */
    private int displayMapId = -1;
    private final MapRenderState displayMapRenderState = new MapRenderState();
    /**
     * NaN means nothing has been picked on this screen yet; the truck's stored target is used
     * instead where needed.
     */
    private double selectedTargetX = Double.NaN;
    private double selectedTargetZ = Double.NaN;

    public M270TargetingScreen(final M270TruckEntity truck) {
        super(Component.literal("M270 Targeting"));
        this.truck = truck;
    }

    @Override
    protected void init() {
        super.init();
        // The map request goes out as soon as the screen is set up, identified by the truck's
        // entity id.
        M270MlrsMod.NETWORK.send(new RequestMapPacket(this.truck.getId()), PacketDistributor.SERVER.noArg());
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }

    @Override
    public void extractRenderState(final GuiGraphicsExtractor graphics, final int mouseX, final int mouseY, final float partialTick) {
        this.extractTransparentBackground(graphics);
        // The panel is centred; for example, a 480 × 400 window gives left = 80 and top = 40.
        int left = (this.width - PANEL_SIZE) / 2;
        int top = (this.height - PANEL_SIZE) / 2;

        // Three nested fills form a dark outer frame with taller top and bottom strips for the
        // text, then two lighter borders around the map.
        graphics.fill(left - 16, top - 34, left + PANEL_SIZE + 16, top + PANEL_SIZE + 38, 0xE01D1710);
        graphics.fill(left - 10, top - 10, left + PANEL_SIZE + 10, top + PANEL_SIZE + 10, 0xFFB89B63);
        graphics.fill(left - 5, top - 5, left + PANEL_SIZE + 5, top + PANEL_SIZE + 5, 0xFFD8C48B);

        this.drawTerrain(graphics, left, top);
        // The truck marker is placed only when its mapped position falls inside the panel, so a
        // truck outside a saved map's area shows no marker.
        int markerX = this.screenXForWorld(left, this.truck.getX());
        int markerY = this.screenYForWorld(top, this.truck.getZ());
        if (markerX >= left && markerX <= left + PANEL_SIZE && markerY >= top && markerY <= top + PANEL_SIZE) {
            this.drawTruckMarker(graphics, markerX, markerY);
        }

        // Fall back to the target already stored on the truck when nothing was picked on this screen
        double targetX = this.selectedTargetX;
        double targetZ = this.selectedTargetZ;
        if (Double.isNaN(targetX) && this.truck.hasPlacedTarget()) {
            targetX = this.truck.getPlacedTarget().x;
            targetZ = this.truck.getPlacedTarget().z;
        }
        if (!Double.isNaN(targetX)) {
            int targetScreenX = this.screenXForWorld(left, targetX);
            int targetScreenY = this.screenYForWorld(top, targetZ);
            if (targetScreenX >= left && targetScreenX <= left + PANEL_SIZE && targetScreenY >= top && targetScreenY <= top + PANEL_SIZE) {
                this.drawTarget(graphics, targetScreenX, targetScreenY, 0xFFFF2E2E);
            }
        }

        // A white crosshair follows the mouse while it is over the panel, previewing where a click
        // would land.
        if (mouseX >= left && mouseX <= left + PANEL_SIZE && mouseY >= top && mouseY <= top + PANEL_SIZE) {
            this.drawTarget(graphics, mouseX, mouseY, 0xFFFFFFFF);
        }

        // The header shows the block width only when a map source is in use, otherwise it names
        // the local fallback.
        String status = this.usingSavedMap
                ? "M270 Targeting Map - " + this.mapWorldSize + " blocks across"
                : "M270 Targeting Map - local fallback";
        graphics.centeredText(this.font, status, this.width / 2, top - 24, 0xFFFFFFFF);
        graphics.centeredText(this.font, "Left click places marker. Right click or Enter fires the marker.", this.width / 2, top + PANEL_SIZE + 18, 0xFFFFFFFF);

        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }

    private void drawTerrain(final GuiGraphicsExtractor graphics, final int left, final int top) {
        ClientLevel level = Minecraft.getInstance().level;
        if (level == null) {
            graphics.fill(left, top, left + PANEL_SIZE, top + PANEL_SIZE, 0xFF1F2A22);
            return;
        }

        this.updateMapColors(level);
        for (int py = 0; py < MAP_PIXELS; py++) {
            for (int px = 0; px < MAP_PIXELS; px++) {
                // Integer division spreads 128 cells over 320 pixels, and the + 1 overlaps
                // neighbours to hide rounding gaps; for px = 1 the cell runs from left + 2 to left
                // + 6.
                int x1 = left + px * PANEL_SIZE / MAP_PIXELS;
                int y1 = top + py * PANEL_SIZE / MAP_PIXELS;
                int x2 = left + (px + 1) * PANEL_SIZE / MAP_PIXELS + 1;
                int y2 = top + (py + 1) * PANEL_SIZE / MAP_PIXELS + 1;
                graphics.fill(x1, y1, x2, y2, this.mapColors[py * MAP_PIXELS + px]);
            }
        }
        // The vanilla map texture is drawn over the sampled terrain
        this.drawVanillaMap(graphics, left, top);
    }

    private void updateMapColors(final ClientLevel level) {
        // Flooring gives the truck's block coordinates, so the cache below is invalidated only
        // when the truck crosses a block boundary.
        int centerX = (int) Math.floor(this.truck.getX());
        int centerZ = (int) Math.floor(this.truck.getZ());
        int mapId = this.truck.getLoadedMapId();
        this.mapCenterX = centerX;
        this.mapCenterZ = centerZ;
        // View values are reset every frame, then restored below if a server preview or saved map
        // is still valid.
        this.mapWorldSize = 2000;
        // A server preview stays in use only while the truck stays in the same block, a saved map
        // also only while the loaded map id is unchanged. Their view uses the source map centre,
        // not the truck.
        if ((this.hasServerPreview || this.usingSavedMap && this.lastLoadedMapId == mapId) && this.mapColors != null && this.lastTruckBlockX == centerX && this.lastTruckBlockZ == centerZ) {
            this.mapCenterX = this.sourceMapCenterX;
            this.mapCenterZ = this.sourceMapCenterZ;
            this.mapWorldSize = MAP_PIXELS * (1 << this.sourceMapScale);
            return;
        }
        // Fallback colours are reused while block and map id both match; the view stays on the
        // truck with the 2000-block width set above.
        if (this.mapColors != null && this.lastTruckBlockX == centerX && this.lastTruckBlockZ == centerZ && this.lastLoadedMapId == mapId) {
            return;
        }

        // A saved map found on the client replaces the fallback and records block and id so the
        // first branch reuses it next frame.
        if (this.updateFromSavedMap(level)) {
            this.lastTruckBlockX = centerX;
            this.lastTruckBlockZ = centerZ;
            this.lastLoadedMapId = mapId;
            return;
        }

        // Clearing the flags and displayMapId stops any earlier map texture from being drawn over
        // the fallback.
        this.usingSavedMap = false;
        this.hasServerPreview = false;
        this.displayMapId = -1;
        this.mapColors = new int[MAP_PIXELS * MAP_PIXELS];
        this.lastTruckBlockX = centerX;
        this.lastTruckBlockZ = centerZ;
        this.lastLoadedMapId = mapId;

        double startX = centerX - RANGE;
        double startZ = centerZ - RANGE;
        // With mapWorldSize 2000 each pixel spans 2000 / 128 = 15.625 blocks; pixel 0 samples
        // centerX − 1000 + 7.8125, the middle of its span.
        double stepX = this.mapWorldSize / (double) MAP_PIXELS;
        double stepZ = this.mapWorldSize / (double) MAP_PIXELS;
        for (int px = 0; px < MAP_PIXELS; px++) {
            for (int pz = 0; pz < MAP_PIXELS; pz++) {
                double sampleX = startX + (px + 0.5D) * stepX;
                double sampleZ = startZ + (pz + 0.5D) * stepZ;
                // The fallback stores pz as the row, the same layout the drawing loop reads with
                // py.
                this.mapColors[pz * MAP_PIXELS + px] = this.sampleTerrain(level, (int) Math.floor(sampleX), (int) Math.floor(sampleZ));
            }
        }
    }

    /**
     * Returns false when the truck reports no map (negative id) or the client has no saved data
     * for that id yet, leaving the caller to sample terrain.
     */
    private boolean updateFromSavedMap(final ClientLevel level) {
        int mapIdValue = this.truck.getLoadedMapId();
        if (mapIdValue < 0) {
            return false;
        }
        MapId mapId = new MapId(mapIdValue);
        MapItemSavedData data = MapItem.getSavedData(mapId, level);
        if (data == null) {
            return false;
        }
        this.usingSavedMap = true;
        this.buildMapFromPackedColors(level, mapIdValue, data.centerX, data.centerZ, data.scale, data.colors);
        return true;
    }

    /**
     * Data for another truck, arriving before a level exists, or holding fewer than 128 × 128
     * colour bytes is ignored. Setting hasServerPreview keeps this map until the truck changes
     * block.
     */
    public void applyServerMapData(final int truckId, final int mapIdValue, final int centerX, final int centerZ, final byte scale, final byte[] colors) {
        if (this.truck.getId() != truckId || Minecraft.getInstance().level == null || colors.length < MAP_PIXELS * MAP_PIXELS) {
            return;
        }
        this.usingSavedMap = true;
        this.hasServerPreview = true;
        this.buildMapFromPackedColors(Minecraft.getInstance().level, mapIdValue, centerX, centerZ, scale, colors);
    }

    private void buildMapFromPackedColors(
            final ClientLevel level,
            final int mapIdValue,
            final int centerX,
            final int centerZ,
            final int scale,
            final byte[] colors) {
        this.sourceMapCenterX = centerX;
        this.sourceMapCenterZ = centerZ;
        // Out-of-range scales are clamped, so a scale of 7 is treated as 4 and a negative one as
        // 0.
        this.sourceMapScale = Math.max(0, Math.min(4, scale));
        this.mapCenterX = centerX;
        this.mapCenterZ = centerZ;
        this.mapWorldSize = MAP_PIXELS * (1 << this.sourceMapScale);
        this.lastLoadedMapId = mapIdValue;
        this.mapColors = new int[MAP_PIXELS * MAP_PIXELS];
        this.displayMapId = mapIdValue;
        // A fresh saved-data object carries the colours for the vanilla map renderer; cloning them
        // keeps later changes to the caller's array out of the drawn map.
        this.displayMapData = MapItemSavedData.createFresh(centerX, centerZ, (byte) this.sourceMapScale, false, false, level.dimension());
        this.displayMapData.colors = colors.clone();

        int blocksPerMapPixel = 1 << this.sourceMapScale;
        double toBlockScale = this.mapWorldSize / (double) MAP_PIXELS;
        for (int py = 0; py < MAP_PIXELS; py++) {
            for (int px = 0; px < MAP_PIXELS; px++) {
                // Each panel pixel is mapped to the world block at its centre; at scale 1 the view
                // is 256 blocks wide, so px = 0 maps to floor(centerX − 128 + 1) = centerX − 127.
                int worldX = (int) Math.floor(this.mapCenterX - this.mapWorldSize / 2.0D + (px + 0.5D) * toBlockScale);
                int worldZ = (int) Math.floor(this.mapCenterZ - this.mapWorldSize / 2.0D + (py + 0.5D) * toBlockScale);
                // That block is converted back into a source map pixel; with centerX − 127 at
                // scale 1 this gives floor(−63.5 + 64) = 0.
                int sourceX = (int) Math.floor((worldX - this.sourceMapCenterX) / (double) blocksPerMapPixel + MAP_PIXELS / 2.0D);
                int sourceZ = (int) Math.floor((worldZ - this.sourceMapCenterZ) / (double) blocksPerMapPixel + MAP_PIXELS / 2.0D);
                // Pixels falling outside the 128 × 128 source map are filled from live terrain
                // instead.
                if (sourceX < 0 || sourceX >= MAP_PIXELS || sourceZ < 0 || sourceZ >= MAP_PIXELS) {
                    this.mapColors[py * MAP_PIXELS + px] = this.sampleTerrain(level, worldX, worldZ);
                    continue;
                }
                // Packed id 0 marks an unexplored map pixel
                int colorId = colors[sourceX + sourceZ * MAP_PIXELS] & 0xFF;
                this.mapColors[py * MAP_PIXELS + px] = colorId == 0
                        ? this.sampleTerrain(level, worldX, worldZ)
                        : 0xFF000000 | MapColor.getColorFromPackedId(colorId);
            }
        }
    }

    private void drawVanillaMap(final GuiGraphicsExtractor graphics, final int left, final int top) {
        // The texture is drawn only when a map source has set displayMapId; the fallback path
        // resets it to −1.
        if (this.displayMapData == null || this.displayMapId < 0) {
            return;
        }

        double blocksPerMapPixel = 1 << this.sourceMapScale;
        double blockToScreen = PANEL_SIZE / (double) this.mapWorldSize;
        // Screen pixels per map pixel; at scale 2 the view is 512 blocks, blockToScreen is 320 /
        // 512 = 0.625 and scale is 0.625 × 4 = 2.5.
        double scale = blockToScreen * blocksPerMapPixel;
        // The map is centred on its own source centre, offset from the view centre; the two match
        // after buildMapFromPackedColors, giving the panel middle.
        double centerScreenX = left + PANEL_SIZE / 2.0D + (this.sourceMapCenterX - this.mapCenterX) * blockToScreen;
        double centerScreenY = top + PANEL_SIZE / 2.0D + (this.sourceMapCenterZ - this.mapCenterZ) * blockToScreen;
        double mapDrawX = centerScreenX - (MAP_PIXELS / 2.0D) * scale;
        double mapDrawY = centerScreenY - (MAP_PIXELS / 2.0D) * scale;

        // The pose is pushed and popped so the translate and scale affect only this map draw.
        graphics.pose().pushMatrix();
        graphics.pose().translate((float) mapDrawX, (float) mapDrawY);
        graphics.pose().scale((float) scale, (float) scale);
        Minecraft.getInstance().getMapRenderer().extractRenderState(new MapId(this.displayMapId), this.displayMapData, this.displayMapRenderState);
        graphics.map(this.displayMapRenderState);
        graphics.pose().popMatrix();
    }

    private int sampleTerrain(final ClientLevel level, final int x, final int z) {
        int chunkX = Math.floorDiv(x, 16);
        int chunkZ = Math.floorDiv(z, 16);
        // Unloaded chunks get a flat sand tone instead of being read, since the client has no
        // blocks there.
        if (!level.hasChunk(chunkX, chunkZ)) {
            return 0xFFBBAE8B;
        }

        // The heightmap gives the first free Y, so − 1 selects the top solid block, ignoring
        // leaves.
        int y = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z) - 1;
        if (y < level.getMinY()) {
            return 0xFFD8C48B;
        }
        BlockPos pos = new BlockPos(x, y, z);
        BlockState state = level.getBlockState(pos);
        // Higher ground is drawn lighter, lower ground darker
        int shade = Math.max(-35, Math.min(35, y - 70));

        if (state.is(Blocks.WATER)) {
            return this.shadeColor(0xFF3D75B5, shade / 4);
        }
        // Ice shares the water colour so frozen water reads as water on the map.
        if (state.is(Blocks.ICE) || state.is(Blocks.BLUE_ICE) || state.is(Blocks.PACKED_ICE)) {
            return this.shadeColor(0xFF3D75B5, shade / 4);
        }
        if (state.is(Blocks.SAND) || state.is(Blocks.RED_SAND) || state.is(Blocks.SANDSTONE)) {
            return this.shadeColor(0xFFD8C678, shade / 2);
        }
        if (state.is(Blocks.SNOW) || state.is(Blocks.SNOW_BLOCK) || state.is(Blocks.POWDER_SNOW)) {
            return this.shadeColor(0xFFE7E6D0, shade / 3);
        }
        if (state.is(Blocks.OAK_LEAVES) || state.is(Blocks.BIRCH_LEAVES) || state.is(Blocks.SPRUCE_LEAVES)
                || state.is(Blocks.JUNGLE_LEAVES) || state.is(Blocks.ACACIA_LEAVES) || state.is(Blocks.DARK_OAK_LEAVES)
                || state.is(Blocks.MANGROVE_LEAVES)) {
            return this.shadeColor(0xFF467A43, shade / 2);
        }
        if (state.is(Blocks.GRASS_BLOCK) || state.is(Blocks.DIRT) || state.is(Blocks.COARSE_DIRT)
                || state.is(Blocks.PODZOL) || state.is(Blocks.MYCELIUM) || state.is(Blocks.MOSS_BLOCK)) {
            return this.shadeColor(0xFF75A755, shade / 2);
        }
        if (state.is(Blocks.STONE) || state.is(Blocks.GRAVEL) || state.is(Blocks.DEEPSLATE)
                || state.is(Blocks.ANDESITE) || state.is(Blocks.GRANITE) || state.is(Blocks.DIORITE)) {
            return this.shadeColor(0xFF8F8A7A, shade / 2);
        }
        // Any block not listed falls back to a neutral tan.
        return this.shadeColor(0xFFB7A982, shade / 2);
    }

    private int shadeColor(final int color, final int amount) {
        // Each channel is shifted by the same amount and clamped to 0–255; alpha is always forced
        // opaque.
        int red = this.clamp(((color >> 16) & 0xFF) + amount);
        int green = this.clamp(((color >> 8) & 0xFF) + amount);
        int blue = this.clamp((color & 0xFF) + amount);
        return 0xFF000000 | (red << 16) | (green << 8) | blue;
    }

    private int clamp(final int value) {
        return Math.max(0, Math.min(255, value));
    }

    private void drawTruckMarker(final GuiGraphicsExtractor graphics, final int x, final int y) {
        graphics.fill(x - 6, y - 5, x + 7, y + 6, 0xFF101010);
        graphics.fill(x - 4, y - 3, x + 5, y + 4, 0xFF58D36B);
        graphics.fill(x - 1, y - 1, x + 2, y + 2, 0xFFFFFFFF);
        graphics.centeredText(this.font, "TRUCK", x, y + 9, 0xFFFFFFFF);
    }

    /**
     * The gap of three pixels on each side leaves the centre dot visible between the four arms.
     */
    private void drawTarget(final GuiGraphicsExtractor graphics, final int x, final int y, final int color) {
        graphics.horizontalLine(x - 7, x - 2, y, color);
        graphics.horizontalLine(x + 2, x + 7, y, color);
        graphics.verticalLine(x, y - 7, y - 2, color);
        graphics.verticalLine(x, y + 2, y + 7, color);
        graphics.fill(x - 1, y - 1, x + 2, y + 2, color);
    }

    private int screenXForWorld(final int left, final double worldX) {
        // Maps a world coordinate to the panel; with centre 0, width 2000 and worldX 500, relative
        // is 0.75 and the result is left + 240.
        double relative = ((worldX - this.mapCenterX) / this.mapWorldSize) + 0.5D;
        return left + (int) Math.round(relative * PANEL_SIZE);
    }

    private int screenYForWorld(final int top, final double worldZ) {
        double relative = ((worldZ - this.mapCenterZ) / this.mapWorldSize) + 0.5D;
        return top + (int) Math.round(relative * PANEL_SIZE);
    }

    private double worldXForScreen(final double mouseX, final int left) {
        // Inverse of screenXForWorld; a click at left + 240 with width 2000 and centre 0 gives
        // 500.
        return this.mapCenterX + ((mouseX - left) / PANEL_SIZE - 0.5D) * this.mapWorldSize;
    }

    private double worldZForScreen(final double mouseY, final int top) {
        return this.mapCenterZ + ((mouseY - top) / PANEL_SIZE - 0.5D) * this.mapWorldSize;
    }

    @Override
    public boolean mouseClicked(final MouseButtonEvent event, final boolean doubleClick) {
        double mouseX = event.x();
        double mouseY = event.y();
        int button = event.button();
        int left = (this.width - PANEL_SIZE) / 2;
        int top = (this.height - PANEL_SIZE) / 2;

        // Buttons 0 and 1 are the left and right mouse buttons; clicks outside the panel go to the
        // default screen handling.
        if ((button == 0 || button == 1) && mouseX >= left && mouseX <= left + PANEL_SIZE && mouseY >= top && mouseY <= top + PANEL_SIZE) {
            this.selectedTargetX = this.worldXForScreen(mouseX, left);
            this.selectedTargetZ = this.worldZForScreen(mouseY, top);
            // Left click only places the marker, right click also fires
            this.sendTarget(button == 1);
            if (button == 1) {
                this.onClose();
            }
            return true;
        }

        return super.mouseClicked(event, doubleClick);
    }

    private void sendTarget(final boolean fire) {
        // The packet carries the truck's entity id, the picked X/Z and whether to fire, and is
        // sent to the server.
        M270MlrsMod.NETWORK.send(new SetTargetPacket(this.truck.getId(), this.selectedTargetX, this.selectedTargetZ, fire), PacketDistributor.SERVER.noArg());
    }

    @Override
    public boolean keyPressed(final KeyEvent event) {
        int keyCode = event.key();
        // Enter, keypad Enter and Space all fire, with the truck's stored target as a fallback;
        // when no target exists the key goes to the default handling.
        if (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER || keyCode == GLFW.GLFW_KEY_SPACE) {
            if (Double.isNaN(this.selectedTargetX) && this.truck.hasPlacedTarget()) {
                this.selectedTargetX = this.truck.getPlacedTarget().x;
                this.selectedTargetZ = this.truck.getPlacedTarget().z;
            }
            if (!Double.isNaN(this.selectedTargetX)) {
                this.sendTarget(true);
                this.onClose();
                return true;
            }
        }
        return super.keyPressed(event);
    }
}
