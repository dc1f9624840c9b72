package net.mcreator.voidcentury.feature.character;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.mcreator.minepiece.procedures.StartCursedTechniqueProcedure;
import net.mcreator.voidcentury.ability.HaoshokuPressFlag;
import net.mcreator.voidcentury.support.CombatHelper;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * HOLDING the technique key on slot 0 charges the next blow: a visible windup builds up to
 * {@link #MAX_CHARGE} ticks, and the first hit landed while charged deals
 * {@code damage × (1 + GAIN × charged/max)}. The charge spends nothing — it is a windup and a
 * damage payoff around the existing technique.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class KnockbackCharge {
	private KnockbackCharge() {
	}

	/** The technique slot the charge works on. */
	private static final int SLOT = 0;
	/** Max charge, in ticks. Held this long → {@link #GAIN} extra damage. */
	private static final int MAX_CHARGE = 30;
	/** Extra damage fraction at full charge (1.5 at full, linear from 0). */
	private static final double GAIN = 1.5;
	/** Ticks a charge survives after the key is released. */
	private static final int GRACE = 20;

	/**
	 * Charge state per player UUID: ticks charged + remaining READY grace window.
	 */
	private record Held(int ticks, int grace) {
	}

	/**
	 * Keyed by player UUID. An entry exists only while a charge is held or still inside its grace
	 * window.
	 */
	private static final Map<UUID, Held> CHARGING = new HashMap<>();

	/**
	 * Accumulates charge while the key is down; after release the charge survives for a second of
	 * grace so the blow can still connect.
	 */
	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		if (event.phase != TickEvent.Phase.END)
			return;
		if (!(event.player instanceof ServerPlayer player))
			return;
		if (charging(player)) {
			Held held = CHARGING.get(player.m_20148_());
			// Count up by one each held tick and stop at MAX_CHARGE, so holding longer than 30
			// ticks adds nothing. The first held tick stores 1.
			int ticks = Math.min(MAX_CHARGE, (held == null ? 0 : held.ticks()) + 1);
			// While the key is down, every tick rewrites grace to GRACE. That is why grace can
			// only equal GRACE on the first tick after release.
			CHARGING.put(player.m_20148_(), new Held(ticks, GRACE));
			windup(player, ticks);
		} else {
			Held held = CHARGING.get(player.m_20148_());
			if (held == null)
				return;
			// Grace equals GRACE on exactly one tick: the first tick after release. The technique
			// therefore fires once per release and never while the key is still down.
			if (held.grace() == GRACE) {
				// first tick after release — fire the technique now, while the charge is still stored.
				StartCursedTechniqueProcedure.execute(player);
				// Start the grace countdown on this same tick.
				CHARGING.put(player.m_20148_(), new Held(held.ticks(), GRACE - 1));
			} else if (held.grace() <= 1) {
				// The entry, and with it the stored charge, lasts about GRACE ticks after release:
				// the countdown runs 19, 18, … and the entry is dropped at 1.
				CHARGING.remove(player.m_20148_());
			} else {
				CHARGING.put(player.m_20148_(), new Held(held.ticks(), held.grace() - 1));
			}
		}
	}

	/** The technique key is HELD right now on the charge slot. */
	public static boolean holding(ServerPlayer player) {
		// while the Haoshoku guard owns this key, the charge stays out of it.
		if (HaoshokuPressFlag.isPressed(player))
			return false;
		if (!PlayerSkillHelper.isSkillFlagSet(player))
			return false;
		if ((int) PlayerSkillHelper.getComboProgress(player) != SLOT)
			return false;
		// no character technique → the key isn't ours.
		return !CharacterTechniques.of(player).isEmpty();
	}

	/**
	 * The technique key is DOWN this tick on the charge slot. Same guards as {@link #holding}
	 * except it reads the selected number instead of the technique slot.
	 */
	public static boolean charging(ServerPlayer player) {
		if (HaoshokuPressFlag.isPressed(player))
			return false;
		if (!PlayerSkillHelper.isSkillFlagSet(player))
			return false;
		// This reads the selected number, while holding reads the technique slot. The two checks
		// can disagree for the same key press.
		if ((int) PlayerSkillHelper.getSelectNumber(player) != SLOT)
			return false;
		return !CharacterTechniques.of(player).isEmpty();
	}

	/**
	 * Running at LOWEST priority means the multiplier scales the amount left after the other hurt
	 * handlers have run.
	 */
	@SubscribeEvent(priority = EventPriority.LOWEST)
	public static void onHurt(LivingHurtEvent event) {
		// With nobody holding a charge, this cheap check skips the damage-source lookup on every
		// hurt event.
		if (CHARGING.isEmpty())
			return; // almost nobody is charging — skip the source lookup
		if (!(event.getSource().m_7639_() instanceof ServerPlayer player))
			return;
		// Removing the entry spends the charge on the first hurt event this player causes,
		// whatever it hits.
		Held held = CHARGING.remove(player.m_20148_());
		if (held == null || held.ticks() <= 0)
			return;
		// Example: 15 ticks gives ratio 0.5, so damage is multiplied by 1.75. At 30 ticks the
		// ratio is 1.0, so damage is multiplied by 2.5.
		float ratio = Math.min(1.0F, held.ticks() / (float) MAX_CHARGE);
		event.setAmount((float) (event.getAmount() * (1.0 + GAIN * ratio)));
		if (ratio >= 1.0F)
			CombatHelper.playSound(player, SoundEvents.f_12313_, 1.0F, 0.8F); // full charge payoff
	}

	private static void windup(ServerPlayer player, int ticks) {
		float ratio = ticks / (float) MAX_CHARGE;
		// a rising charge tone.
		if (ticks % 5 == 0)
			CombatHelper.playSound(player, SoundEvents.f_144243_, 0.5F, 0.5F + ratio);
		// The countdown shown runs from 30 at tick 1 down to 1 at full charge.
		PlayerSkillHelper.applyCooldown(player, MAX_CHARGE - ticks + 1);
	}
}
