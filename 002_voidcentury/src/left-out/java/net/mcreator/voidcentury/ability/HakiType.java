package net.mcreator.voidcentury.ability;

import java.util.function.Supplier;
import java.util.function.ToIntFunction;

import net.mcreator.minepiece.init.MinepieceModMobEffects;
import net.mcreator.voidcentury.feature.haki.HakiState;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * The Haki kinds the player can turn on/off. Each one maps to a minepiece
 * MobEffect plus the skill level that sets the effect's amplifier.
 */
public enum HakiType {
	/**
	 * The level source decides the effect amplifier when the Haki is turned on; the name builds
	 * the command prefix, off-flag key, message keys and advancement id.
	 */
	ARMAMENT(MinepieceModMobEffects.ARMAMENT_HAKI::get, PlayerSkills::getArmamentHakiLevel, "armament"),
	OBSERVATION(MinepieceModMobEffects.OBSERVATION_HAKI::get, PlayerSkills::getObservationHakiLevel, "observation");

	/**
	 * Skill level granted by the max-skill advancement, so its amplifier becomes MAX_LEVEL - 1 =
	 * 9.
	 */
	private static final int MAX_LEVEL = 10;
	private final Supplier<MobEffect> effect;
	private final ToIntFunction<LivingEntity> levelSource;
	private final String name;

	HakiType(Supplier<MobEffect> effect, ToIntFunction<LivingEntity> levelSource, String name) {
		this.effect = effect;
		this.levelSource = levelSource;
		this.name = name;
	}

	/** Prefix of the command that gives this Haki's effect. */
	private String giveCommand() {
		// The trailing space means "armament_haki" matches, but a longer id that only starts with
		// the same text does not.
		return "effect give @s minepiece:" + name + "_haki ";
	}

	/** Per-entity NBT flag set while the player has manually turned this Haki off. */
	private String offTag() {
		// For example, ARMAMENT uses the key "voidcentury_armament_off".
		return "voidcentury_" + name + "_off";
	}

	/** Whether this Haki is currently turned on (effect present). */
	public boolean isActive(LivingEntity entity) {
		// A null entity counts as inactive, so callers need no null check of their own.
		return entity != null && entity.m_21023_(effect.get());
	}

	/** Whether the player has turned this Haki off. */
	private boolean isOffFlagSet(Player player) {
		return HakiState.getPersistedData(player).m_128471_(offTag());
	}

	/** Toggle this Haki on/off for an online player (called server-side). */
	public void toggle(ServerPlayer player) {
		// The toggle direction comes from whether the effect is present, not from the off flag, so
		// the two can briefly disagree without blocking a toggle.
		boolean turnOn = !isActive(player);
		if (turnOn) {
			// Turn on: clear the off flag, then grant the effect without expiry.
			HakiState.getPersistedData(player).m_128473_(offTag());
			// Duration -1 makes the effect last with no expiry; the two false flags make it
			// non-ambient and show no particles.
			player.m_7292_(new MobEffectInstance(effect.get(), -1, effectiveLevel(player), false, false));
		} else {
			// Turn off: set the off flag and strip the effect.
			HakiState.getPersistedData(player).m_128379_(offTag(), true);
			player.m_21195_(effect.get());
		}
		// The message key is name plus "_on" or "_off", for example
		// "voidcentury.message.observation_off". The final true shows it in the action bar.
		player.m_5661_(Component
				.m_237115_("voidcentury.message." + name + (turnOn ? "_on" : "_off"))
				.m_130940_(turnOn ? ChatFormatting.AQUA : ChatFormatting.GRAY), true);
	}

	/** Effect amplifier: skill level minus one; the max-skill advancement raises the level to MAX_LEVEL. */
	private int effectiveLevel(ServerPlayer player) {
		// Level is clamped to at least 1, so the amplifier is never negative. Skill 0 or 1 gives
		// amplifier 0; skill 5 gives 4.
		int level = Math.max(levelSource.applyAsInt(player), 1);
		if (PlayerSkills.hasAdvancement(player, "minepiece:skill_" + name + "_haki_max"))
			level = Math.max(level, MAX_LEVEL);
		return level - 1;
	}

	/**
	 * True when the command gives one of these Haki effects to a player who has it
	 * turned off or for whom HakiLock applies.
	 */
	public static boolean matchesCommand(Entity entity, String command) {
		// Only players can hold the off flag; other entities and a null command never match.
		if (!(entity instanceof Player player) || command == null)
			return false;
		// Used to veto a give command for a Haki the player switched off or that HakiLock blocks.
		for (HakiType type : values())
			if (command.startsWith(type.giveCommand()) && (type.isOffFlagSet(player) || HakiLock.isLocked(player)))
				return true;
		return false;
	}
}
