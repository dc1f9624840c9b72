/*
 * Builds a 3x3x3 cube of one block at x and z 0 to 2 and y 100 to 102 with water at its centre.
 * Every cube position except the centre goes into a set of packed longs, and a second water block
 * is placed just outside the cube at x -1. EurekaDrainMixin's static drain is then called on the
 * set. The centre must end as air while the outside water stays.
 */
package net.mcreator.voidcentury.mixins;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Method;

import org.junit.jupiter.api.Test;

import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import standin.launcher.Launcher;

/** After a Eureka ship is taken apart, water shut inside the hull's placed blocks is drained; water the open sea
 *  reaches stays. */
class EurekaDrainMixinTest {

    @Test
    void waterTrappedInTheHullIsDrained() throws Exception {
        ServerLevel level = Launcher.start().player().m_284548_();
        LongOpenHashSet placed = new LongOpenHashSet();
        for (int x = 0; x < 3; x++)
            for (int y = 100; y < 103; y++)
                for (int z = 0; z < 3; z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    boolean hold = x == 1 && y == 101 && z == 1;
                    level.m_7731_(pos, (hold ? Blocks.f_49990_ : Blocks.f_50069_).m_49966_(), 3);
                    // The centre is left out of the set, so drain has to find the trapped water
                    // through the placed blocks around it rather than from its own listed
                    // position.
                    if (!hold)
                        placed.add(pos.m_121878_());
                }
        // This water touches the cube's x 0 face but sits outside the placed set, so it counts as
        // reached by the open sea and must survive the drain.
        BlockPos sea = new BlockPos(-1, 101, 1);
        level.m_7731_(sea, Blocks.f_49990_.m_49966_(), 3);
        Method drain = EurekaDrainMixin.class.getDeclaredMethod("drain", ServerLevel.class, LongOpenHashSet.class);
        drain.setAccessible(true);
        drain.invoke(null, level, placed);
        assertTrue(level.m_8055_(new BlockPos(1, 101, 1)).m_60795_());
        assertTrue(level.m_8055_(sea).m_60713_(Blocks.f_49990_), "the open sea keeps its water");
    }
}
