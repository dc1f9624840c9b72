package net.mcreator.voidcentury.misc;

import net.mcreator.voidcentury.support.MobEffectRegistry;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;

/** Tracks a timed state stored as an end time in an entity's persistent data. */
public final class WillBrokenEffects {

	private static final String WILL_BROKEN_KEY = "voidcentury_will_broken";
	public static final int DURATION_TICKS = 20;

	private WillBrokenEffects() {
	}

	public static void applyWillBroken(LivingEntity target) {
		// End time is 400 ticks from now. The key is stored with the current game time, so it
		// survives saves.
		target.getPersistentData().m_128356_(StringTable.getString(3496), target.m_9236_().m_46467_() + 400L);
		target.m_21195_(MobEffectRegistry.redBeneficialEffect.get());
	}

	public static boolean isWillBroken(LivingEntity target) {
		// A missing key reads as 0, so an entity never given the state is not affected.
		return target.m_9236_().m_46467_() < target.getPersistentData().m_128454_(StringTable.getString(3496));
	}

	/** Shows the remaining time, rounded up to whole seconds, in the action bar. */
	public static void sendRemainingTime(ServerPlayer player) {
		long endTime = player.getPersistentData().m_128454_(StringTable.getString(3496));
		long gameTime = player.m_9236_().m_46467_();
		// Rounds up: 21 ticks left gives 2 seconds. After expiry it shows 0 or less.
		long remainingSeconds = (endTime - gameTime + 19L) / 20L;
		player.m_5661_(Component.m_237110_(StringTable.getString(3497), remainingSeconds)
				.m_130940_(ChatFormatting.DARK_RED), true);
	}
}
