/*
 * Tests domain rules through Forge block and tick events against claims created in the server's
 * BoardingManager. The first test makes one claim for the player and one for a random owner, then
 * places a dock block as the anchor twice: once without enough Belly and once with it. It then
 * checks a break inside the other claim with building off, before and after the player becomes a
 * member. The second test closes a nether claim and checks that a player ticked first in the
 * overworld is not moved to the overworld's safe position after entering the nether. Every claim
 * is removed in finally.
 */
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
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.fml.LogicalSide;
import standin.launcher.Launcher;
import standin.launcher.Session;

/**
 * A claim becomes a domain when its owner places the dock block (the anchor) and pays its activation (refused without
 * the Belly); an active domain that allows no building keeps outsiders from breaking its blocks, and lets its members;
 * a closed domain sends an outsider back to a safe position only from the same dimension.
 */
class DomainRulesTest {

	@Test
	void theAnchorActivatesTheDomainThatKeepsOutsidersOff() {
		ServerPlayer player = Launcher.start().player();
		ServerLevel level = player.m_284548_();
		BoardingManager manager = BoardingManager.get(level.m_7654_());
		String dim = level.m_46472_().m_135782_().toString();
		BlockPos anchor = new BlockPos(200, 64, 200);
		// The player's claim covers only the chunk that holds the anchor position.
		Boarding own = manager.create(player.m_20148_(), "Dev", dim, Set.of(new ChunkPos(anchor).m_45588_()), 0);
		BlockPos inside = new BlockPos(-200, 64, -200);
		Boarding theirs = manager.create(UUID.randomUUID(), "Sunny", dim, Set.of(new ChunkPos(inside).m_45588_()), 0);
		try {
			// post returns whether the event was cancelled, so true here means the anchor
			// placement was refused.
			assertTrue(post(new BlockEvent.EntityPlaceEvent(level, anchor, ModBlocks.DOCK_BLOCK.get().m_49966_(), player)), "no Belly");
			// Gives exactly claimCost(own), so paying must leave a balance of 0, as checked below.
			Belly.addBelly(player, BoardingManager.claimCost(own));
			assertFalse(post(new BlockEvent.EntityPlaceEvent(level, anchor, ModBlocks.DOCK_BLOCK.get().m_49966_(), player)));
			assertTrue(own.isActive());
			// The anchor position becomes the domain's spawnPos.
			assertEquals(anchor, own.spawnPos);
			assertEquals(0, Belly.getBelly(player));

			// The flags are set directly on the other claim, making it an active domain that
			// forbids building.
			theirs.spawnActive = true;
			theirs.allowBuild = false;
			// The break inside their chunk is cancelled while the player is not a member.
			assertTrue(post(new BlockEvent.BreakEvent(level, inside, Blocks.f_50069_.m_49966_(), player)));
			theirs.members.put(player.m_20148_(), "Dev");
			assertFalse(post(new BlockEvent.BreakEvent(level, inside, Blocks.f_50069_.m_49966_(), player)), "a member may");
		} finally {
			manager.remove(own);
			manager.remove(theirs);
		}
	}

	@Test
	void aSafePositionFromAnotherDimensionIsNotUsed() {
		Session session = Launcher.start();
		ServerPlayer player = session.player();
		ServerLevel overworld = session.server().m_129783_();
		ResourceKey<Level> netherKey = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("minecraft", "the_nether"));
		ServerLevel nether = session.server().m_129880_(netherKey);
		BoardingManager manager = BoardingManager.get(session.server());
		// The closed claim lies in the nether chunk around 40, 64, 40, where the player will
		// arrive.
		Boarding closed = manager.create(UUID.randomUUID(), "Sunny", netherKey.m_135782_().toString(), Set.of(new ChunkPos(new BlockPos(40, 64, 40)).m_45588_()), 0);
		closed.spawnActive = true;
		closed.allowInteract = false;
		try {
			// Ticked first in the overworld at 500, 64, 500, so any safe position recorded there
			// belongs to another dimension.
			player.m_8999_(overworld, 500, 64, 500, 0F, 0F);
			player.f_19797_ = 0;
			tickPlayer(player);
			player.m_8999_(nether, 40, 64, 40, 0F, 0F);
			MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(player, overworld.m_46472_(), netherKey));
			// After the dimension change, an x still at 40 shows that the overworld position was
			// not used.
			tickPlayer(player);
			assertEquals(40, player.m_20185_(), 1e-9, "not moved to the overworld's safe position");
		} finally {
			manager.remove(closed);
		}
	}

	/**
	 * Posts an end-phase player tick marked as server side.
	 */
	private static void tickPlayer(ServerPlayer player) {
		MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player, LogicalSide.SERVER));
	}

	/**
	 * Posts a block event and reports whether some listener cancelled it.
	 */
	private static boolean post(BlockEvent event) {
		MinecraftForge.EVENT_BUS.post(event);
		return event.isCanceled();
	}
}
