package net.mcreator.voidcentury.feature.haki;

import java.util.List;
import java.util.Optional;
import java.util.function.Function;

import net.mcreator.voidcentury.support.HakiStateManager;
import net.mcreator.voidcentury.support.ArmamentState;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

/**
 * Catalogo delle abilità Haki selezionabili. Ogni voce dice il SUO motivo di blocco:
 * voce bloccata = motivo presente, voce disponibile = motivo vuoto.
 */
public final class HakiAbilities {
	/** Una voce del menù Haki. {@code icon} è la lettera che la rappresenta. */
	public record Ability(String id, String icon, Function<Player, Optional<Component>> blocking) {
		public Component name() {
			return Component.m_237115_("voidcentury.haki." + id);
		}

		public Component hint() {
			return Component.m_237115_("voidcentury.haki." + id + ".hint");
		}

		/** Motivo di blocco per {@code player} - vuoto = voce disponibile. */
		public Optional<Component> blockedFor(Player player) {
			// A null player counts as blocked, with an empty reason, so nothing is ever available
			// to no player.
			return player == null ? Optional.of(Component.m_237119_()) : blocking.apply(player);
		}

		public boolean available(Player player) {
			return blockedFor(player).isEmpty();
		}
	}

	private HakiAbilities() {}

	// --- motivi di blocco riusati ------------------------------------------------------------

	private static final Optional<Component> OK = Optional.empty();
	private static final Optional<Component> EXHAUSTED =
			Optional.of(Component.m_237115_("voidcentury.haki.exhausted"));

	/** Blocca finché il livello {@code have} di quel tipo di Haki non raggiunge {@code need}. */
	private static Optional<Component> needLevel(String haki, int have, int need) {
		// Needed level is inclusive: for example, level 5 unlocks a need of 5.
		return have >= need ? OK : Optional.of(Component.m_237110_("voidcentury.haki.need_level",
				Component.m_237115_("voidcentury.haki.type." + haki), need));
	}

	/**
	 * Checks run in order: turning off is always allowed, then exhaustion, then level. So an
	 * exhausted player can still switch off, but cannot switch on.
	 */
	public static final Ability ARMAMENT = new Ability("armament", "A", player ->
			HakiSwitch.ARMAMENT.isOn(player) ? OK // spegnere è sempre libero
			: ArmamentState.exhausted(player) ? EXHAUSTED
			: needLevel("armament", PlayerSkillHelper.getArmamentHakiLevel(player), 1));
	/**
	 * The level check comes before the armament-on check, so a low-level player sees the level
	 * reason first.
	 */
	public static final Ability HARDENING = new Ability("hardening", "E", player -> {
		Optional<Component> level = needLevel("armament", PlayerSkillHelper.getArmamentHakiLevel(player), 5);
		if (level.isPresent()) return level;
		// richiede l'armatura accesa
		return PlayerSkillHelper.hasArmamentHaki(player) ? OK
				: Optional.of(Component.m_237115_("voidcentury.haki.need_armament_on"));
	});
	public static final Ability AUTO_DODGE = new Ability("auto_dodge", "D",
			player -> needLevel("observation", PlayerSkillHelper.getObservationHakiLevel(player), 4));
	public static final Ability FUTURE_SIGHT = new Ability("future_sight", "V", player ->
			FutureSight.isActive(player) ? OK
					: Optional.of(Component.m_237115_("voidcentury.haki.need_future_sight")));

	public static final Ability OBSERVATION = new Ability("observation", "O", player ->
			HakiSwitch.OBSERVATION.isOn(player) ? OK
			: ArmamentState.exhausted(player) ? EXHAUSTED
			: needLevel("observation", PlayerSkillHelper.getObservationHakiLevel(player), 1));

	/**
	 * The unlock check comes first. After that, exhaustion hides whatever Ryou.blocked would
	 * report.
	 */
	public static final Ability RYOU = new Ability("ryou", "R", player ->
			!HakiStateManager.isHakiActive(player)
					? Optional.of(Component.m_237115_("voidcentury.haki.need_ryou"))
					: ArmamentState.exhausted(player) ? EXHAUSTED : HakiStateManager.getDisabledReason(player));

	public static final Ability INFUSION = new Ability("infusion", "I", player ->
			HaoshokuInfusion.hasInfusionEffect(player) ? OK // spegnere sempre libero
			: !HaoshokuInfusion.isInfusionActive(player)
					? Optional.of(Component.m_237115_("voidcentury.haki.need_infusion"))
					: ArmamentState.exhausted(player) ? EXHAUSTED : OK);

	/** Ordine del menù: l'indice è quello usato da {@link #byIndex}. */
	public static final List<Ability> ALL = List.of(ARMAMENT, HARDENING, AUTO_DODGE, OBSERVATION,
			FUTURE_SIGHT, RYOU, INFUSION);

	public static Optional<Ability> byIndex(int index) {
		// Out-of-range and negative indexes give empty instead of throwing.
		return index >= 0 && index < ALL.size() ? Optional.of(ALL.get(index)) : Optional.empty();
	}
}
