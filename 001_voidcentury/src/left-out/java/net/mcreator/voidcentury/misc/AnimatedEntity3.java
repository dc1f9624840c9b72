package net.mcreator.voidcentury.misc;

import net.mcreator.minepiece.entity.ImuEntity;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class AnimatedEntity3 extends ImuEntity implements Animatable {

   private final AttackConfig animationController = new AttackConfig();
   private final MobTransformHandler.TransformTracker lifecycle = new MobTransformHandler.TransformTracker();
   private boolean frozen;

   public AnimatedEntity3(EntityType<? extends AnimatedEntity3> type, Level level) {
      super((EntityType)type, level);
   }

   @Override
   protected void m_8099_() {
      super.m_8099_();
      AnimationHelper.registerController(this, this.f_21346_);
   }

   @Override
   public void m_8119_() {
      super.m_8119_();
      this.lifecycle.canTransform(this);
   }

   @Override
   public void m_6667_(DamageSource source) {
      // When the tracker handles this death source, super is never called for that death.
      if (this.lifecycle.canTransformFrom(this, source)) {
         return;
      }
      super.m_6667_(source);
   }

   @Override
   public void m_7380_(CompoundTag tag) {
      super.m_7380_(tag);
      // Tracker state is written next to the entity data and read back in load. Both sides must
      // stay in step or it is lost on reload.
      this.lifecycle.save(tag);
   }

   @Override
   public void m_7378_(CompoundTag tag) {
      super.m_7378_(tag);
      this.lifecycle.load(tag);
   }

   @Override
   public double[] getAnimationAngles() {
      // The angle set is chosen by entity type, so one class serves both registrations.
      return this.m_6095_() == EntityRegistry.SPECIAL_IMU.get() ? EntityRegistry.SPECIAL_ANGLES : EntityRegistry.DEFAULT_ANGLES;
   }

   @Override
   public void tickAnimation() {
      // Nothing in this class ever sets frozen back to false, so once ticked, isSpecialAnimation
      // stays true.
      this.frozen = true;
   }

   @Override
   public boolean isSpecialAnimation() {
      return this.frozen;
   }

   @Override
   public AttackConfig getAnimationState() {
      return this.animationController;
   }

   @Override
   public String getAnimationProcedure() {
      return this.animationprocedure;
   }

   @Override
   public void resetAnimationProcedure() {
      this.animationprocedure = StringTable.getString(297);
   }
}
