package net.mcreator.voidcentury.feature.domain;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Set;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.feature.belly.Belly;
import net.mcreator.voidcentury.support.Boarding;
import net.mcreator.voidcentury.support.BoardingManager;
import net.mcreator.voidcentury.support.ModBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;
import standin.launcher.Launcher;

/**
 * A claim becomes a domain when its owner places the dock block (the anchor) and pays its activation (refused without
 * the Belly); an active domain that allows no building keeps outsiders from breaking its blocks, and lets its members.
 */
class DomainRulesTest {

	@Test
	void theAnchorActivatesTheDomainThatKeepsOutsidersOff() {
		ServerPlayer player = Launcher.start().player();
		ServerLevel level = player.m_284548_();
		BoardingManager manager = BoardingManager.get(level.m_7654_());
		String dim = level.m_46472_().m_135782_().toString();
		BlockPos anchor = new BlockPos(200, 64, 200);
		Boarding own = manager.create(player.m_20148_(), "Dev", dim, Set.of(new ChunkPos(anchor).m_45588_()), 0);
		BlockPos inside = new BlockPos(-200, 64, -200);
		Boarding theirs = manager.create(UUID.randomUUID(), "Sunny", dim, Set.of(new ChunkPos(inside).m_45588_()), 0);
		try {
			assertTrue(post(new BlockEvent.EntityPlaceEvent(level, anchor, ModBlocks.DOCK_BLOCK.get().m_49966_(), player)), "no Belly");
			Belly.addBelly(player, BoardingManager.claimCost(own));
			assertFalse(post(new BlockEvent.EntityPlaceEvent(level, anchor, ModBlocks.DOCK_BLOCK.get().m_49966_(), player)));
			assertTrue(own.isActive());
			assertEquals(anchor, own.spawnPos);
			assertEquals(0, Belly.getBelly(player));

			theirs.spawnActive = true;
			theirs.allowBuild = false;
			assertTrue(post(new BlockEvent.BreakEvent(level, inside, Blocks.f_50069_.m_49966_(), player)));
			theirs.members.put(player.m_20148_(), "Dev");
			assertFalse(post(new BlockEvent.BreakEvent(level, inside, Blocks.f_50069_.m_49966_(), player)), "a member may");
		} finally {
			manager.remove(own);
			manager.remove(theirs);
		}
	}

	private static boolean post(BlockEvent event) {
		MinecraftForge.EVENT_BUS.post(event);
		return event.isCanceled();
	}
}
