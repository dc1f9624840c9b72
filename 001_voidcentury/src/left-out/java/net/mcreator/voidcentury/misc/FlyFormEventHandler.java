/*
 * Keeps a flight effect topped up on server players whose fruit or form allows flight, and removes
 * it once that permission ends. Each END-phase player tick, thinned to one in five, looks the
 * effect up in the Forge registry and decides permission from three checks. A flag in the player's
 * persistent data records that this handler granted the effect. That flag makes removal happen
 * once per loss of permission, and only for players who were marked.
 */
package net.mcreator.voidcentury.misc;

import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "voidcentury")
public final class FlyFormEventHandler {
	/**
	 * Both keys use the same namespace string. If the registry has nothing for the fly key, the
	 * tick does nothing at all.
	 */
	private static final ResourceLocation flyEffectKey =
			new ResourceLocation(JarIntegrity.getString(262), JarIntegrity.getString(3214));
	private static final ResourceLocation blockingEffectKey =
			new ResourceLocation(JarIntegrity.getString(262), JarIntegrity.getString(3215));

	/**
	 * Matched against the full namespace:path text of the player's fruit id. Set.of rejects
	 * duplicates, so these five strings must all differ or class initialisation throws.
	 */
	private static final Set<String> exemptIds = Set.of(JarIntegrity.getString(2255), JarIntegrity.getString(2261),
			JarIntegrity.getString(2262), JarIntegrity.getString(2285), JarIntegrity.getString(2257));

	private static final String formFlyKey = "voidcentury_form_fly";
	private static final int minLevel = 3;
	/**
	 * Upper bound on the effect's duration, in ticks.
	 */
	private static final int maxDuration = 209; // ~10 s
	private static final int tickPeriod = 5; // renew ~4x/sec; top-up is only when grounded

	private FlyFormEventHandler() {
	}

	// Whether the player's current form grants flight.
	private static boolean isFlyFormActive(ServerPlayer player) {
		// A null form state counts as no flight, and grantsFlight is consulted only for players in
		// beast state.
		if (!BeastState.isBeast(player)) return false;
		ExclusiveFormCheck.FormStateHolder state = ExclusiveFormCheck.getFormState(player);
		if (state == null) return false;
		if (ExclusiveFormCheck.grantsFlight(state)) return true;
		return false;
	}

	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		// Client-side player copies are skipped, so the effect is only granted and removed on the
		// server.
		if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)) {
			return;
		}
		// Work runs only when this counter is a multiple of tickPeriod, for example 0, 5 or 10.
		if (player.f_19797_ % tickPeriod != 0) {
			return;
		}
		MobEffect flyEffect = ForgeRegistries.MOB_EFFECTS.getValue(flyEffectKey);
		if (flyEffect == null) {
			return;
		}

		ResourceLocation fruitId = FruitRegistry.getFruitId(player);
		// Any one route is enough: an exempt fruit, an active fly form, or an unsuppressed flight
		// form. A null fruit id only rules out the first route.
		boolean allowed = (fruitId != null && exemptIds.contains(fruitId.toString()))
				|| isFlyFormActive(player)
				|| (EntityChecks.hasFlightForm(player) && !EntityChecks.isFlightSuppressed(player));
		CompoundTag pd = player.getPersistentData();
		if (allowed) {
			MobEffect blocking = ForgeRegistries.MOB_EFFECTS.getValue(blockingEffectKey);
			boolean isBlocked = blocking != null && player.m_21023_(blocking);
			// Refresh only while grounded and not blocked.
			if (player.m_20096_() && !isBlocked) {
				MobEffectInstance inst = player.m_21124_(flyEffect);
				// A missing effect counts as zero ticks remaining.
				int remaining = inst == null ? 0 : inst.m_19557_();
				// Worked example: with 200 ticks left, 200 + 15 is clamped to 209, and with none
				// left the new effect lasts 15 ticks. A refresh every 5 ticks that adds 15 gives a
				// net gain of 10 per period while the player stays grounded.
				if (remaining < maxDuration) {
					player.m_7292_(new MobEffectInstance(flyEffect,
							Math.min(maxDuration, remaining + tickPeriod * 3), 0, false, false, true));
				}
			}
			// Set on every allowed pass, including airborne ones, so the flag stays on while
			// permission lasts.
			pd.m_128379_(JarIntegrity.getString(3213), true);
		} else if (pd.m_128471_(JarIntegrity.getString(3213))) {
			// The flag is cleared before the effect is removed, so later periods skip this branch
			// until the player is allowed and marked again.
			pd.m_128473_(JarIntegrity.getString(3213));
			player.m_21195_(flyEffect);
		}
	}
}
