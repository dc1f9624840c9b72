/*
 * Defines a wandering NPC that strolls, looks at nearby players and plays a walk or idle loop to
 * match its movement. It defines no spawn check and no interaction handler. m_6673_ filters damage
 * sources, m_6469_ applies that filter before the base damage code, and m_8119_ restores health
 * after each base tick. GeckoLib picks the clip each frame through pose.
 */
package net.mcreator.voidcentury.entity;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * The Kinemon Guide: a persistent NPC that wanders around and looks at
 * nearby players. It cannot be pushed and heals back to full health.
 */
public class KinemonGuideEntity extends PathfinderMob implements GeoEntity {

	private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("idle");
	private static final RawAnimation WALK = RawAnimation.begin().thenLoop("walk");
	/**
	 * GeckoLib per-instance cache, returned by getAnimatableInstanceCache.
	 */
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

	public KinemonGuideEntity(EntityType<? extends PathfinderMob> type, Level level) {
		super(type, level);
		this.m_21530_();
	}

	public static AttributeSupplier.Builder attributes() {
		// Overrides four base attributes, with 290.0, 0.25, 16.0 and 1.0. The second is nonzero
		// here, unlike the two stationary NPCs, and f_22277_ is set only in this class.
		return PathfinderMob.m_21552_()
				.m_22268_(Attributes.f_22276_, 290.0)
				.m_22268_(Attributes.f_22279_, 0.25)
				.m_22268_(Attributes.f_22277_, 16.0)
				.m_22268_(Attributes.f_22278_, 1.0);
	}

	@Override
	protected void m_8099_() {
		this.f_21345_.m_25352_(0, new FloatGoal(this));
		// The stroll goal at priority 1, with a 0.6 speed multiplier, is the only movement goal.
		// It outranks looking at players, so walking takes precedence over turning to watch them.
		this.f_21345_.m_25352_(1, new WaterAvoidingRandomStrollGoal(this, 0.6));
		this.f_21345_.m_25352_(2, new LookAtPlayerGoal(this, Player.class, 12f));
		this.f_21345_.m_25352_(3, new RandomLookAroundGoal(this));
	}

	/** Only creative players and the two kill damage types can hurt it. */
	@Override
	public boolean m_6673_(DamageSource source) {
		// Returns false for a Player source whose m_7500_ is true and for either listed damage
		// type, so only those reach the base damage code.
		if (source.m_7639_() instanceof Player player && player.m_7500_()) {
			return false;
		}
		return !source.m_276093_(DamageTypes.f_286979_) && !source.m_276093_(DamageTypes.f_268724_);
	}

	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		// Short-circuits on m_6673_; an ignored source returns false without calling super.
		return !m_6673_(source) && super.m_6469_(source, amount);
	}

	/** Heals back to full health every tick on the server. */
	@Override
	public void m_8119_() {
		super.m_8119_();
		// Runs after super.m_8119_(), so on the side where m_5776_ is false, any m_21223_ below
		// m_21233_ is reset before the tick ends.
		if (!this.m_9236_().m_5776_() && this.m_21223_() < this.m_21233_()) {
			this.m_21153_(this.m_21233_());
		}
	}

	@Override
	public boolean m_6785_(double distanceToClosestPlayer) {
		return false;
	}

	@Override
	public boolean m_142066_() {
		return false;
	}

	@Override
	public boolean m_6097_() {
		return false;
	}

	@Override
	public boolean m_6094_() {
		return false;
	}

	@Override
	protected void m_6138_() {
		// Does not push other entities
	}

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
		// Controller named guide, with a 5-tick transition, so switching between walk and idle
		// blends rather than jumping.
		controllers.add(new AnimationController<>(this, "guide", 5, this::pose));
	}

	private PlayState pose(AnimationState<KinemonGuideEntity> state) {
		// Chooses WALK whenever the animation state reports movement and IDLE otherwise; both
		// clips loop, and the check repeats each time the controller runs.
		return state.setAndContinue(state.isMoving() ? WALK : IDLE);
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}
}
