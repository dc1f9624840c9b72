/*
 * Creates a claim for the player over the chunk holding a dock position and clicks the dock block
 * so the manage screen opens. It then presses labelled buttons and checks the claim object
 * directly. The finally block removes the claim and closes the screen, so the shared manager and
 * client are left as before.
 */
package net.mcreator.voidcentury.support;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Set;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.level.ChunkPos;
import standin.launcher.Launcher;

/**
 * The owner's click on the dock opens the manage screen of the claim; its permission rows switch the claim's
 * permissions; a member name of no player online adds nobody.
 */
class CrewManageScreenTest {

	@Test
	void theDockOpensTheScreenWhoseRowsActOnTheClaim() {
		ServerPlayer player = Launcher.start().player();
		BlockPos dock = new BlockPos(72, 64, 72);
		BoardingManager manager = BoardingManager.get(player.m_20194_());
		// The claim covers only the chunk that holds the dock and records the level's dimension id
		// as a string. The last argument is 0.
		Boarding own = manager.create(player.m_20148_(), "Dev", player.m_9236_().m_46472_().m_135782_().toString(),
				Set.of(new ChunkPos(dock).m_45588_()), 0);
		own.spawnPos = dock;
		try {
			// The dock block's handler is called directly with its default state and null as the
			// last argument, so no real click on the world is needed.
			ModBlocks.DOCK_BLOCK.get().m_6227_(ModBlocks.DOCK_BLOCK.get().m_49966_(), player.m_284548_(), dock, player, InteractionHand.MAIN_HAND, null);
			CrewManageScreen screen = assertInstanceOf(CrewManageScreen.class, Minecraft.m_91087_().f_91080_);
			assertTrue(own.allowBuild);
			// The s300 row must turn allowBuild from true to false on this same claim object.
			press(screen, "s300");
			assertFalse(own.allowBuild);
			// The screen is fetched again from the client because the press may have put a new
			// instance in place.
			screen = (CrewManageScreen) Minecraft.m_91087_().f_91080_;
			// Nobody is typed into the first EditBox. No player of that name is online, so the
			// s317 press must leave members empty.
			screen.children().stream().filter(EditBox.class::isInstance).map(EditBox.class::cast).findFirst().orElseThrow().m_94144_("Nobody");
			press(screen, "s317");
			assertEquals(0, own.members.size());
		} finally {
			manager.remove(own);
			Minecraft.m_91087_().m_91152_(null);
		}
	}

	/**
	 * Presses the first Button whose message contains the label. If none matches, it throws an
	 * AssertionError naming the label.
	 */
	private static void press(CrewManageScreen screen, String label) {
		screen.children().stream().filter(w -> w instanceof Button b && b.m_6035_().getString().contains(label)).map(w -> (Button) w)
				.findFirst().orElseThrow(() -> new AssertionError("no button " + label)).m_5691_();
	}
}
