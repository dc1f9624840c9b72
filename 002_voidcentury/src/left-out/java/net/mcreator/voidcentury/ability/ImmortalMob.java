/*
 * Defines a guide creature that stays loaded, cannot be pushed around by knockback, and is hurt
 * only by creative-mode players or two specific damage types. `m_6673_` decides invulnerability,
 * `m_6469_` refuses damage whenever it reports true, and the server tick restores full health
 * after any hit that does land. Its wandering and looking goals drive movement, and the GeckoLib
 * controller switches between the walk and idle animations based on that movement.
 */
package net.mcreator.voidcentury.ability;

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
 * Invulnerable guide creature; only creative players and the void can hurt it,
 * and it heals back to full every tick.
 */
public class ImmortalMob extends PathfinderMob implements GeoEntity {

	private static final RawAnimation IDLE_ANIM = RawAnimation.begin().thenLoop("idle");
	private static final RawAnimation WALK_ANIM = RawAnimation.begin().thenLoop("walk");

	/**
	 * GeckoLib stores this entity's animation state here, and `getAnimatableInstanceCache` returns
	 * it.
	 */
	private final AnimatableInstanceCache animationCache = GeckoLibUtil.createInstanceCache(this);

	public ImmortalMob(EntityType<? extends PathfinderMob> type, Level level) {
		super(type, level);
		// Marks the mob as persistent so the game does not despawn it.
		m_21530_();
	}

	public static AttributeSupplier.Builder createAttributes() {
		// Sets 290 health, 0.25 speed, 16 follow range, and a knockback resistance of 1.0, which
		// cancels knockback entirely.
		return PathfinderMob.m_21552_().m_22268_(Attributes.f_22276_, 290.0)
				.m_22268_(Attributes.f_22279_, 0.25).m_22268_(Attributes.f_22277_, 16.0)
				.m_22268_(Attributes.f_22278_, 1.0);
	}

	@Override
	protected void m_8099_() {
		// Lower numbers take priority. Staying afloat outranks strolling at 0.6 speed, which
		// outranks looking at players within 12 blocks and idly looking around.
		this.f_21345_.m_25352_(0, new FloatGoal(this));
		this.f_21345_.m_25352_(1, new WaterAvoidingRandomStrollGoal(this, 0.6));
		this.f_21345_.m_25352_(2, new LookAtPlayerGoal(this, Player.class, 12.0F));
		this.f_21345_.m_25352_(3, new RandomLookAroundGoal(this));
	}

	@Override
	public boolean m_6673_(DamageSource source) {
		// A creative player's attack is checked first, so it counts as able to hurt the mob even
		// though the damage-type rule below would otherwise block it.
		if (source.m_7639_() instanceof Player player && player.m_7500_())
			return false;
		return !source.m_276093_(DamageTypes.f_286979_) && !source.m_276093_(DamageTypes.f_268724_);
	}

	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		// Checking invulnerability first makes every blocked source return false without ever
		// reaching the normal damage handling.
		return !m_6673_(source) && super.m_6469_(source, amount);
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		// Healing runs only on the server, and only when health is below the maximum, so any
		// damage that lands is undone on the next tick.
		if (!m_9236_().m_5776_() && m_21223_() < m_21233_())
			m_21153_(m_21233_());
	}

	@Override
	public boolean m_6785_(double distance) {
		// Returns false for any distance, so being far from players never removes the mob.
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

	/**
	 * Left empty so the mob does not push nearby entities.
	 */
	@Override
	protected void m_6138_() {
	}

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
		// Uses a 5-tick transition between animations.
		controllers.add(new AnimationController<>(this, "guide", 5, this::animationPredicate));
	}

	private PlayState animationPredicate(AnimationState<ImmortalMob> event) {
		// Moving switches to the looping walk animation. Standing still switches to the looping
		// idle animation.
		return event.setAndContinue(event.isMoving() ? WALK_ANIM : IDLE_ANIM);
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.animationCache;
	}
}
