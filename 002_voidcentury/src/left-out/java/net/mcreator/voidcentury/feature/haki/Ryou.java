/*
 * Runs a timed ability state for a player. toggle either ends it through expire and sends a sync
 * through HakiSyncNetwork, or starts it through activate. activate sets HakiState.ryouTicks to
 * DURATION, turns the HakminePieceBridge Ryuo flag on if it is off, applies a mob effect, plays
 * two sounds and shows a status message. tick counts ryouTicks down and calls expire at zero, or
 * earlier if the bridge reports the flag off, so the counter and the flag end together.
 */
package net.mcreator.voidcentury.feature.haki;

import java.util.Optional;

import net.mcreator.voidcentury.compat.HakminePieceBridge;
import net.mcreator.voidcentury.compat.MinePieceBridge;
import net.mcreator.voidcentury.init.VoidCenturyModSounds;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;

public final class Ryou {

	/**
	 * Both the starting value of ryouTicks and the effect length, so if tick runs once per game
	 * tick, both run out after 6000 ticks.
	 */
	public static final int DURATION = 6000;

	/**
	 * Passed as the effect amplifier; amplifier 1 is the second level of the effect.
	 */
	private static final int STRENGTH = 1;

	private Ryou() {
	}

	public static final ResourceLocation ADVANCEMENT = new ResourceLocation("voidcentury", "ryuo");

	public static final double BOUNTY_NEEDED = 1_500_000_000.0;

	/**
	 * volatile, so a value written by client() is seen by readers on other threads.
	 */
	private static volatile boolean clientUnlocked;

	public static boolean unlocked(Player player) {
		if (player == null)
			return false;
		// In this branch the answer comes from the flag last set through client(boolean), not from
		// the advancement check.
		if (player.m_9236_().m_5776_())
			return clientUnlocked;
		return MinePieceBridge.hasAdvancement(player, ADVANCEMENT.toString());
	}

	public static void client(boolean unlocked) {
		clientUnlocked = unlocked;
	}

	public static Optional<Component> blocked(Player player) {
		// A null player is reported as blocked with an empty message rather than as allowed.
		if (player == null)
			return Optional.of(Component.m_237119_());
		if (!HakminePieceBridge.present())
			return Optional.of(Component.m_237115_("voidcentury.haki.ryou.no_mod"));
		return Optional.empty();
	}

	public static void toggle(ServerPlayer player) {
		HakiState state = HakiState.of(player);
		// Only the expire path sends a sync here.
		if (state.ryouTicks > 0) {
			expire(player, state);
			HakiSyncNetwork.send(player, state);
		} else {
			activate(player);
		}
	}

	public static void activate(ServerPlayer player) {
		HakiState state = HakiState.of(player);
		state.ryouTicks = DURATION;
		// toggleRyuo is called only when the flag is off, as expire does the reverse, so the call
		// switches it on instead of flipping an already-on flag off.
		if (!HakminePieceBridge.isRyuoOn(player))
			HakminePieceBridge.toggleRyuo(player.m_9236_(), player);
		player.m_7292_(new MobEffectInstance(MobEffects.f_19600_, DURATION, STRENGTH, false, false, false));
		player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_11739_, SoundSource.PLAYERS, 0.7f, 1.4f);
		player.m_9236_().m_5594_(null, player.m_20183_(), VoidCenturyModSounds.ARMAMENT_HAKI_LEVEL10.get(), SoundSource.PLAYERS, 1f, 1f);
		player.m_5661_(Component.m_237115_("voidcentury.haki.ryou.on").m_130940_(ChatFormatting.DARK_RED), true);
	}

	// Returns true when the state changed enough to be worth syncing
	public static boolean tick(ServerPlayer player, HakiState state) {
		if (state.ryouTicks > 0) {
			// If the Ryuo flag was switched off elsewhere, the countdown stops early.
			if (!HakminePieceBridge.isRyuoOn(player)) {
				expire(player, state);
				return true;
			}
			if (--state.ryouTicks <= 0) {
				expire(player, state);
				return true;
			}
			// Asks for a sync once every 20 ticks, for example at 5980 but not at 5979.
			return state.ryouTicks % 20 == 0;
		}
		return false;
	}

	private static void expire(ServerPlayer player, HakiState state) {
		// Zeroed first, so the state counts as inactive even while the bridge flag, effect and
		// message are being cleared.
		state.ryouTicks = 0;
		if (HakminePieceBridge.isRyuoOn(player)) {
			HakminePieceBridge.toggleRyuo(player.m_9236_(), player);
		}
		player.m_21195_(MobEffects.f_19600_);
		player.m_5661_(Component.m_237115_("voidcentury.haki.ryou.off").m_130940_(ChatFormatting.GRAY), true);
	}
}
