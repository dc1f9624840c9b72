/*
 * Drives a hostile mob that drops every inherited goal and runs its own set. A target selector
 * picks an attacker first, or else the nearest entity that passes canTarget. ChargeAttackGoal then
 * chases that target each tick: it measures the surface gap, may switch to a clearly closer
 * target, leaps across wide gaps, repaths on a short random timer and swings when in reach.
 * canTarget is the one filter shared by the target search, the goal's run check and the retarget
 * search.
 */
package net.mcreator.voidcentury.misc;

import java.util.EnumSet;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Mob that hunts the nearest valid target with melee attacks and periodic charge leaps toward far targets.
 */
public class FearfulEntity extends net.mcreator.voidcentury.ability.AnimatedMonster {

	private static final double MELEE_SPEED = 1.9;
	private static final double WANDER_SPEED = 1.4;
	private static final double DETECTION_RANGE = 40.0;

	public FearfulEntity(EntityType<? extends net.mcreator.voidcentury.ability.AnimatedMonster> type, Level level) {
		super(type, level);
	}

	@Override
	protected void m_8099_() {
		super.m_8099_();
		// Both selectors are emptied after the superclass adds its goals, so only the goals added
		// below can run.
		this.f_21345_.m_262460_(goal -> true);
		this.f_21346_.m_262460_(goal -> true);

		this.f_21345_.m_25352_(0, new FloatGoal(this));
		this.f_21345_.m_25352_(1, new ChargeAttackGoal());
		this.f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, WANDER_SPEED));
		this.f_21345_.m_25352_(6, new RandomLookAroundGoal(this));

		// retaliate against attackers first, otherwise target the nearest valid entity
		this.f_21346_.m_25352_(1, new HurtByTargetGoal(this, new Class[0]));
		// Priority 1 beats 2, so retaliation claims the target slot before the proximity search,
		// and an empty class array excludes no attacker type.
		this.f_21346_.m_25352_(2, new TargetNearbyGoal());
	}

	/**
	 * Rejects itself, dead entities, other FearfulEntity mobs, invulnerable entities, creative or
	 * spectator players, entities ArmStateCheck reports as blocked, and anything the mob's own
	 * attack check refuses.
	 */
	boolean canTarget(LivingEntity candidate) {
		return candidate != this && candidate.m_6084_()
				&& !(candidate instanceof FearfulEntity)
				&& !candidate.m_20147_() // skip invulnerable entities
				&& !(candidate instanceof Player p && (p.m_7500_() || p.m_5833_()))
				&& !ArmStateCheck.isBlocked(candidate)
				&& this.m_6779_(candidate);
	}

	@Override
	protected SoundEvent m_7515_() {
		return net.mcreator.voidcentury.support.ModSounds.roar.get();
	}

	@Override
	public int m_8100_() {
		return 70;
	}

	@Override
	protected float m_6121_() {
		return 3;
	}

	final class TargetNearbyGoal extends NearestAttackableTargetGoal<LivingEntity> {
		TargetNearbyGoal() {
			// Random interval 2 lets the search run on about half the ticks, and the visibility
			// and reach checks are off, so canTarget is the only filter.
			super(FearfulEntity.this, LivingEntity.class, 2, false, false, FearfulEntity.this::canTarget);
		}

		@Override
		protected double m_7623_() {
			// Follow distance grows with height: a mob 3 blocks tall searches 40 + 3 = 43 blocks.
			return DETECTION_RANGE + FearfulEntity.this.m_20206_();
		}
	}

	final class ChargeAttackGoal extends Goal {
		private int leapCooldown;
		private int chargeCooldown;
		private int attackCooldown;
		private int retargetTimer;

		ChargeAttackGoal() {
			// Claiming MOVE, LOOK and JUMP keeps stroll and look-around paused during a chase.
			this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK, Goal.Flag.JUMP));
		}

		@Override
		public boolean m_8036_() {
			LivingEntity target = FearfulEntity.this.m_5448_();
			// Runs only while a target exists and still passes canTarget, so a target that dies or
			// turns creative stops the goal at once.
			return target != null && FearfulEntity.this.canTarget(target);
		}

		@Override
		public boolean m_8045_() {
			return this.m_8036_();
		}

		@Override
		public void m_8056_() {
			FearfulEntity.this.m_21561_(true);
			FearfulEntity.this.m_6858_(true);
			this.leapCooldown = 0;
		}

		@Override
		public void m_8041_() {
			FearfulEntity.this.m_21561_(false);
			FearfulEntity.this.m_6858_(false);
			FearfulEntity.this.m_21573_().m_26573_();
		}

		@Override
		public boolean m_183429_() {
			// Ticks every game tick, which is the unit all the cooldown counters below count in.
			return true;
		}

		@Override
		public void m_8037_() {
			LivingEntity target = FearfulEntity.this.m_5448_();
			if (target == null) return;

			FearfulEntity.this.m_21563_().m_24960_(target, 40.0f, 40.0f);
			double gap = gapTo(target);

			// every 30 ticks, switch to a valid target that is clearly closer
			if (++this.retargetTimer >= 30) {
				this.retargetTimer = 0;
				LivingEntity closest = FearfulEntity.this.m_9236_().m_45963_(LivingEntity.class,
						TargetingConditions.m_148352_().m_26888_(FearfulEntity.this::canTarget),
						FearfulEntity.this, FearfulEntity.this.m_20185_(), FearfulEntity.this.m_20186_(),
						FearfulEntity.this.m_20189_(), FearfulEntity.this.m_20191_().m_82400_(16));
				// Switches only for a gain of more than 4 blocks: with a current gap of 12, a
				// candidate at 7 wins because 7 + 4 < 12, and one at 9 does not. The old gap stays
				// in use for the rest of this tick.
				if (closest != null && closest != target && gapTo(closest) + 4 < gap) {
					FearfulEntity.this.m_6710_(closest);
					target = closest;
				}
			}

			// charge leap toward targets more than 10 blocks away, at most every 50-79 ticks
			if (this.chargeCooldown > 0) this.chargeCooldown--;
			if (this.chargeCooldown == 0 && FearfulEntity.this.m_20096_() && gap > 10) {
				// The next charge comes 50 to 79 ticks later, and a charge needs ground contact,
				// so leaps cannot chain in mid-air.
				this.chargeCooldown = 50 + FearfulEntity.this.m_217043_().m_188503_(30);
				Vec3 dir = new Vec3(target.m_20185_() - FearfulEntity.this.m_20185_(), 0,
						target.m_20189_() - FearfulEntity.this.m_20189_()).m_82541_();
				// leap strength grows with the mob's height, capped
				double lift = Math.min(2.5, Math.sqrt(FearfulEntity.this.m_20206_() / 8.0F));
				// Height 2 gives lift 0.5, which yields 0.75 horizontal and 0.55 vertical; height
				// 8 gives lift 1, which yields 1.5 and 1.1. Vertical lift caps at 1.6 from height
				// 20.48 on, horizontal at 2.5 from height 50 on.
				FearfulEntity.this.m_20334_(dir.f_82479_ * 1.5 * lift, 1.1 * Math.min(1.6, lift),
						dir.f_82481_ * 1.5 * lift);
				FearfulEntity.this.f_19812_ = true;
				DarkNikaChecker.onChargeStart(FearfulEntity.this);
				FearfulEntity.this.m_9236_().m_6263_(null, FearfulEntity.this.m_20185_(),
						FearfulEntity.this.m_20186_(), FearfulEntity.this.m_20189_(),
						net.mcreator.voidcentury.support.ModSounds.roar.get(), SoundSource.HOSTILE, 3, 0.9f + FearfulEntity.this.m_217043_().m_188501_() * 0.2f);
			}
			if (gap > 1) {
				if (--this.leapCooldown <= 0) {
					// Repaths every 6 to 9 ticks. When no path is found, the move control aims
					// straight at the target's position instead.
					this.leapCooldown = 6 + FearfulEntity.this.m_217043_().m_188503_(4);
					if (!FearfulEntity.this.m_21573_().m_5624_(target, MELEE_SPEED))
						FearfulEntity.this.m_21566_().m_6849_(target.m_20185_(), target.m_20186_(), target.m_20189_(), MELEE_SPEED);
				}
				// no active path: steer straight at the target
				if (FearfulEntity.this.m_21573_().m_26571_())
					FearfulEntity.this.m_21566_().m_6849_(target.m_20185_(), target.m_20186_(), target.m_20189_(), MELEE_SPEED);
			} else {
				// Within one block the path is dropped so the mob stops pushing into the target.
				FearfulEntity.this.m_21573_().m_26573_();
			}

			if (this.attackCooldown > 0) this.attackCooldown--;
			// Hits at most once per 12 ticks and only within a 2-block gap; the swing plays the
			// arm animation before the damage.
			if (this.attackCooldown == 0 && gap <= 2) {
				this.attackCooldown = 12;
				FearfulEntity.this.m_6674_(InteractionHand.MAIN_HAND);
				FearfulEntity.this.m_7327_(target);
			}
		}

		/** Distance between bounding-box surfaces (0 while overlapping). */
		private double gapTo(LivingEntity target) {
			// Centre distance minus half of both widths, combined with how far one box sits above
			// the other's top: widths 1 and 1, dx 3 and dz 4 with overlapping heights give 5 - 1 =
			// 4.
			double dx = target.m_20185_() - FearfulEntity.this.m_20185_();
			double dz = target.m_20189_() - FearfulEntity.this.m_20189_();
			double horizontal = Math.max(0, Math.sqrt(dx * dx + dz * dz)
					- (FearfulEntity.this.m_20205_() + target.m_20205_()) / 2.0f);
			double vertical = Math.max(0, Math.max(target.m_20186_() - (FearfulEntity.this.m_20186_() + FearfulEntity.this.m_20206_()),
					FearfulEntity.this.m_20186_() - (target.m_20186_() + target.m_20206_())));
			return Math.sqrt(horizontal * horizontal + vertical * vertical);
		}
	}

}
