/*
 * Runs a Haoshoku strike as BLAST_WAVES waves: wave 0 at once with strike sounds, the rest queued
 * as server work every WAVE_DELAY ticks. Queued waves are skipped if the player is no longer alive
 * or fails the m_9232_ check. Each wave swaps in a short effect, attacks the area inside a
 * HaoshokuStun window and restores the player's earlier effect. It then spawns an anchored
 * Haoshoku entity and may broadcast a beam. blast centers on the player and adds a sovereign
 * follow-up each wave; blastAt uses a given point without it.
 */
package net.mcreator.voidcentury.ability;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.feature.haki.HaoshokuColors;
import net.mcreator.voidcentury.feature.haki.HaoshokuStun;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

// Golpe do Haoshoku em ondas: BLAST_WAVES ondas espacadas de WAVE_DELAY ticks,
// cada uma atacando a area e criando uma entidade de Haoshoku ancorada no ponto.
public final class HaoshokuBlast {

	private HaoshokuBlast() {}

	/**
	 * With 20-tick spacing, waves run at ticks 0, 20, …, 980.
	 */
	private static final int BLAST_WAVES = 50;
	private static final int WAVE_DELAY = 20; // 1s entre estocadas
	private static final int PRE_STUN_DURATION = 2;
	private static final int STUN_DURATION = 40;
	private static final int MAX_BEAM_TICKS = 40;

	/**
	 * blastY is anchor y plus 0.9 of the height, e.g. height 1.8 gives +1.62.
	 */
	private static final double HEIGHT_FACTOR = 0.9D;
	private static final double RANGE = 8.0D;
	private static final double MAX_DISTANCE = 64.0D;

	private static final float PARTICLE_RADIUS = 8.0F;
	private static final float SOUND_VOLUME = 2.0F;
	private static final float SOUND_PITCH = 1.0F;

	public static void blast(ServerPlayer player) {
		if (player == null)
			return;

		scheduleBlast(player, player.m_20182_(), player.m_20206_(), true);
	}

	public static void blastAt(ServerPlayer player, Vec3 anchor, double height) {
		if (player == null)
			return;

		scheduleBlast(player, anchor, height, false);
	}

	private static void scheduleBlast(ServerPlayer player, Vec3 anchor, double height, boolean affectArea) {
		double blastY = anchor.m_7098_() + height * HEIGHT_FACTOR;

		// One sound at the anchor when scheduling, not per wave.
		player.m_9236_().m_6263_(null, anchor.m_7096_(), anchor.m_7098_(), anchor.m_7094_(),
				(SoundEvent) ModSounds.hakiJoyboy.get(),
				HakiSoundPlayer.SOUND_SOURCE, SOUND_VOLUME, SOUND_PITCH);

		for (int wave = 0; wave < BLAST_WAVES; wave++) {
			int delay = wave * WAVE_DELAY;
			// Counts down with the wave: wave 0 gets 1000, wave 49 gets 20.
			int lifeTicks = delayFor(wave);
			// Only wave 0 goes through spawnWave and its strike sounds; queued waves call
			// applyWave directly.
			if (delay == 0) {
				spawnWave(player, anchor, blastY, lifeTicks, affectArea);
			} else {
				VoidCenturyMod.queueServerWork(delay, () -> {
					if (player.m_6084_() && !player.m_9232_())
						applyWave(player, anchor, blastY, lifeTicks, affectArea);
				});
			}
		}
	}

	private static void spawnWave(ServerPlayer player, Vec3 anchor, double blastY, int lifeTicks, boolean affectArea) {
		PlayerSkills.playStrikeSounds(player.m_9236_(), anchor.m_7096_(), anchor.m_7098_(), anchor.m_7094_());
		applyWave(player, anchor, blastY, lifeTicks, affectArea);
	}

	private static int delayFor(int wave) {
		return (BLAST_WAVES - wave) * WAVE_DELAY;
	}

	private static void applyWave(ServerPlayer player, Vec3 anchor, double blastY, int lifeTicks, boolean affectArea) {
		// The previous effect is saved before the short one replaces it, so it can be put back
		// after the attack.
		MobEffectInstance preStun = stunPlayer(player);
		HaoshokuStun.startStunFor(player, STUN_DURATION);
		// clearStun runs in finally, so the stun window closes even if rangeAttack throws.
		try {
			PlayerSkills.rangeAttack(
					player.m_9236_(), player,
					anchor.m_7096_(), anchor.m_7098_(), anchor.m_7094_(),
					RANGE
			);
		} finally {
			HaoshokuStun.clearStun();
		}
		restoreEffect(player, preStun);
		anchorEntity(player, anchor, blastY, lifeTicks);
		if (affectArea) {
			followUp(player);
		}
	}

	// Cria a entidade de Haoshoku, marca como ancorada e envia o feixe na cor dela.
	private static void anchorEntity(ServerPlayer player, Vec3 anchor, double blastY, int lifeTicks) {
		Entity entity = PlayerSkills.spawnHaoshokuEntity(
				player.m_9236_(), player,
				anchor.m_7096_(), blastY, anchor.m_7094_(),
				MAX_DISTANCE
		);

		if (entity == null)
			return;

		// Same key as HaoshokuAnchor.ANCHORED_KEY, which stops the entity being moved onto its
		// owner.
		entity.getPersistentData().m_128379_("voidcentury_haoshoku_anchored", true);

		// Outside an active raid the entity still spawns and is anchored, but no beam is sent.
		if (!RaidStateChecker.isActive(player.m_9236_()))
			return;

		// Capped at MAX_BEAM_TICKS: every wave sends 40 except wave 49, which sends 20.
		HaoshokuBeaconPacket.broadcast(
				player.m_9236_(), anchor.m_7096_(), blastY, anchor.m_7094_(),
				PARTICLE_RADIUS, HaoshokuColors.colorOf(entity), Math.min(lifeTicks, MAX_BEAM_TICKS)
		);
	}

	// Forca temporaria durante o ataque; devolve o efeito que o jogador ja tinha.
	private static MobEffectInstance stunPlayer(ServerPlayer player) {
		MobEffectInstance current = player.m_21124_(MobEffects.f_19600_);
		// Copies the current instance so its level and remaining time survive the replacement.
		MobEffectInstance previous = current == null ? null : new MobEffectInstance(current);
		// Two ticks at amplifier 50, with the ambient and visible flags off.
		player.m_7292_(new MobEffectInstance(
				MobEffects.f_19600_,
				PRE_STUN_DURATION,
				50,
				false,
				false
		));

		return previous;
	}

	private static void restoreEffect(ServerPlayer player, MobEffectInstance previous) {
		// Removes the short effect even if it has not run out, then re-adds a copy of the saved
		// one.
		player.m_21195_(MobEffects.f_19600_);
		if (previous != null) {
			player.m_7292_(new MobEffectInstance(previous));
		}
	}

	/**
	 * Runs after every wave, but only for blast(), where affectArea is true.
	 */
	private static void followUp(ServerPlayer player) {
		PlayerSkills.applySovereignHaki(player, 100, 40);
	}

}
