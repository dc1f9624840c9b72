/*
 * Keeps, per player UUID, the last animation started together with the tick at which it ends.
 * setCurrentAnimation and mirrorAnimation write records, isEmotePlaying reads them, and register
 * clears them. The static switches beside the records are plain unsynchronised fields that render
 * code reads and sets directly.
 */
package net.mcreator.voidcentury.misc;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.mcreator.voidcentury.feature.morph.MorphRenderer;
import net.minecraft.world.entity.player.Player;

/**
 * Client render switches read by the player render layers, and the mirror of the animation each player is playing.
 * The base mod's animations (BaseAnimationMixin, also handed on to the morph renderer) and the mod's own
 * (PlayerAnimationHelper2) are recorded here with their length, so the layers can ask whether an emote is still playing. The switches are plain fields: a preview
 * sets {@link #active} while it draws the player again; the others keep their default until a caller sets them.
 */
public final class AnimationMirror {

	/** Draws a player's layers again within one frame (the layers' once-per-frame check is skipped). */
	public static boolean enabled;
	/** Turns the Gear 5 fade off. */
	public static boolean disabled;
	/** Set while a preview draws the player. */
	public static boolean active;
	/** The leg aura is drawn on every pass, not once per frame. */
	public static boolean alwaysRender;
	/** Set while the mirror image is drawn: no clipping against the world. */
	public static boolean mirroring;

	/** Ticks an animation of unknown length is taken to last (as PlayerAnimationHelper2 does for a missing one). */
	private static final int DEFAULT_LENGTH = 20;

	/**
	 * endsAt is measured on the player's own tick counter, so it is only compared with that same
	 * player's ticks.
	 */
	private record Playing(String name, int endsAt) {
	}

	/**
	 * One entry per player. A new animation replaces the old one, and entries are removed only
	 * when register clears the whole map.
	 */
	private static final Map<UUID, Playing> current = new HashMap<>();

	private AnimationMirror() {
	}

	/** Records the animation a player starts, playing for the given number of ticks from now. */
	public static void setCurrentAnimation(Player player, String name, int lengthTicks) {
		if (player == null || name == null)
			return;
		// A negative length becomes 0, so that record ends at once. For example, starting at tick
		// 100 with length 20 gives endsAt 120.
		current.put(player.m_20148_(), new Playing(name, player.f_19797_ + Math.max(0, lengthTicks)));
	}

	/**
	 * Mirrors an animation the base mod sets on a player (its length is not known here) and hands it to the morph
	 * renderer, which plays the matching animation on the player's morph (the job 004's copy of BaseAnimationMixin
	 * names MorphRenderer.mirrorAnimation).
	 */
	public static void mirrorAnimation(Player player, String animation) {
		if (animation == null || animation.isEmpty())
			return;
		// A base-mod animation always counts as lasting DEFAULT_LENGTH ticks, whatever its real
		// length.
		setCurrentAnimation(player, animation, DEFAULT_LENGTH);
		MorphRenderer.onBaseAnimation(player, animation);
	}

	/** Whether the last recorded animation of the player is still playing. */
	public static boolean isEmotePlaying(Player player) {
		if (player == null)
			return false;
		Playing playing = current.get(player.m_20148_());
		// The comparison is strict less-than: with endsAt 120 the emote plays through tick 119 and
		// has ended at 120.
		return playing != null && player.f_19797_ < playing.endsAt();
	}

	/** Called on each login: the animations recorded in an earlier session are forgotten. */
	public static void register() {
		// Despite its name, register only empties the map.
		current.clear();
	}
}
