/*
 * A melee goal that holds the MOVE and LOOK flags, takes its reach from the mob's form entry, and
 * is ticked every tick. Each tick it measures the gap between the two hitboxes, chases the target
 * until it is within 60% of reach, and swings once the gap is within full reach. Swings are spaced
 * by a 20-tick cooldown. Stopping the goal clears a creative or spectator target and halts
 * navigation.
 */
package net.mcreator.voidcentury.misc;

import java.util.EnumSet;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;

/** Chases the current target and attacks it in melee once within reach. */
public class MobMeleeGoal extends Goal {
	private final PathfinderMob mob;
	private final double speedModifier;
	private final double attackReach;
	private final boolean attackOnReach;
	/**
	 * Ticks left before the next swing. It counts down whether or not the target is in reach.
	 */
	private int attackCooldown;
	/**
	 * A countdown to the next path request. It is reset to 0 in m_8056_ so the first tick asks for
	 * a path at once.
	 */
	private int pathRecalcTime;
	/**
	 * Holds the negation of the result of m_5624_, so it is true when that call returned false.
	 */
	private boolean canPath;

	public MobMeleeGoal(PathfinderMob mob, double speedModifier) {
		this(mob, speedModifier, true);
	}

	public MobMeleeGoal(PathfinderMob mob, double speedModifier, boolean attackOnReach) {
		this.attackOnReach = attackOnReach;
		this.mob = mob;
		this.speedModifier = speedModifier;
		net.mcreator.voidcentury.entity.bb.BbMobs.FormEntry entry = net.mcreator.voidcentury.entity.bb.BbMobs.getForm(mob.m_6095_());
		// A missing form, or a reach of 0 or less, falls back to 1.5.
		this.attackReach = entry != null && entry.getReach() > 0.0 ? entry.getReach() : 1.5;
		this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
	}

	@Override
	public boolean m_8036_() {
		LivingEntity target = this.mob.m_5448_();
		return target != null && target.m_6084_() && this.mob.m_6779_(target);
	}

	@Override
	public boolean m_8045_() {
		LivingEntity target = this.mob.m_5448_();
		if (target == null || !target.m_6084_() || !this.mob.m_6779_(target)) {
			return false;
		}
		// Creative and spectator players are dropped only here, while the goal is running, and are
		// not checked when it starts.
		if (target instanceof Player player && (player.m_7500_() || player.m_5833_())) {
			return false;
		}
		return this.mob.m_21444_(target.m_20183_());
	}

	@Override
	public void m_8056_() {
		this.mob.m_21561_(true);
		this.pathRecalcTime = 0;
	}

	@Override
	public void m_8041_() {
		if (this.mob.m_5448_() instanceof Player player && (player.m_7500_() || player.m_5833_())) {
			// The target is cleared only for such players. Other targets are kept when the goal
			// stops.
			this.mob.m_6710_(null);
		}
		this.mob.m_21561_(false);
		this.mob.m_21573_().m_26573_();
	}

	@Override
	public boolean m_183429_() {
		// Returning true makes the goal tick every game tick instead of every other one.
		return true;
	}

	@Override
	public void m_8037_() {
		LivingEntity target = this.mob.m_5448_();
		if (target == null) {
			return;
		}
		this.mob.m_21563_().m_24960_(target, 30.0F, 30.0F);
		double dx = target.m_20185_() - this.mob.m_20185_();
		double dz = target.m_20189_() - this.mob.m_20189_();
		// The horizontal gap subtracts half of each width. Example: dx 3 and dz 4 give 5, and
		// widths of 0.6 each give 5 − 0.6 = 4.4.
		double centreDist = Math.max(0.0, Math.sqrt(dx * dx + dz * dz) - (this.mob.m_20205_() + target.m_20205_()) / 2.0F);
		// The vertical gap is 0 while the two height ranges overlap, and otherwise it is the
		// distance between the nearer edges.
		double dy = Math.max(0.0, Math.max(target.m_20186_() - (this.mob.m_20186_() + this.mob.m_20206_()),
				this.mob.m_20186_() - (target.m_20186_() + target.m_20206_())));
		// With 4.4 and a vertical gap of 0, dist is 4.4. That is more than 1.5 × 0.6 = 0.9, so the
		// mob chases.
		double dist = Math.sqrt(centreDist * centreDist + dy * dy);

		// Chasing stops at 60% of reach, so the mob comes to rest inside the range where it can
		// attack.
		if (dist > this.attackReach * 0.6) {
			if (--this.pathRecalcTime <= 0) {
				// The next path request comes after 10 ticks plus the value of m_188503_(5).
				this.pathRecalcTime = 10 + this.mob.m_217043_().m_188503_(5);
				this.canPath = !this.mob.m_21573_().m_5624_(target, this.speedModifier);
			}
			// When the path request failed or m_26571_ is true, the mob steers straight at the
			// target through its move control.
			if (this.canPath || this.mob.m_21573_().m_26571_()) {
				this.mob.m_21566_().m_6849_(target.m_20185_(), target.m_20186_(), target.m_20189_(), this.speedModifier);
			}
		} else {
			this.mob.m_21573_().m_26573_();
		}
		if (this.attackCooldown > 0) {
			this.attackCooldown--;
		}
		// Example: with reach 1.5 and dist 1.2, the mob already stopped moving at 0.9 but still
		// swings, then waits 20 ticks before it can swing again.
		if (this.attackOnReach && dist <= this.attackReach && this.attackCooldown == 0) {
			this.attackCooldown = 20;
			this.mob.m_6674_(InteractionHand.MAIN_HAND);
			this.mob.m_7327_(target);
		}
	}
}
