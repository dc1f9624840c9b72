// Stand-in for net.minecraft.tags.BlockTags (written from the mod's callers).
package net.minecraft.tags;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public final class BlockTags {
    private static final ResourceKey<?> REGISTRY = ResourceKey.m_135788_(new ResourceLocation("block"));

    public static final TagKey<Block> f_13029_ = bind("f_13029_");
    public static final TagKey<Block> f_13047_ = bind("f_13047_");
    public static final TagKey<Block> f_13062_ = bind("f_13062_");
    public static final TagKey<Block> f_13077_ = bind("f_13077_");
    public static final TagKey<Block> f_144279_ = bind("f_144279_");
    public static final TagKey<Block> f_198156_ = bind("f_198156_");
    public static final TagKey<Block> f_13076_ = bind("f_13076_");
    public static final TagKey<Block> f_13087_ = bind("f_13087_");
    public static final TagKey<Block> f_13035_ = bind("f_13035_");
    public static final TagKey<Block> f_13061_ = bind("f_13061_");
    public static final TagKey<Block> f_144274_ = bind("f_144274_");
    public static final TagKey<Block> f_13090_ = bind("f_13090_");
    public static final TagKey<Block> f_13106_ = bind("f_13106_");
    public static final TagKey<Block> f_13096_ = bind("f_13096_");
    public static final TagKey<Block> f_13097_ = bind("f_13097_");

    private BlockTags() {
    }

    private static TagKey<Block> bind(String name) {
        // Each tag is named after its field, as minecraft:f_13029_, where the game's block tag ids
        // are readable names.
        return TagKey.m_203882_(REGISTRY, new ResourceLocation("minecraft", name));
    }
}
