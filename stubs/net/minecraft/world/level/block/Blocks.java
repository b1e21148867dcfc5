// Stand-in for Minecraft's Blocks: the blocks that the mod and the plain world name.
package net.minecraft.world.level.block;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.world.level.material.MapColor;

public final class Blocks {
    public static final Map<String, Block> BY_ID = new LinkedHashMap<>();
    public static final Block AIR = block("air", MapColor.NONE, false, false);
    public static final Block WATER = block("water", MapColor.WATER, false, true);
    public static final Block ICE = solid("ice", MapColor.ICE);
    public static final Block BLUE_ICE = solid("blue_ice", MapColor.ICE);
    public static final Block PACKED_ICE = solid("packed_ice", MapColor.ICE);
    public static final Block SAND = solid("sand", MapColor.SAND);
    /**
     * Coloured as dirt here; Minecraft paints red sand orange.
     */
    public static final Block RED_SAND = solid("red_sand", MapColor.DIRT);
    public static final Block SANDSTONE = solid("sandstone", MapColor.SAND);
    public static final Block SNOW = solid("snow", MapColor.SNOW);
    public static final Block SNOW_BLOCK = solid("snow_block", MapColor.SNOW);
    public static final Block POWDER_SNOW = solid("powder_snow", MapColor.SNOW);
    public static final Block OAK_LEAVES = leaves("oak_leaves");
    public static final Block BIRCH_LEAVES = leaves("birch_leaves");
    public static final Block SPRUCE_LEAVES = leaves("spruce_leaves");
    public static final Block JUNGLE_LEAVES = leaves("jungle_leaves");
    public static final Block ACACIA_LEAVES = leaves("acacia_leaves");
    public static final Block DARK_OAK_LEAVES = leaves("dark_oak_leaves");
    public static final Block MANGROVE_LEAVES = leaves("mangrove_leaves");
    public static final Block GRASS_BLOCK = solid("grass_block", MapColor.GRASS);
    public static final Block DIRT = solid("dirt", MapColor.DIRT);
    public static final Block COARSE_DIRT = solid("coarse_dirt", MapColor.DIRT);
    public static final Block PODZOL = solid("podzol", MapColor.DIRT);
    /**
     * Mycelium is purple and moss green in Minecraft, not plant-coloured as here.
     */
    public static final Block MYCELIUM = solid("mycelium", MapColor.PLANT);
    public static final Block MOSS_BLOCK = solid("moss_block", MapColor.PLANT);
    public static final Block STONE = solid("stone", MapColor.STONE);
    public static final Block GRAVEL = solid("gravel", MapColor.STONE);
    /**
     * Deepslate has its own map colour in Minecraft, not stone's.
     */
    public static final Block DEEPSLATE = solid("deepslate", MapColor.STONE);
    public static final Block ANDESITE = solid("andesite", MapColor.STONE);
    public static final Block GRANITE = solid("granite", MapColor.DIRT);
    /**
     * Diorite is quartz-coloured in Minecraft, not snow-coloured.
     */
    public static final Block DIORITE = solid("diorite", MapColor.SNOW);

    private static Block solid(String id, MapColor color) {
        return block(id, color, true, true);
    }

    private static Block leaves(String id) {
        return block(id, MapColor.PLANT, true, false);
    }

    private static Block block(String id, MapColor color, boolean collides, boolean countsForHeight) {
        Block block = new Block("minecraft:" + id, color, collides, countsForHeight);
        BY_ID.put(block.id, block);
        return block;
    }
}
