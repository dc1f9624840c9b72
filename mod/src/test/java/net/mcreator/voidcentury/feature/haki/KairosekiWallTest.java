/*
 * Holds two tests of the Kairoseki wall. The first reaches the private wallPos and wallDimension
 * helpers by reflection, posts a level load for the wall's dimension and checks for a wall block
 * at the corner. It then posts left-click events from a player placed beside the wall: a click at
 * level 3 stores 6 damage, an abort and a click off the wall add nothing, and a progress message
 * is printed. The second seeds 10000 stored damage and shows the once-a-second check grants Ryuo
 * only after the bounty is raised.
 */
package net.mcreator.voidcentury.feature.haki;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Method;
import java.util.List;

import org.junit.jupiter.api.Test;

import java.util.Set;

import net.mcreator.voidcentury.support.HakiStateManager;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.minecraft.advancements.Advancement;
import net.minecraft.nbt.CompoundTag;

import net.mcreator.minepiece.init.MinepieceModAttributes;
import net.mcreator.voidcentury.support.ModBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.LevelEvent;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** The Kairoseki wall: built when its level loads; each Armament hit on it adds twice the Armament level; hits elsewhere count nothing.
 *  Once the damage reaches the threshold, the once-a-second player check grants Ryuo when the bounty is high enough. */
class KairosekiWallTest {

    @Test
    void wallIsBuiltAndArmamentHitsCount() throws Exception {
        Session session = Launcher.start();
        ServerPlayer player = session.player();
        // Both helpers are private, so they are looked up by name and opened with setAccessible;
        // renaming either one or changing its parameters breaks this test.
        Method wallPos = KairosekiWall.class.getDeclaredMethod("wallPos", int.class, int.class, int.class);
        Method dimension = KairosekiWall.class.getDeclaredMethod("wallDimension");
        wallPos.setAccessible(true);
        dimension.setAccessible(true);
        // wallPos is static, hence the null receiver.
        BlockPos corner = (BlockPos) wallPos.invoke(null, -497, 116, -756);
        ServerLevel level = session.server().m_129880_((net.minecraft.resources.ResourceKey<net.minecraft.world.level.Level>) dimension.invoke(null));

        // The wall is built by the level load handler, so this event must come before the block
        // check.
        MinecraftForge.EVENT_BUS.post(new LevelEvent.Load(level));
        assertEquals(ModBlocks.PLAIN_BLOCK.get(), level.m_8055_(corner).m_60734_());

        player.m_8999_(level, corner.m_123341_() - 1, corner.m_123342_(), corner.m_123343_(), 0F, 0F);
        player.m_21051_(MinepieceModAttributes.ARMAMENT_HAKI_LEVEL.get()).m_22100_(3);
        MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickBlock(player, corner));
        // Two times Armament level 3 gives 6.
        assertEquals(6.0, KairosekiWall.getStoredDamage(player));
        MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickBlock(player, corner, PlayerInteractEvent.LeftClickBlock.Action.ABORT));
        assertEquals(6.0, KairosekiWall.getStoredDamage(player), "releasing the click counts no second hit");
        // A click at a position off the wall counts nothing, so the total stays at 6.
        MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickBlock(player, corner.m_7494_().m_7494_().m_7494_().m_7494_().m_7494_().m_7494_()));
        assertEquals(6.0, KairosekiWall.getStoredDamage(player));
        List<String> lines = session.lines();
        // The progress key is searched for anywhere in any line; the line list becomes the failure
        // message.
        assertTrue(lines.stream().anyMatch(l -> l.contains("voidcentury.message.kairoseki_progress")), String.valueOf(lines));
    }

    @Test
    void enoughWallDamageAndBountyGrantRyuoOnTheSecondsCheck() {
        Session session = Launcher.start();
        ServerPlayer player = session.player();
        // Registers the advancement at HakiStateManager.HAKI_LOCATION, so the grant has something
        // to award.
        session.server().m_129889_().add(HakiStateManager.HAKI_LOCATION, new Advancement(HakiStateManager.HAKI_LOCATION, Set.of("done")));
        CompoundTag persisted = new CompoundTag();
        // Seeds the stored damage straight into PlayerPersisted, skipping the wall clicks, at a
        // value meant to be past the threshold.
        persisted.m_128347_("voidcentury_kairoseki_damage", 10000);
        player.getPersistentData().m_128365_("PlayerPersisted", persisted);
        // Twenty ticks make sure the once-a-second check runs at least once.
        session.tick(20);
        assertFalse(HakiStateManager.isHakiActive(player), "no bounty yet");
        PlayerSkillHelper.updatePlayerVariables(player, v -> v.PlayerBounty = 2e6);
        // The stored damage is unchanged, so the raised bounty is the only new condition met on
        // this check.
        session.tick(20);
        assertTrue(HakiStateManager.isHakiActive(player));
    }
}
