/*
 * Wraps ClashDuel's duel queries for other code and offers a one-off power comparison that starts
 * no duel. The duel queries and resolveDuel pass straight through to ClashDuel. resolve only reads
 * ClashDuel.computePower for each side and packs both values into an Outcome.
 */
package net.mcreator.voidcentury.misc;

import java.util.UUID;

import net.mcreator.voidcentury.feature.clash.ClashDuel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

/**
 * Written from its callers (no part holds it): part 001's view of the clash duels that 002's
 * ClashDuel runs (who is dueling whom, settling one at once), and a one-off clash of two entities'
 * power, the same power ClashDuel weighs.
 */
public final class Duel {
	/** Powers closer than this are a tie (ClashDuel's even margin). */
	private static final float TIE_MARGIN = 0.06f;

	private Duel() {
	}

	/** The result of {@link #resolve}: each side's power in hundredths. */
	public static final class Outcome {
		private final int firstScore;
		private final int secondScore;

		Outcome(float first, float second) {
			// Scores are rounded to hundredths, so 1.234 becomes 123 and 1.286 becomes 129.
			this.firstScore = Math.round(first * 100);
			this.secondScore = Math.round(second * 100);
		}

		public boolean isTie() {
			// The margin works out to 6 hundredths. Scores 123 and 128 differ by 5 and tie, while
			// 123 and 129 differ by 6 and do not.
			return Math.abs(firstScore - secondScore) < TIE_MARGIN * 100;
		}

		/** The first side, the one challenged, prevails. */
		public boolean isOneSided() {
			return !isTie() && firstScore > secondScore;
		}

		public int getFirstScore() {
			return firstScore;
		}

		public int getSecondScore() {
			return secondScore;
		}
	}

	public static boolean isDueling(Entity entity) {
		return ClashDuel.isInDuel(entity);
	}

	/** Whether the two are in the same duel. */
	public static boolean isDueling(Entity entity, Entity other) {
		// Only the first entity's recorded opponent is checked; a null opponent or a null other
		// gives false.
		UUID opponent = ClashDuel.opponentOf(entity);
		return opponent != null && other != null && opponent.equals(other.m_20148_());
	}

	public static boolean isInDuel(Entity entity, Entity other) {
		return isDueling(entity, other);
	}

	public static void resolveDuel(LivingEntity entity) {
		ClashDuel.resolveNow(entity);
	}

	public static Outcome resolve(LivingEntity first, LivingEntity second) {
		return new Outcome(ClashDuel.computePower(first), ClashDuel.computePower(second));
	}
}
