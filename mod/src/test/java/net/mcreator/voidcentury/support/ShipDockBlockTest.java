/*
 * Builds a claim owned by a fresh random UUID named Sunny, in the player's dimension and covering
 * the chunk that holds (40, 64, 40), then sets its spawnPos to that block by hand. Clicks go
 * straight to the dock block's m_6227_ with its default state and a null hit result, so no block
 * is placed in the world. The claim is removed in finally so that later tests do not find it.
 */
package net.mcreator.voidcentury.support;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Set;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.level.ChunkPos;
import standin.launcher.Launcher;

/**
 * The dock block of a claim (its position comes with the claim's saved data; nothing in the parts sets it anew):
 * a click on the dock is taken, and someone else's dock tells whose it is; any other block of the claim passes.
 */
class ShipDockBlockTest {

	@Test
	void theDockAnswersItsOwnerAndNamesItsOwnerToOthers() {
		ServerPlayer player = Launcher.start().player();
		ServerLevel level = player.m_284548_();
		BlockPos dock = new BlockPos(40, 64, 40);
		String dim = level.m_46472_().m_135782_().toString();
		Boarding theirs = BoardingManager.get(level.m_7654_()).create(UUID.randomUUID(), "Sunny", dim, Set.of(new ChunkPos(dock).m_45588_()), 0);
		theirs.spawnPos = dock;
		try {
			// The player does not own the claim, since a fresh random UUID does, so this is the
			// other-player branch: CONSUME plus a message naming Sunny.
			assertEquals(InteractionResult.CONSUME, click(player, dock));
			String told = player.receivedMessages().get(player.receivedMessages().size() - 1).getString();
			assertTrue(told.contains("s0") && told.contains("Sunny"), told);
			assertEquals(InteractionResult.PASS, click(player, dock.m_7494_()), "only the dock itself answers");
		} finally {
			BoardingManager.get(level.m_7654_()).remove(theirs);
		}
	}

	private static InteractionResult click(ServerPlayer player, BlockPos pos) {
		return ModBlocks.DOCK_BLOCK.get().m_6227_(ModBlocks.DOCK_BLOCK.get().m_49966_(), player.m_284548_(), pos, player, InteractionHand.MAIN_HAND, null);
	}
}
