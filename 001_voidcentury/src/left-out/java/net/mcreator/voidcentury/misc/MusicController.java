package net.mcreator.voidcentury.misc;

import java.util.UUID;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-side theme music that follows one chosen player.
 *
 * Each client tick picks a player (see {@link #pickMusicPlayer}); while one is
 * found, a looping sound follows them and vanilla music is stopped. A player
 * set through {@link #setCurrentPlayer} stays tracked for
 * {@link #SWITCH_DELAY_MS}, fading out over the last {@link #FADE_MS}.
 */
@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT)
public class MusicController {

	/**
	 * Only one instance is ever queued. The old one is stopped before it is replaced, and the
	 * field is null when nothing plays.
	 */
	private static PlayerSoundInstance followSound;

	private static final long SWITCH_DELAY_MS = 25_000; // how long a set player stays tracked
	private static final long FADE_MS = 2_500; // fade length at the end of that time

	/**
	 * -1 means no set player.
	 */
	private static int currentPlayerId = -1;
	private static long switchTimeMs;
	/**
	 * 0 means none, 1 and 2 come from setCurrentPlayer. Only 2 picks soundEvent03, so 0 and 1 both
	 * play soundEvent01.
	 */
	private static int musicStyle;
	private static boolean covenantActive;
	private static boolean localCovenant;

	private static final double MAX_DISTANCE = 32.0;
	private static final float VOLUME_SCALE = 2.0f;

	public static void setCurrentPlayer(int targetId, boolean transFruit) {
		currentPlayerId = targetId;
		switchTimeMs = Util.m_137550_();
		musicStyle = transFruit ? 1 : 2;
	}

	/**
	 * The player set by {@link #setCurrentPlayer} while its time runs, it is
	 * not on cooldown and it is the local player or within {@link #MAX_DISTANCE}.
	 */
	private static Player findTrackedPlayer(Minecraft mc) {
		if (currentPlayerId < 0 || mc.f_91073_ == null || mc.f_91074_ == null)
			return null;
		// On timeout the id is cleared, so getFadeVolume returns to 1.0 and later calls exit
		// early.
		if (Util.m_137550_() - switchTimeMs >= SWITCH_DELAY_MS) {
			currentPlayerId = -1;
			return null;
		}
		if (!(mc.f_91073_.m_6815_(currentPlayerId) instanceof Player player)) return null;
		if (Gear5FadeHandler.isOnCooldown(player)) return null;
		// Squared distances avoid a square root: 32 blocks compares against 1024.
		if (player != mc.f_91074_ && player.m_20280_(mc.f_91074_) > MAX_DISTANCE * MAX_DISTANCE)
			return null;
		return player;
	}

	/**
	 * The local player if DarkNikaChecker matches them, else the nearest other
	 * matching player within {@link #MAX_DISTANCE}.
	 */
	private static Player findCovenantPlayer(Minecraft mc) {
		if (mc.f_91074_ == null || mc.f_91073_ == null) return null;
		if (DarkNikaChecker.hasDarkNika(mc.f_91074_.m_20148_()))
			return mc.f_91074_;

		Player closest = null;
		double closestDist = MAX_DISTANCE * MAX_DISTANCE;
		for (Player other : mc.f_91073_.m_6907_()) {
			if (other == mc.f_91074_ || !DarkNikaChecker.hasDarkNika(other.m_20148_()))
				continue;
			double dist = other.m_20280_(mc.f_91074_);
			// With <=, an equal distance lets the later player in the list win.
			if (dist <= closestDist) {
				closestDist = dist;
				closest = other;
			}
		}
		return closest;
	}

	/**
	 * Volume multiplier for the music sound instance: 1.0 unless a set player
	 * is tracked and the secondary flag is off; then it fades to 0.0 over the
	 * last {@link #FADE_MS} of {@link #SWITCH_DELAY_MS}.
	 */
	static float getFadeVolume() {
		if (currentPlayerId < 0 || ServerSync.isSecondaryFlag())
			return 1.0f;
		long elapsed = Util.m_137550_() - switchTimeMs;
		long remaining = SWITCH_DELAY_MS - elapsed;
		// At 23,750 ms elapsed, 1,250 ms remain, giving 0.5. Before 22,500 ms the result clamps to
		// 1.0, and past 25,000 ms it clamps to 0.0.
		return Math.max(0.0f, Math.min(1.0f, remaining / (float) FADE_MS));
	}

	/**
	 * Lowest priority runs after higher-priority handlers of this tick event.
	 */
	@SubscribeEvent(priority = EventPriority.LOWEST)
	public static void onClientTick(TickEvent.ClientTickEvent event) {
		if (event.phase != TickEvent.Phase.END) return;

		Minecraft mc = Minecraft.m_91087_();
		logCovenantChange(mc);

		// This must be set before pickMusicPlayer, which reads it here and again from the sound's
		// own tick.
		localCovenant = mc.f_91074_ != null
				&& ClientCleanup.hasCovenant(mc.f_91074_.m_20148_());
		Player musicTarget = pickMusicPlayer(mc);
		if (musicTarget == null) {
			// The style is reset only once no set player is pending.
			if (currentPlayerId < 0)
				musicStyle = 0;
			if (followSound != null) {
				mc.m_91106_().m_120399_(followSound);
				followSound = null;
			}
			return;
		}
		// Same player and same track still playing: keep it and keep vanilla music quiet.
		if (followSound != null && !followSound.m_7801_()
				&& followSound.isSamePlayer(musicTarget)
				&& followSound.m_7904_()
					.equals(getMusicEvent(musicTarget).m_11660_())) {
			// Vanilla music is stopped again every tick while the follow sound plays. A changed
			// style gives a different track location, which falls through to a restart.
			mc.m_91397_().m_120186_();
			MusicSuppressor.muteTracks(mc);
			return;
		}

		// The old instance is stopped first so two tracks never overlap.
		if (followSound != null)
			mc.m_91106_().m_120399_(followSound);
		stopMusic(mc);
		followSound = new PlayerSoundInstance(musicTarget);
		mc.m_91106_().m_120367_(followSound);
	}

	private static void stopMusic(Minecraft mc) {
		MusicSuppressor.stopMusic(mc);
		mc.m_91397_().m_120186_();
		// A null id stops every sound in that category. The follow sound uses PLAYERS, so these
		// calls do not cut it.
		mc.m_91106_().m_120386_(null, SoundSource.MUSIC);
		mc.m_91106_().m_120386_(null, SoundSource.RECORDS);
	}

	private static void logCovenantChange(Minecraft mc) {
		boolean covenant = mc.f_91074_ != null
				&& ClientCleanup.hasCovenant(mc.f_91074_.m_20148_());
		if (covenant == covenantActive) return;
		covenantActive = covenant;
		VoidCenturyMod.LOGGER.info(StringTable.getString(3465),
				Boolean.valueOf(covenant),
				Boolean.valueOf(mc.f_91074_ != null
						&& AbilityHelper.isGear4(mc.f_91074_)),
				Boolean.valueOf(ServerSync.isSecondaryFlag()));
	}

	/**
	 * Picks, in order: a DarkNikaChecker match (clearing the set player), the
	 * set player, and, with the secondary flag on, the local player if they
	 * hold the covenant or else the nearest other covenant holder in range.
	 * Players on cooldown are skipped in the last two steps.
	 *
	 * @return the player whose music should play, or null when it should stop
	 */
	static Player pickMusicPlayer(Minecraft mc) {
		Player covenant = findCovenantPlayer(mc);
		if (covenant != null) {
			// A DarkNikaChecker match clears the set player, so its timer and fade no longer
			// apply.
			currentPlayerId = -1;
			return covenant;
		}

		Player tracked = findTrackedPlayer(mc);
		if (tracked != null) return tracked;

		if (mc.f_91074_ == null || mc.f_91073_ == null
				|| !ServerSync.isSecondaryFlag())
			return null;

		if (localCovenant)
			return Gear5FadeHandler.isOnCooldown(mc.f_91074_) ? null : mc.f_91074_;

		Player closest = null;
		double closestDist = MAX_DISTANCE * MAX_DISTANCE;
		for (Player other : mc.f_91073_.m_6907_()) {
			if (other == mc.f_91074_
					|| !ClientCleanup.hasCovenant(other.m_20148_())
					|| Gear5FadeHandler.isOnCooldown(other))
				continue;
			double dist = other.m_20280_(mc.f_91074_);
			if (dist <= closestDist) {
				closestDist = dist;
				closest = other;
			}
		}
		return closest;
	}

	/** The track for {@code target}: a DarkNikaChecker match first, then the style set last. */
	static SoundEvent getMusicEvent(Player target) {
		if (DarkNikaChecker.hasDarkNika(target.m_20148_()))
			return SoundRegistry.soundEvent02.get();
		if (musicStyle == 2)
			return SoundRegistry.soundEvent03.get();
		return SoundRegistry.soundEvent01.get();
	}

	/** A music sound instance that persistently follows one player. */
	static class PlayerSoundInstance extends AbstractTickableSoundInstance {
		private final UUID targetId;
		private final float baseVolume;

		PlayerSoundInstance(Player target) {
			super(getMusicEvent(target), SoundSource.PLAYERS,
				SoundInstance.m_235150_());
			boolean isExternal = target != Minecraft.m_91087_().f_91074_;
			// A null id marks the local player, which isSamePlayer then compares by identity.
			this.targetId = isExternal ? target.m_20148_() : null;
			this.f_119578_ = true;
			this.f_119579_ = 0;
			// The local player's sound is relative and sits at 0,0,0, so it stays on the listener.
			// Others are placed at the player every tick.
			this.f_119582_ = !isExternal;
			this.f_119573_ = isExternal ? VOLUME_SCALE : 1.0f;
			this.baseVolume = this.f_119573_;
			updatePosition(target);
		}

		boolean isSamePlayer(Player other) {
			if (targetId == null)
				return other == Minecraft.m_91087_().f_91074_;
			return other.m_20148_().equals(targetId);
		}

		private void updatePosition(Player t) {
			if (this.f_119582_) {
				this.f_119575_ = 0.0;
				this.f_119576_ = 0.0;
				this.f_119577_ = 0.0;
			} else {
				this.f_119575_ = t.m_20185_();
				this.f_119576_ = t.m_20186_();
				this.f_119577_ = t.m_20189_();
			}
		}

		public void m_7788_() {
			Minecraft mc = Minecraft.m_91087_();
			Player target = MusicController.pickMusicPlayer(mc);
			// The instance stops itself when the pick changes, and onClientTick starts the
			// replacement.
			if (target == null || !isSamePlayer(target)) {
				m_119609_();
				return;
			}
			updatePosition(target);
			// The fade scales the base, so an external target goes from VOLUME_SCALE down to 0.
			this.f_119573_ = baseVolume * MusicController.getFadeVolume();
		}
	}
}
