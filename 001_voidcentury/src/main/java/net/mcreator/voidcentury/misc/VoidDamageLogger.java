/*
 * Logs, on the server, a player hit of at least 15 damage that traces to a tracked entity type,
 * either through the damage source's entity or through the player's last attacker within 120
 * ticks. The line records the player, the amount, the attacker type, which route matched, the
 * damage type, and current and max health.
 */
package net.mcreator.voidcentury.misc;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Logs damage of at least {@link #MIN_DAMAGE} that a player takes from one of
 * the tracked entity types, either directly or from a recent tracked attacker.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class VoidDamageLogger {

	private static final java.util.Set<String> trackedSources = java.util.Set.of(
			StringTable.getString(4209), StringTable.getString(4210), StringTable.getString(2285), StringTable.getString(2255), StringTable.getString(2262));
	private static final float MIN_DAMAGE = 15.0f;
	private static final int MAX_AGE_TICKS = 120;

	private VoidDamageLogger() {
	}

	@SubscribeEvent
	public static void onDamage(LivingDamageEvent event) {
		if (!(event.getEntity() instanceof Player player)) return;
		// Skips the client copy of the event, so each hit is logged only once.
		if (player.m_9236_().m_5776_()) return;

		Entity directSource = event.getSource().m_7639_();
		Entity lastAttacker = player.m_21188_();

		boolean hasTrackedSrc = isTrackedSource(directSource);
		// Checked only when the source entity is untracked; 120 ticks is six seconds at 20 ticks
		// per second.
		boolean recentTrackedAttk = !hasTrackedSrc
				&& isTrackedSource(lastAttacker)
				&& (player.f_19797_ - player.m_21213_()) <= MAX_AGE_TICKS;

		if (!hasTrackedSrc && !recentTrackedAttk) return;

		float amount = event.getAmount();
		// The amount is tested only after an attacker has matched.
		if (amount < MIN_DAMAGE) return;

		VoidCenturyMod.LOGGER.info(StringTable.getString(4206),
				player.m_7755_().getString(),
				String.format(StringTable.getString(436), amount),
				EntityType.m_20613_((hasTrackedSrc ? directSource : lastAttacker).m_6095_()),
				hasTrackedSrc ? StringTable.getString(4207) : StringTable.getString(4208),
				event.getSource().m_19385_(),
				String.format(StringTable.getString(436), player.m_21223_()),
				String.format(StringTable.getString(436), player.m_21233_()));
	}

	private static boolean isTrackedSource(Entity entity) {
		if (entity == null) return false;
		ResourceLocation typeId = EntityType.m_20613_(entity.m_6095_());
		// Compares the full namespaced registry id string; a null entity never matches.
		return trackedSources.contains(typeId.toString());
	}
}
