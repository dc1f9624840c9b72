package net.mcreator.voidcentury.misc;

import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * When the gear effect is added to a player, lengthens its duration by a
 * multiplier that grows with the player's bounty: ×1 up to 10M, rising with
 * log10 of the bounty up to ×4.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class EffectDurationHandler {

	private EffectDurationHandler() {}

	private static final double levelScale = 1.0e7;
	private static final double baseMultiplier = 4.0;

	@SubscribeEvent
	public static void onEffectAdded(MobEffectEvent.Added event) {
		if (!(event.getEntity() instanceof Player player) || player.m_9236_().m_5776_())
			return;
		MobEffectInstance effect = event.getEffectInstance();
		if (effect.m_19544_() != PlayerSkillHelper.getGearEffect() || effect.m_267577_())
			return; // only the gear effect, and never an infinite one
		// Re-applied at the same level: leave the duration as it is.
		MobEffectInstance oldEffect = event.getOldEffectInstance();
		// Only a different amplifier, or a first application, is rescaled.
		if (oldEffect != null && oldEffect.m_19564_() == effect.m_19564_())
			return;
		double bounty = PlayerSkillHelper.getBounty(player);
		// Cast truncates. 600 ticks at a 100M bounty gives 600 × 2 = 1200.
		int scaled = (int) (effect.m_19557_() * durationMultiplier(bounty));
		// Only ever lengthen the effect.
		if (scaled > effect.m_19557_())
			effect.m_19558_(new MobEffectInstance(effect.m_19544_(), scaled, effect.m_19564_(), effect.m_19571_(), effect.m_19572_(), effect.m_19575_()));
	}

	/** Duration multiplier for a bounty: ×1 at ≤10M, rising with log10 up to ×4. */
	public static double durationMultiplier(double bounty) {
		// Clamped log10(bounty / 10M) plus 1. 100M gives ×2, 1B gives ×3, and 10B or more gives
		// ×4. Bounties of 10M or less, including zero or negative ones (raised to 1 first), give
		// ×1.
		return 1.0 + Math.max(0.0, Math.min(baseMultiplier - 1.0, Math.log10(Math.max(bounty, 1.0) / levelScale)));
	}
}
