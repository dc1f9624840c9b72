// Stand-in for net.minecraft.world.level.block.Blocks (written from the mod's callers).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.FluidState;

/** The vanilla blocks the mod names. Plain blocks: a full solid cube each, unless noted. */
public class Blocks {
    public static final Block f_152467_ = plain("f_152467_");
    public static final Block f_50135_ = plain("f_50135_");
    public static final Block f_50136_ = plain("f_50136_");
    public static final Block f_50259_ = plain("f_50259_");
    public static final Block f_152497_ = plain("f_152497_");
    public static final Block f_152537_ = plain("f_152537_");
    public static final Block f_220864_ = plain("f_220864_");
    public static final Block f_152468_ = plain("f_152468_");
    public static final Block f_152469_ = plain("f_152469_");
    public static final Block f_152472_ = plain("f_152472_");
    public static final Block f_152473_ = plain("f_152473_");
    public static final Block f_152474_ = plain("f_152474_");
    public static final Block f_152505_ = plain("f_152505_");
    public static final Block f_152506_ = plain("f_152506_");
    public static final Block f_152550_ = plain("f_152550_");
    /** Frosted ice. */
    public static final Block f_50449_ = plain("f_50449_");
    public static final Block f_49991_ = plain("f_49991_");
    public static final Block f_50450_ = plain("f_50450_");
    /** Water. */
    public static final Block f_49990_ = plain("f_49990_", BlockBehaviour.Properties.m_284310_().fluid(FluidState.WATER));
    public static final Block f_49992_ = plain("f_49992_");
    public static final Block f_49994_ = plain("f_49994_");
    public static final Block f_49995_ = plain("f_49995_");
    public static final Block f_49996_ = plain("f_49996_");
    public static final Block f_49997_ = plain("f_49997_");
    public static final Block f_50000_ = plain("f_50000_");
    /** Air. */
    public static final Block f_50016_ = plain("f_50016_", BlockBehaviour.Properties.m_284310_().air());
    public static final Block f_50037_ = plain("f_50037_");
    public static final Block f_50038_ = plain("f_50038_");
    public static final Block f_50058_ = plain("f_50058_");
    public static final Block f_50059_ = plain("f_50059_");
    public static final Block f_50062_ = plain("f_50062_");
    public static final Block f_50069_ = plain("f_50069_");
    public static final Block f_50089_ = plain("f_50089_");
    public static final Block f_50129_ = plain("f_50129_");
    public static final Block f_50147_ = plain("f_50147_");
    public static final Block f_50173_ = plain("f_50173_");
    public static final Block f_50203_ = plain("f_50203_");
    public static final Block f_50207_ = plain("f_50207_");
    public static final Block f_50222_ = plain("f_50222_");
    public static final Block f_50225_ = plain("f_50225_");
    public static final Block f_50301_ = plain("f_50301_");
    public static final Block f_50375_ = plain("f_50375_");
    /** A slab. */
    public static final Block f_50411_ = new SlabBlock(BlockBehaviour.Properties.m_284310_()).named("f_50411_");
    public static final Block f_50493_ = plain("f_50493_");
    public static final Block f_50567_ = plain("f_50567_");
    public static final Block f_50575_ = plain("f_50575_");
    public static final Block f_50576_ = plain("f_50576_");
    public static final Block f_50681_ = plain("f_50681_");
    public static final Block f_50741_ = plain("f_50741_");
    /** A stairs block. */
    public static final Block f_50194_ = new StairBlock(Blocks.f_50069_.m_49966_(), BlockBehaviour.Properties.m_284310_()).named("f_50194_");

    private static Block plain(String name) {
        return plain(name, BlockBehaviour.Properties.m_284310_());
    }

    private static Block plain(String name, BlockBehaviour.Properties properties) {
        return new Block(properties).named(name);
    }
}
