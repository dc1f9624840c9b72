// Stand-in for net.minecraftforge.common.Tags (Forge's shared tags, written from the mod's callers): the block tags the mod names.
package net.minecraftforge.common;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

public final class Tags {
    private Tags() {
    }

    public static final class Blocks {
        private static final ResourceKey<?> REGISTRY = ResourceKey.m_135788_(new ResourceLocation("block"));

        public static final TagKey<Block> GRAVEL = TagKey.m_203882_(REGISTRY, new ResourceLocation("forge", "gravel"));
        public static final TagKey<Block> SANDSTONE = TagKey.m_203882_(REGISTRY, new ResourceLocation("forge", "sandstone"));

        private Blocks() {
        }
    }
}
