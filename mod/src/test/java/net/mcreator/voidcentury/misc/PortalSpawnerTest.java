package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.UUID;

import org.junit.jupiter.api.Test;

import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** A player's mirror frames nearby are relinked to their current bounty; another owner's frame is left alone. */
class PortalSpawnerTest {

    @Test
    void ownMirrorsFollowTheBounty() {
        Session session = Launcher.start();
        ServerPlayer player = session.player();
        net.mcreator.voidcentury.support.PlayerSkillHelper.setBounty(player, 50_000_000);
        MirrorFrameEntity own = new MirrorFrameEntity(player.m_9236_(), player.m_20183_().m_7918_(3, 0, 0), Direction.NORTH);
        own.setLinkData(player.m_20148_(), "old", 1L);
        MirrorFrameEntity other = new MirrorFrameEntity(player.m_9236_(), player.m_20183_().m_7918_(-3, 0, 0), Direction.NORTH);
        other.setLinkData(UUID.randomUUID(), "stranger", 1L);
        player.m_9236_().m_7967_(own);
        player.m_9236_().m_7967_(other);

        player.f_19797_ = 600;
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
        assertEquals(50_000_000L, own.getTimestamp());
        assertEquals(1L, other.getTimestamp());
    }
}
