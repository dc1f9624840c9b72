/*
 * Tests that the dismissal hook unlinks a crew member, measured by how many members
 * CrewConvene.conveneCrew gathers. A chopper mob is tagged with the player's UUID string under a
 * looked-up key and added to the level, which makes it one member. fire writes the shown member id
 * into the player's capability, then calls the hook the way the procedure head does. An id that is
 * not a UUID leaves the count at 1; the member's own UUID string drops it to 0.
 */
package net.mcreator.voidcentury.mixins;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Method;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import net.mcreator.minepiece.network.MinepieceModVariables;
import net.mcreator.voidcentury.entity.bb.BbMobs;
import net.mcreator.voidcentury.feature.crew.CrewConvene;
import net.mcreator.voidcentury.support.StringDecoder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.LevelAccessor;
import standin.launcher.Launcher;

/** The dismissal hook, called the way the injection at the head of the host's member-fire procedure calls it. */
class MemberFireMixinTest {

	/**
	 * The hook gets no member argument, so the id is written into the player's capability first.
	 * That write happens only when the capability is present.
	 */
	private static void fire(ServerPlayer player, String shownMember) throws Exception {
		player.getCapability(MinepieceModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(v -> v.team_gui_entity = shownMember);
		Method hook = MemberFireMixin.class.getDeclaredMethod("voidcentury$free", LevelAccessor.class, double.class,
				double.class, double.class, Entity.class, CallbackInfo.class);
		hook.setAccessible(true);
		// The CallbackInfo is not cancellable, so the hook can act only through side effects.
		hook.invoke(null, player.m_284548_(), 0.0, 0.0, 0.0, player, new CallbackInfo("execute", false));
	}

	@Test
	void aFiredMemberNoLongerAnswersTheConvene() throws Exception {
		ServerPlayer player = Launcher.start().player();
		ServerLevel level = player.m_284548_();
		Mob member = BbMobs.chopper.get().m_20615_(level);
		member.getPersistentData().m_128359_(StringDecoder.lookup(1599), player.m_20149_());
		level.m_7967_(member);

		fire(player, "not a uuid");
		// Convening is also how the test reads membership, so it runs after each fire to show that
		// call's effect alone.
		assertEquals(1, CrewConvene.conveneCrew(player), "an id that is no UUID frees nobody");
		fire(player, member.m_20149_());
		assertEquals(0, CrewConvene.conveneCrew(player));
	}
}
