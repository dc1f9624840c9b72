package net.mcreator.voidcentury.feature.haki;

import java.util.function.Supplier;
import java.util.function.ToIntFunction;

import net.mcreator.minepiece.init.MinepieceModMobEffects;
import net.mcreator.voidcentury.support.ArmamentState;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * Interruttori dell'Haki dell'armatura e dell'osservazione. Lo spegnimento viene salvato nei dati
 * persistenti del giocatore: finché resta spento, o se l'energia Haki è esaurita, i comandi che
 * riapplicano l'effetto vengono bloccati.
 */
public enum HakiSwitch {
	ARMAMENT(MinepieceModMobEffects.ARMAMENT_HAKI::get, PlayerSkillHelper::getArmamentHakiLevel, "armament"),
	OBSERVATION(MinepieceModMobEffects.OBSERVATION_HAKI::get, PlayerSkillHelper::getObservationHakiLevel, "observation");

	/** Livello garantito a chi ha l'advancement "haki_max". */
	private static final int MAX_LEVEL = 10;

	private final Supplier<MobEffect> effect;
	/** Livello attuale di questo Haki. */
	private final ToIntFunction<LivingEntity> level;
	private final String name;

	HakiSwitch(Supplier<MobEffect> effect, ToIntFunction<LivingEntity> level, String name) {
		this.effect = effect;
		this.level = level;
		this.name = name;
	}

	/** Prefisso di comando (con spazio finale) confrontato con l'inizio del comando effettivo. */
	private String command() {
		// The trailing space stops a longer effect id sharing this prefix from matching.
		return "effect give @s minepiece:" + name + "_haki ";
	}

	private String offKey() {
		return "voidcentury_" + name + "_off";
	}

	public boolean isOn(LivingEntity entity) {
		return entity != null && entity.m_21023_(effect.get());
	}

	private boolean isOff(Player player) {
		return HakiState.getHakiData(player).m_128471_(offKey());
	}

	/** Accende o spegne l'Haki, ricorda lo stato spento e lo segnala in action bar. */
	public void toggle(ServerPlayer player) {
		boolean on = !isOn(player);
		if (on) {
			// Turning on clears the persisted off flag, so blocks() stops rejecting the commands
			// that reapply the effect.
			HakiState.getHakiData(player).m_128473_(offKey());
			// Duration -1 makes the effect last with no expiry; the two false values turn off the
			// ambient and particle flags.
			player.m_7292_(new MobEffectInstance(effect.get(), -1, amplifier(player), false, false));
		} else {
			HakiState.getHakiData(player).m_128379_(offKey(), true);
			player.m_21195_(effect.get());
		}
		player.m_5661_(Component.m_237115_("voidcentury.message." + name + (on ? "_on" : "_off"))
				.m_130940_(on ? ChatFormatting.AQUA : ChatFormatting.GRAY), true);
	}

	/** Amplificatore dell'effetto: livello attuale (minimo 1), portato a {@link #MAX_LEVEL} con
	 * l'advancement "haki_max". */
	private int amplifier(ServerPlayer player) {
		// Example: level 3 gives amplifier 2. Level 0 is raised to 1 and gives amplifier 0. With
		// the max advancement the level becomes at least 10, giving amplifier 9.
		int at = Math.max(level.applyAsInt(player), 1);
		if (PlayerSkillHelper.hasAdvancement(player, "minepiece:skill_" + name + "_haki_max"))
			at = Math.max(at, MAX_LEVEL);
		return at - 1;
	}

	/** True se il comando applica l'effetto di un Haki al giocatore mentre è spento o con energia esaurita. */
	public static boolean blocks(Entity entity, String command) {
		if (entity instanceof Player player && command != null) {
			for (HakiSwitch haki : values()) {
				// A command is blocked when it matches the prefix and the Haki is either switched
				// off or the player is exhausted. Only Player entities can be blocked.
				if (command.startsWith(haki.command()) && (haki.isOff(player) || ArmamentState.exhausted(player)))
					return true;
			}
		}
		return false;
	}
}
