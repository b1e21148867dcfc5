// Stand-in for Minecraft's MapColor: the colour that a block paints on a map.
package net.minecraft.world.level.material;

public final class MapColor {
    private static final MapColor[] BY_ID = new MapColor[64];
    public static final MapColor NONE = new MapColor(0, 0x000000);
    public static final MapColor GRASS = new MapColor(1, 0x7FB238);
    public static final MapColor SAND = new MapColor(2, 0xF7E9A3);
    public static final MapColor ICE = new MapColor(5, 0xA0A0FF);
    public static final MapColor PLANT = new MapColor(7, 0x007C00);
    public static final MapColor SNOW = new MapColor(8, 0xFFFFFF);
    public static final MapColor DIRT = new MapColor(10, 0x976D4D);
    public static final MapColor STONE = new MapColor(11, 0x707070);
    public static final MapColor WATER = new MapColor(12, 0x4040FF);
    /** Brightness factors of the four shades of a colour, out of 255. */
    private static final int[] SHADES = {180, 220, 255, 135};
    public final int id;
    public final int col;

    private MapColor(int id, int col) {
        this.id = id;
        this.col = col;
        BY_ID[id] = this;
    }

    /** A packed id is the colour id times four plus the shade (0 darker, 1 plain, 2 lighter). */
    public int getPackedId(int shade) {
        return id * 4 + shade;
    }

    /** The RGB colour of a packed id. */
    public static int getColorFromPackedId(int packedId) {
        MapColor color = BY_ID[(packedId & 0xFF) >> 2];
        int shade = SHADES[packedId & 3];
        int rgb = color == null ? 0 : color.col;
        return ((rgb >> 16 & 0xFF) * shade / 255) << 16 | ((rgb >> 8 & 0xFF) * shade / 255) << 8 | (rgb & 0xFF) * shade / 255;
    }
}
