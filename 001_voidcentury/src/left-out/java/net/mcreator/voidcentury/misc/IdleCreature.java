/*
 * A GeckoLib-animated mob that floats, looks at nearby players and around, and cannot be worn
 * down. Damage is rejected except from two damage types or from players for whom m_7500_ holds,
 * and health is reset to its maximum on every server-side tick. Its single animation controller
 * loops the same idle animation forever.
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

public class IdleCreature extends PathfinderMob implements GeoEntity {

	private static final RawAnimation IDLE_ANIMATION = RawAnimation.begin().thenLoop(StringTable.getString(322));

	private final AnimatableInstanceCache animationCache = GeckoLibUtil.createInstanceCache(this);

	public IdleCreature(EntityType<? extends PathfinderMob> type, Level level) {
		super(type, level);
		m_21530_();
	}

	public static AttributeSupplier.Builder createAttributes() {
		return PathfinderMob.m_21552_().m_22268_(Attributes.f_22276_, 200.0).m_22268_(Attributes.f_22279_, 0.0).m_22268_(Attributes.f_22278_, 1.0);
	}

	@Override
	protected void m_8099_() {
		// Lower priority numbers run first: floating comes first, then looking at players within
		// 12 blocks, then random looking.
		f_21345_.m_25352_(0, new FloatGoal(this));
		f_21345_.m_25352_(1, new LookAtPlayerGoal(this, Player.class, 12.0f));
		f_21345_.m_25352_(2, new RandomLookAroundGoal(this));
	}

	@Override
	public boolean m_6673_(DamageSource source) {
		// A source caused by a player for whom m_7500_ is true is never treated as invulnerable.
		// Any other source is blocked unless it has one of the two listed damage types.
		if (source.m_7639_() instanceof Player player && player.m_7500_()) return false;
		return !source.m_276093_(DamageTypes.f_286979_) && !source.m_276093_(DamageTypes.f_268724_);
	}

	@Override
	public boolean m_6469_(DamageSource source, float f) {
		// Damage is refused up front with the same rule, so blocked sources never reach the parent
		// handler.
		return !m_6673_(source) && super.m_6469_(source, f);
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		// Runs only where m_5776_ is false and after the parent tick. It resets health to m_21233_
		// whenever health is lower, so damage that does land is undone within a tick.
		if (!m_9236_().m_5776_() && m_21223_() < m_21233_()) m_21153_(m_21233_());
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
	protected void m_6138_() {}

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar registrar) {
		// The controller gets a transition length of 5, and its handler always returns the looping
		// idle animation, so the played state never changes.
		registrar.add(new AnimationController<>(this, StringTable.getString(2389), 5, this::playIdleAnimation));
	}

	private PlayState playIdleAnimation(AnimationState<IdleCreature> state) {
		return state.setAndContinue(IDLE_ANIMATION);
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return animationCache;
	}

}
