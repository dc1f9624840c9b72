/*
 * A GeckoLib-animated PathfinderMob that calls m_21530_ on construction and sets four base
 * attribute values on the PathfinderMob defaults builder. Four goals are registered by priority:
 * floating, water-avoiding strolling, looking at players and looking around. m_6673_ decides
 * invulnerability, and m_6469_ checks it before handing damage to the superclass. Each server tick
 * restores health to its maximum, and a single controller loops a walk or idle animation.
 */
package net.mcreator.voidcentury.misc;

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

/** Passive persistent mob that heals fully every tick and is hurt only by creative players and two damage types. */
public class VoidMobEntity extends PathfinderMob implements GeoEntity {

	private static final RawAnimation IDLE_ANIMATION = RawAnimation.begin().thenLoop(StringTable.getString(322));
	private static final RawAnimation WALK_ANIMATION = RawAnimation.begin().thenLoop(StringTable.getString(277));

	private final AnimatableInstanceCache animationCache = GeckoLibUtil.createInstanceCache(this);

	public VoidMobEntity(EntityType<? extends PathfinderMob> type, Level level) {
		super(type, level);
		m_21530_();
	}

	public static AttributeSupplier.Builder createAttributes() {
		return PathfinderMob.m_21552_()
				.m_22268_(Attributes.f_22276_, 290)
				.m_22268_(Attributes.f_22279_, 0.25)
				.m_22268_(Attributes.f_22277_, 16)
				.m_22268_(Attributes.f_22278_, 1);
	}

	@Override
	protected void m_8099_() {
		// Lower numbers have higher priority in the goal selector, so floating (0) runs ahead of
		// strolling (1).
		f_21345_.m_25352_(0, new FloatGoal(this));
		f_21345_.m_25352_(1, new WaterAvoidingRandomStrollGoal(this, 0.6));
		f_21345_.m_25352_(2, new LookAtPlayerGoal(this, Player.class, 12f));
		f_21345_.m_25352_(3, new RandomLookAroundGoal(this));
	}

	@Override
	public boolean m_6673_(DamageSource damageSource) {
		// A Player source for which m_7500_ returns true is never treated as invulnerable.
		if (damageSource.m_7639_() instanceof Player player && player.m_7500_())
			return false;
		// Any other source is blocked unless its type is one of the two listed DamageTypes.
		return !damageSource.m_276093_(DamageTypes.f_286979_) && !damageSource.m_276093_(DamageTypes.f_268724_);
	}

	@Override
	public boolean m_6469_(DamageSource damageSource, float amount) {
		// Routing through m_6673_ makes both exceptions apply before the superclass handles the
		// damage.
		return !m_6673_(damageSource) && super.m_6469_(damageSource, amount);
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		// Runs only when m_5776_ is false, and sets health to the m_21233_ value whenever it falls
		// below it.
		if (!m_9236_().m_5776_() && m_21223_() < m_21233_())
			m_21153_(m_21233_());
	}

	@Override
	public boolean m_6785_(double distance) {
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
	}

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
		// GeckoLib's third argument is the transition length, so switching between loops blends
		// over 5 ticks.
		controllers.add(new AnimationController<>(this, StringTable.getString(2389), 5, this::selectAnimation));
	}

	private PlayState selectAnimation(AnimationState<VoidMobEntity> state) {
		// The walk loop plays while the state reports movement; otherwise the idle loop plays.
		return state.setAndContinue(state.isMoving() ? WALK_ANIMATION : IDLE_ANIMATION);
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		// The cache is created per instance when the field is initialised and returned unchanged.
		return animationCache;
	}
}
