/*
 * Sets a bounty of 50,000,000 on the player and posts one end-phase player tick with the tick
 * counter at 600, then inspects mirror frames. The first test puts two frames three blocks to
 * either side, one owned by the player and one by a random UUID, and checks that only the player's
 * frame takes the bounty as its timestamp. The second test builds a checkerboard of stone around
 * the player, puts three citizens on the player's spot, and expects exactly one new frame owned by
 * the player.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.mcreator.voidcentury.init.VoidCenturyModEntities;
import net.mcreator.voidcentury.support.CitizenEntity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import standin.launcher.Launcher;
import standin.launcher.Session;

/**
 * A player's mirror frames nearby are relinked to their current bounty; another owner's frame is left alone. A player
 * wanted for 30M or more among three citizens gets a frame hung on a wall at least six blocks away.
 */
class PortalSpawnerTest {

    @Test
    void ownMirrorsFollowTheBounty() {
        Session session = Launcher.start();
        ServerPlayer player = session.player();
        net.mcreator.voidcentury.support.PlayerSkillHelper.setBounty(player, 50_000_000);
        MirrorFrameEntity own = new MirrorFrameEntity(player.m_9236_(), player.m_20183_().m_7918_(3, 0, 0), Direction.NORTH);
        // Both frames start with timestamp 1, so a changed value can only have come from the tick.
        own.setLinkData(player.m_20148_(), "old", 1L);
        MirrorFrameEntity other = new MirrorFrameEntity(player.m_9236_(), player.m_20183_().m_7918_(-3, 0, 0), Direction.NORTH);
        other.setLinkData(UUID.randomUUID(), "stranger", 1L);
        player.m_9236_().m_7967_(own);
        player.m_9236_().m_7967_(other);

        player.f_19797_ = 600;
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
        // A relinked frame stores the bounty itself in the timestamp slot, so the old 1 becomes
        // 50,000,000.
        assertEquals(50_000_000L, own.getTimestamp());
        assertEquals(1L, other.getTimestamp());
    }

    @Test
    void aWantedPlayerAmongCitizensGetsAFrameOnAWall() {
        ServerPlayer player = Launcher.start().player();
        ServerLevel level = player.m_284548_();
        net.mcreator.voidcentury.support.PlayerSkillHelper.setBounty(player, 50_000_000);
        for (int i = 0; i < 3; i++) {
            CitizenEntity citizen = VoidCenturyModEntities.miscStalker.get().m_20615_(level);
            // All three citizens stand on the player's own position, so they count as around the
            // player.
            citizen.m_6027_(player.m_20185_(), player.m_20186_(), player.m_20189_());
            level.m_7967_(citizen);
        }
        // Stone on every other column around the player: each open column has a wall beside it.
        BlockPos centre = player.m_20183_();
        // Squares where x + z is odd get stone from y −1 to 4. For example, (1, 0) is stone and
        // (0, 0) is open, so every open column has walls on all four sides and the player's own
        // column stays clear.
        for (int x = -25; x <= 25; x++)
            for (int z = -25; z <= 25; z++)
                for (int y = -1; y <= 4; y++)
                    if (((x + z) & 1) == 1)
                        level.m_7731_(centre.m_7918_(x, y, z), Blocks.f_50069_.m_49966_(), 3);

        player.f_19797_ = 600;
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
        // The search box grows the player's block by 30 in each direction, which reaches past the
        // 25-block stone area.
        List<MirrorFrameEntity> frames = level.m_45976_(MirrorFrameEntity.class, new AABB(centre).m_82400_(30));
        assertEquals(1, frames.size());
        assertEquals(player.m_20148_(), frames.get(0).getOwnerUuid());
        // 36.0 is six squared, so the frame's block is at least six blocks from the centre.
        assertTrue(frames.get(0).m_20183_().m_123331_(centre) >= 36.0);
    }
}
