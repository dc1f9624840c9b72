package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.minepiece.init.MinepieceModMobEffects;
import net.mcreator.voidcentury.ability.DimensionKeys;
import net.mcreator.voidcentury.init.VoidCenturyModEntities;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** Part 001's world handlers, reached through the launcher's scan. */
class WorldHandlersTest {

    @Test
    void ownedMobsFollowTheirOwnerToAnotherDimension() {
        Session session = Launcher.start();
        ServerPlayer player = session.player();
        ServerLevel wano = session.server().m_129880_(DimensionKeys.WANO);
        Mob pet = VoidCenturyModEntities.animatedKaidou.get().m_20615_(wano);
        Mob stranger = VoidCenturyModEntities.animatedKaidou.get().m_20615_(wano);
        wano.m_7967_(pet);
        wano.m_7967_(stranger);
        pet.getPersistentData().m_128359_(StringTable.getString(2481), player.m_20149_());
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(player, DimensionKeys.WANO, player.m_284548_().m_46472_()));
        assertSame(player.m_284548_(), pet.m_9236_());
        assertTrue(pet.m_20280_(player) <= 8.0);
        assertSame(wano, stranger.m_9236_());
    }

    @Test
    void aJoiningRockstarGetsSovereignHaki() {
        Session session = Launcher.start();
        net.mcreator.minepiece.entity.RockstarEntity rockstar = net.mcreator.minepiece.init.MinepieceModEntities.ROCKSTAR.get().m_20615_(session.player().m_284548_());
        MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(rockstar, rockstar.m_9236_()));
        assertTrue(rockstar.m_21023_(MinepieceModMobEffects.SOVEREIGN_HAKI.get()));
    }
}
