/*
 * Takes the chopper's follow goal out of its goal selector and drives it by hand through three
 * owner states: none recorded, a malformed id, and the real player's id. The test then runs one
 * step of the goal and checks where the chopper ends up.
 */
package net.mcreator.voidcentury.entity.bb;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.support.StringDecoder;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import standin.launcher.Launcher;

/** The chopper's follow goal: it keeps to its owner while it has no target, and teleports once 32 blocks behind. */
class BbChopperMobTest {

	@Test
	void chopperFollowsItsOwnerAndTeleportsWhenFarBehind() {
		ServerPlayer owner = Launcher.start().player();
		BbChopperMob chopper = BbMobs.chopper.get().m_20615_(owner.m_284548_());
		// The goal is found by its simple class name, so renaming that class makes orElseThrow
		// fail before any assertion runs.
		Goal follow = chopper.f_21345_.getAvailableGoals().stream().map(GoalSelector.Entry::goal)
				.filter(g -> g.getClass().getSimpleName().equals("ChopperFollowGoal")).findFirst().orElseThrow();
		owner.m_6034_(0, 64, 0);
		chopper.m_6034_(40, 64, 0);
		assertFalse(follow.m_8036_(), "no owner recorded");
		// Stores a string that cannot parse as a UUID under the owner key, and the goal must
		// return false rather than throw.
		chopper.getPersistentData().m_128359_(StringDecoder.lookup(1180), "not-a-uuid");
		assertFalse(follow.m_8036_(), "a malformed owner is given up");
		chopper.getPersistentData().m_128359_(StringDecoder.lookup(1180), owner.m_20149_());
		assertTrue(follow.m_8036_());
		// With a 40-block gap the chopper is past the 32-block threshold, so this one step is
		// expected to put it at the owner's first coordinate, 0.
		follow.m_8037_();
		assertEquals(0, chopper.m_20185_(), 1e-9, "over 32 blocks: teleported to the owner");
		// After the teleport the gap is zero, which is under the 8-block stay distance, so the
		// goal no longer starts.
		assertFalse(follow.m_8036_(), "within 8 blocks it stays put");
	}
}
