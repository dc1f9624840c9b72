/*
 * Builds a two-block floating chunk at y 64 above a two-block stone floor at y 60 and follows it
 * from creation to removal. Passing false as the last argument leaves the chunk unlaunched, so
 * ticking lets it fall. The test ticks until the state reaches STATE_SHATTERING, then checks the
 * impact height and the loose falling blocks, then ticks five more times until the chunk is
 * removed. In between, it registers renderers on the mod bus and counts the block draws for one
 * frame. The finally block discards every entity involved and clears the floor so the level holds
 * no leftovers.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.mojang.blaze3d.vertex.PoseStack;

import net.mcreator.voidcentury.init.VoidCenturyModEntities;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.event.EntityRenderersEvent;
import standin.launcher.Launcher;

/** Part 001's floating block chunk (registered in VoidCenturyModEntities): left unlaunched it drops, shatters on the floor into loose falling blocks, and its renderer draws its outer blocks. */
class FloatingDebrisTest {

    @Test
    void anUnlaunchedChunkFallsAndShatters() {
        ServerPlayer player = Launcher.start().player();
        ServerLevel level = (ServerLevel) player.m_9236_();
        BlockState stone = Blocks.f_50069_.m_49966_();
        // The floor's top sits four blocks below the chunk, and the fall must cover that distance
        // within the 130-tick limit below.
        BlockPos floor = new BlockPos(1000, 60, 1000);
        level.m_46597_(floor, stone);
        level.m_46597_(new BlockPos(1001, 60, 1000), stone);
        List<BlockPos> blocks = List.of(new BlockPos(1000, 64, 1000), new BlockPos(1001, 64, 1000));
        FloatingDebris debris = FloatingDebris.create(level, player, blocks, List.of(stone, stone), false);
        try {
            assertSame(VoidCenturyModEntities.floatingDebrisEntity.get(), debris.m_6095_());
            // The 1e-6 tolerance allows for float rounding in how the radius is worked out from
            // the two block positions.
            assertEquals(1.0F, debris.getRadius(), 1e-6, "two side-by-side blocks");

            EntityRenderersEvent.RegisterRenderers renderers = new EntityRenderersEvent.RegisterRenderers();
            Launcher.loadedMod().container().getEventBus().post(renderers);
            EntityRendererProvider.Context context = new EntityRendererProvider.Context();
            ((MultiBlockEntityRenderer) renderers.getRenderers().get(debris.m_6095_()).m_174009_(context))
                    .m_7392_(debris, 0F, 0F, new PoseStack(), type -> null, 0);
            assertEquals(2, context.m_234597_().standInBlocksRendered(), "both blocks are on the surface");

            // The loop stops as soon as the state turns to shattering, so the impact checks see
            // the tick on which it landed. The 130-tick cap bounds the wait if it never lands.
            for (int i = 0; i < 130 && debris.getState() != FloatingDebris.STATE_SHATTERING; i++)
                debris.m_8119_();
            assertEquals(FloatingDebris.STATE_SHATTERING, debris.getState());
            assertNotNull(debris.getImpactPos());
            // A block at y 60 has its top face at y 61. An impact from 61.0 up to 62.5 therefore
            // means the chunk stopped on the floor, neither inside it nor far above it.
            assertTrue(debris.getImpactPos().f_82480_ >= 61.0 && debris.getImpactPos().f_82480_ < 62.5, "lands on the floor: " + debris.getImpactPos());
            // Shards are searched for in the chunk's bounding box grown by 4 in every direction,
            // so any other falling block inside that box would be counted too.
            List<FallingBlockEntity> shards = level.m_6443_(FallingBlockEntity.class, debris.m_20191_().m_82400_(4), e -> true);
            assertTrue(!shards.isEmpty() && shards.stream().allMatch(FallingBlockEntity::standInDropDisabled), "shards fall without drops");
            // Five more ticks are expected to finish the shatter phase, after which m_213877_
            // reports true.
            for (int i = 0; i < 5; i++)
                debris.m_8119_();
            assertTrue(debris.m_213877_(), "removed after the shatter ticks");
        } finally {
            debris.m_146870_();
            // Falling blocks are discarded by type across the whole level, including any that lie
            // away from the chunk.
            level.entities().stream().filter(e -> e instanceof FallingBlockEntity).forEach(e -> e.m_146870_());
            level.m_46597_(floor, Blocks.f_50016_.m_49966_());
            level.m_46597_(new BlockPos(1001, 60, 1000), Blocks.f_50016_.m_49966_());
        }
    }
}
