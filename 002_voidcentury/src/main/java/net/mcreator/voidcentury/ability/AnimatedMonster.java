/*
 * Builds a GeckoLib-capable monster whose setup comes from its BbMobs form entry. The constructor
 * reads experience, step height and main-hand weapon. A synced string carries the current
 * animation to clients. The goal set pairs a procedure-gated melee chase with strolling and
 * BbFaction targeting. On each server tick a transformable type first gets a BbTransform attempt,
 * which can remove the mob, and only a surviving mob goes on to MobAiTicker and a size refresh.
 */
package net.mcreator.voidcentury.ability;

import net.mcreator.minepiece.api.IAnimatableEntity;
import net.mcreator.minepiece.procedures.LogicAttackTargetProcedure;
import net.mcreator.voidcentury.entity.bb.BbFaction;
import net.mcreator.voidcentury.entity.bb.BbMobs;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * <h2>The living npc chassis</h2>
 * A GeckoLib monster whose experience, weapon and offsets come from its
 * {@link BbMobs} entry and whose targets come from {@link BbFaction}; it runs
 * the shared {@link MobAiTicker} every tick.
 */
public class AnimatedMonster extends Monster implements IAnimatableEntity, Animatable, GeoEntity {
	public AnimatedMonster(EntityType<? extends AnimatedMonster> entityType,
			Level world) {
		super(entityType, world);
		// The entry is fetched during construction, so BbMobs must already know this entity type.
		BbMobs.FormEntry entry = getMobStats();
		f_21364_ = entry.experience();
		// Step height follows the type's width: width 10 gives 2.6, width 4 gives 1.2, width 1
		// gives 0.6.
		m_274367_(entityType.m_20679_() >= 8f ? 2.6f
				: entityType.m_20679_() >= 3f ? 1.2f : 0.6f);
		net.minecraft.world.item.ItemStack weapon = entry.weapon().get();
		// An empty stack leaves the main hand untouched.
		if (!weapon.m_41619_())
			m_8061_(net.minecraft.world.entity.EquipmentSlot.MAINHAND,
					weapon);
		// a legend weapon is never dropped
		if (weapon.m_41720_() instanceof LegendWeaponItem)
			m_21409_(net.minecraft.world.entity.EquipmentSlot.MAINHAND, 0f);
	}

	/** This mob's registry entry: experience, weapon and offsets. */
	public BbMobs.FormEntry getMobStats() {
		return BbMobs.getForm(m_6095_());
	}

	private static final net.minecraft.network.syncher.EntityDataAccessor<String> SYNCED_ANIMATION = net.minecraft.network.syncher.SynchedEntityData
			.m_135353_(AnimatedMonster.class,
					net.minecraft.network.syncher.EntityDataSerializers.f_135030_);
	public String animationprocedure = "empty";

	@Override
	protected void m_8097_() {
		super.m_8097_();
		// Starts as "undefined" until setAnimation writes a value, which the synced data then
		// carries to clients.
		this.f_19804_.m_135372_(SYNCED_ANIMATION, "undefined");
	}

	public String getSyncedAnimation() {
		return this.f_19804_.m_135370_(SYNCED_ANIMATION);
	}

	@Override
	public void setAnimation(String animation) {
		this.f_19804_.m_135381_(SYNCED_ANIMATION, animation);
	}

	public void setAnimationProcedure(String animationProcedure) {
		this.animationprocedure = animationProcedure;
	}

	public void triggerAnim(String controller, String animation) {
		// Only the server writes the synced animation; the controller name is ignored.
		if (!this.m_9236_().m_5776_())
			this.setAnimation(animation);
	}

	private final MobInfo animationData = new MobInfo();
	private final AnimatableInstanceCache animationCache = GeckoLibUtil.createInstanceCache(this);

	@Override
	public MobInfo getAnimations() {
		return animationData;
	}

	@Override
	public String getAnimationProcedure() {
		return animationprocedure;
	}

	@Override
	public void resetAnimationProcedure() {
		this.animationprocedure = "empty";
	}

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar registrar) {
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.animationCache;
	}

	@Override
	protected void m_8099_() {
		this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.2D, false) {
			@Override
			protected double m_6639_(LivingEntity entity) {
				// A reach of 0 means the goal's own distance check for landing a hit only passes
				// at zero distance, so this goal mostly drives pursuit.
				return 0;
			}

			@Override
			public boolean m_8036_() {
				// The goal starts only when the parent's checks pass and
				// LogicAttackTargetProcedure also approves this mob.
				return super.m_8036_()
						&& LogicAttackTargetProcedure.execute(AnimatedMonster.this);
			}
		});
		this.f_21345_.m_25352_(5, new RandomStrollGoal(this, 1));
		this.f_21345_.m_25352_(6, new RandomLookAroundGoal(this));
		this.f_21345_.m_25352_(7, new FloatGoal(this));
		BbFaction.registerGoals(this, this.f_21346_);
	}

	@Override
	public void m_6075_() {
		// The parent tick runs first, so base movement and state are current before form shifting
		// and the shared AI.
		super.m_6075_();
		// transformable mobs may switch form first; stop if this one was removed
		if (!this.m_9236_().f_46443_
				&& net.mcreator.voidcentury.entity.bb.BbMobs.transformableIds
						.contains(net.minecraft.world.entity.EntityType.m_20613_(this.m_6095_()).m_135815_())) {
			// Only server-side mobs whose registry path is listed in transformableIds get a shift
			// attempt.
			net.mcreator.voidcentury.entity.bb.BbTransform.FormShift.tryShift(this);
			if (this.m_213877_())
				return;
		}
		MobAiTicker.tickMob(this.m_9236_(), this);
		// Recomputes the bounding box every tick from the type dimensions returned below.
		this.m_6210_();
	}

	@Override
	public EntityDimensions m_6972_(Pose pose) {
		return m_6095_().m_20680_();
	}

	@Override
	protected void m_6153_() {
		this.f_20919_++;
		// The death counter rises once per call, so removal happens on the 20th death tick, about
		// one second at 20 ticks per second.
		if (this.f_20919_ == 20) {
			this.m_142687_(Entity.RemovalReason.KILLED);
			this.m_21226_();
		}
	}

	/** Offsets from this mob's registry entry. */
	@Override
	public double[] getOffsets() {
		// The registry is read again on every call rather than cached.
		return getMobStats().offsets();
	}
}
