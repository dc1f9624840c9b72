/*
 * Runs a timed Haki mode per server player: activate fills HakiState.activeTicks, applies a mob
 * effect, switches the bridge's Ryuo marker on and plays feedback, while updateCooldown, called
 * once per tick, counts the time down and reports when to resync. The marker and the counter are
 * kept in step, because a dropped marker ends the mode early and an inactive state turns a
 * leftover marker off. On the client, isHakiActive reads a cached flag set through
 * setClientEnabled.
 */
package net.mcreator.voidcentury.support;

import java.util.Optional;

import net.mcreator.voidcentury.compat.HakminePieceBridge;
import net.mcreator.voidcentury.feature.haki.HakiState;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

/**
 * Activation, deactivation and duration handling for Haki.
 */
public final class HakiStateManager {

	/**
	 * 6000 ticks, five minutes at 20 ticks per second; it serves as both the counter start and the
	 * effect length, so the two begin equal.
	 */
	public static final int EFFECT_DURATION = 6000;
	private static final int EFFECT_AMPLIFIER = 1;
	public static final ResourceLocation HAKI_LOCATION = new ResourceLocation(StringDecoder.lookup(3), StringDecoder.lookup(13));

	private HakiStateManager() {
	}

	public static final double HAKI_THRESHOLD = 1_500_000_000;

	/** Value reported on the client side. */
	private static volatile boolean clientEnabled;

	public static boolean isHakiActive(Player player) {
		if (player == null)
			return false;
		// On the client the advancement check is skipped and the last value given to
		// setClientEnabled is returned.
		if (player.m_9236_().m_5776_())
			return clientEnabled;
		return PlayerSkillHelper.hasAdvancement(player, HAKI_LOCATION.toString());
	}

	public static void setClientEnabled(boolean enabled) {
		clientEnabled = enabled;
	}

	public static Optional<Component> getDisabledReason(Player player) {
		// A null player yields a present Optional, so callers treat it as blocked; an empty
		// Optional means there is no reason to block.
		if (player == null)
			return Optional.of(Component.m_237119_());
		if (!HakminePieceBridge.present())
			return Optional.of(Component.m_237115_(StringDecoder.lookup(1849)));
		return Optional.empty();
	}

	/** Toggles Haki: ends and syncs it while active, otherwise activates it. */
	public static void tick(ServerPlayer player) {
		HakiState state = HakiState.getState(player);

		// An active state is ended and synced here because deactivate sends nothing itself;
		// otherwise the call activates, so repeated calls alternate.
		if (state.activeTicks > 0) {
			deactivate(player, state);
			HakiSync.sync(player, state);
			return;
		}

		activate(player);
	}

	/** Starts Haki for the full duration with the strength effect, sounds and a message. */
	public static void activate(ServerPlayer player) {
		HakiState state = HakiState.getState(player);
		// Overwrites any remaining time, so activating again restarts the full 6000 ticks.
		state.activeTicks = EFFECT_DURATION;

		if (!HakminePieceBridge.isRyuoOn((Entity) player))
			HakminePieceBridge.toggleRyuo(player.m_9236_(), player);

		player.m_7292_(new MobEffectInstance(MobEffects.f_19600_, EFFECT_DURATION, EFFECT_AMPLIFIER, false, false, false));
		player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_11739_, SoundSource.PLAYERS, 0.7F, 1.4F);
		player.m_9236_().m_5594_(null, player.m_20183_(), ModSounds.sound3032.get(), SoundSource.PLAYERS, 1F, 1F);
		player.m_5661_(Component.m_237115_(StringDecoder.lookup(1850)).m_130940_(ChatFormatting.DARK_RED), true);
	}

	/**
	 * Counts down the remaining duration; returns true if the state should be
	 * re-synced.
	 */
	public static boolean updateCooldown(ServerPlayer player, HakiState state) {
		if (state.activeTicks > 0) {
			if (!HakminePieceBridge.isRyuoOn((Entity) player)) {
				deactivate(player, state);
				return true;
			}

			state.activeTicks--;

			if (state.activeTicks <= 0) {
				deactivate(player, state);
				return true;
			}

			// Resyncs only when the remaining count is a multiple of 20, for example after
			// dropping from 5981 to 5980, which is about once a second.
			return state.activeTicks % 20 == 0;
		} else {
			// Not active: switch off a marker that is still set
			if (HakminePieceBridge.isRyuoOn((Entity) player))
				HakminePieceBridge.toggleRyuo(player.m_9236_(), player);
			return false;
		}
	}

	/** Ends Haki, switches off the marker, removes the strength effect. */
	private static void deactivate(ServerPlayer player, HakiState state) {
		// Zeroed before the marker is touched, so the next updateCooldown takes the inactive
		// branch.
		state.activeTicks = 0;
		if (HakminePieceBridge.isRyuoOn((Entity) player))
			HakminePieceBridge.toggleRyuo(player.m_9236_(), player);
		player.m_21195_(MobEffects.f_19600_);
		player.m_5661_(Component.m_237115_(StringDecoder.lookup(1851)).m_130940_(ChatFormatting.GRAY), true);
	}
}
