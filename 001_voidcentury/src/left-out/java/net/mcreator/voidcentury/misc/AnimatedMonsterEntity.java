/*
 * Server-driven mob that takes its experience reward, held weapon and animation angles from a
 * per-type stats entry, and sends animation requests to clients through one synced string. The
 * constructor reads the stats and picks a value by the type's width. The melee goal is also chosen
 * by width. Each tick may run a shape-shifting step before the shared mob ticker and a size
 * refresh. Attack targeting skips entities that carry the same nonzero group number in persistent
 * data. The procedure string and the cancel flag are plain per-instance state, read through the
 * IAnimatableEntity methods.
 */
package net.mcreator.voidcentury.misc;

import net.mcreator.minepiece.api.IAnimatableEntity;
import net.mcreator.minepiece.procedures.LogicAttackTargetProcedure;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

public class AnimatedMonsterEntity extends Monster implements IAnimatableEntity, Animatable, GeoEntity {

	private static final float HITBOX_SCALE = 2.0F;

	private static final EntityDataAccessor<String> SYNCED_ANIMATION =
			SynchedEntityData.m_135353_(AnimatedMonsterEntity.class, EntityDataSerializers.f_135030_);

	public String animationprocedure = StringTable.getString(297);
	private final AttackConfig animationState = new AttackConfig();
	private final AnimatableInstanceCache instanceCache = GeckoLibUtil.createInstanceCache(this);
	private boolean animationCancelled;

	public AnimatedMonsterEntity(EntityType<? extends AnimatedMonsterEntity> entityType, Level level) {
		super((EntityType) entityType, level);

		MobStats.Entry base = getStats();
		f_21364_ = base.xpReward();

		float w = entityType.m_20679_();
		// The value is picked by the type's width: 8 or more gives 2.6, 3 up to under 8 gives 1.2,
		// and anything narrower gives 0.6. For example, a width of 4.5 gives 1.2.
		float scale = w >= 8.0F ? 2.6F : w >= 3.0F ? 1.2F : 0.6F;
		m_274367_(scale);

		ItemStack weapon = (ItemStack) base.weapon().get();
		if (!weapon.m_41619_()) {
			m_8061_(EquipmentSlot.MAINHAND, weapon);
		}

		// An empty stack fails this test too, so only a real MobWeaponItem gets its main-hand
		// chance set to zero; other weapons keep the default.
		if (weapon.m_41720_() instanceof MobWeaponItem) {
			m_21409_(EquipmentSlot.MAINHAND, 0.0F);
		}
	}

	public MobStats.Entry getStats() {
		return MobStats.get(m_6095_());
	}

	@Override
	protected void m_8097_() {
		super.m_8097_();
		// Registers the synced animation entry with its starting value; setAnimation and
		// getSyncedAnimation both need it to exist.
		f_19804_.m_135372_(SYNCED_ANIMATION, StringTable.getString(298));
	}

	public String getSyncedAnimation() {
		return (String) f_19804_.m_135370_(SYNCED_ANIMATION);
	}

	@Override
	public void setAnimation(String id) {
		f_19804_.m_135381_(SYNCED_ANIMATION, id);
	}

	public void setAnimationProcedure(String id) {
		animationprocedure = id;
	}

	@Override
	public void triggerAnim(String controller, String animation) {
		// Only the server writes the id, which reaches clients through the synced entry; the
		// controller name is ignored.
		if (!m_9236_().m_5776_()) {
			setAnimation(animation);
		}
	}

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return instanceCache;
	}

	@Override
	public boolean m_6779_(LivingEntity target) {
		return super.m_6779_(target) && !sharesGroup(this, target);
	}

	public static boolean sharesGroup(Entity a, Entity b) {
		// A missing key reads back as 0, so an entity without a group number never counts as
		// sharing one.
		double groupId = a.getPersistentData().m_128459_(StringTable.getString(2178));
		return groupId != 0.0 && groupId == b.getPersistentData().m_128459_(StringTable.getString(2178));
	}

	@Override
	protected void m_8099_() {
		// Types wider than 2.0 (e.g. 2.5) get MobMeleeGoal; width 2.0 or less gets the vanilla
		// melee goal with m_6639_ returning 0. Either goal starts only when
		// LogicAttackTargetProcedure also returns true.
		f_21345_.m_25352_(1, m_6095_().m_20680_().f_20377_ > HITBOX_SCALE
				? new MobMeleeGoal(this, 1.2, false) {
					@Override
					public boolean m_8036_() {
						return super.m_8036_() && LogicAttackTargetProcedure.execute(AnimatedMonsterEntity.this);
					}
				}
				: new MeleeAttackGoal(this, 1.2, false) {
					@Override
					protected double m_6639_(LivingEntity target) {
						return 0.0;
					}

					@Override
					public boolean m_8036_() {
						return super.m_8036_() && LogicAttackTargetProcedure.execute(AnimatedMonsterEntity.this);
					}
				});

		f_21345_.m_25352_(5, new RandomStrollGoal(this, 1.0));
		f_21345_.m_25352_(6, new RandomLookAroundGoal(this));
		f_21345_.m_25352_(7, new FloatGoal(this));
		AnimationHelper.addTargetGoals(this, f_21346_);
	}

	@Override
	public void m_6075_() {
		super.m_6075_();

		// Runs only on the server, and only for types whose registry path is listed. If the shift
		// removed this entity, the rest of the tick is skipped.
		if (!m_9236_().f_46443_ && MobStats.SHIFTING_TYPES.contains(EntityType.m_20613_(m_6095_()).m_135815_())) {
			MobTransformHandler.FormShifter.tickBeast(this);
			if (m_213877_()) {
				return;
			}
		}

		MobTicker.tickMob(m_9236_(), this);
		// Recomputes the size every tick; m_6972_ returns the type's size whatever the pose.
		m_6210_();
	}

	@Override
	public EntityDimensions m_6972_(Pose pose) {
		return m_6095_().m_20680_();
	}

	@Override
	protected void m_6153_() {
		// On the 20th death tick the entity is removed as killed, and only then does m_21226_ run.
		f_20919_++;
		if (f_20919_ == 20) {
			m_142687_(RemovalReason.KILLED);
			m_21226_();
		}
	}

	@Override
	public AttackConfig getAnimationState() {
		return animationState;
	}

	@Override
	public void tickAnimation() {
		// Only sets the flag that isSpecialAnimation reports.
		animationCancelled = true;
	}

	@Override
	public boolean isSpecialAnimation() {
		return animationCancelled;
	}

	@Override
	public String getAnimationProcedure() {
		return animationprocedure;
	}

	@Override
	public void resetAnimationProcedure() {
		animationprocedure = StringTable.getString(297);
	}

	@Override
	public double[] getAnimationAngles() {
		return getStats().animationAngles();
	}
}
