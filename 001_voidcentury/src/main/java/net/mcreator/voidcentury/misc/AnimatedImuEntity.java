/*
 * Extends ImuEntity with animation support and a transform tracker. Faction goals are added after
 * the base goals. Every tick and every death is offered to the tracker, which can take over the
 * death in place of the normal one. The tracker's state is saved and loaded alongside the entity's
 * own tag data. On the Animatable side the entity hands out one MobInfo for its life and the
 * inherited animation procedure string, and a reset sets that string to a fixed StringTable entry.
 */
package net.mcreator.voidcentury.misc;

import net.mcreator.minepiece.entity.ImuEntity;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class AnimatedImuEntity extends ImuEntity implements net.mcreator.voidcentury.ability.Animatable {

   private final net.mcreator.voidcentury.ability.MobInfo animationController = new net.mcreator.voidcentury.ability.MobInfo();
   private final net.mcreator.voidcentury.entity.bb.BbTransform.TransformTrigger lifecycle = new net.mcreator.voidcentury.entity.bb.BbTransform.TransformTrigger();
   private boolean frozen;

   public AnimatedImuEntity(EntityType<? extends AnimatedImuEntity> type, Level level) {
      // The raw cast lets the narrower subtype reach the superclass constructor, which takes a
      // differently parameterised type.
      super((EntityType)type, level);
   }

   @Override
   protected void m_8099_() {
      super.m_8099_();
      // Runs after super, so the faction goals are added on top of the base entity's goals, using
      // the inherited selector field.
      net.mcreator.voidcentury.entity.bb.BbFaction.registerGoals(this, this.f_21346_);
   }

   @Override
   public void m_8119_() {
      super.m_8119_();
      // Called after the base tick, so the tracker sees the state this tick has already updated.
      this.lifecycle.canTransform(this);
   }

   @Override
   public void m_6667_(DamageSource source) {
      // When the tracker handles this death source, super is never called for that death.
      if (this.lifecycle.canTransformOnDeath(this, source)) {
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
      // Loaded after super, so the base data is in place before the tracker reads its own. The
      // order mirrors the save in m_7380_.
      this.lifecycle.load(tag);
   }

   @Override
   public double[] getOffsets() {
      // The angle set is chosen by entity type, so one class serves both registrations.
      return net.mcreator.voidcentury.entity.bb.BbMobs.DEFAULT_OFFSETS;
   }

   @Override
   public void tick() {
      // Nothing in this class ever sets frozen back to false, so once ticked, isSpecialAnimation
      // stays true.
      this.frozen = true;
   }

   @Override
   public boolean isAnimating() {
      // Reports the flag that tick sets.
      return this.frozen;
   }

   @Override
   public net.mcreator.voidcentury.ability.MobInfo getAnimations() {
      // The same MobInfo on every call, created with the entity, so animation state persists from
      // frame to frame.
      return this.animationController;
   }

   @Override
   public String getAnimationProcedure() {
      return this.animationprocedure;
   }

   @Override
   public void resetAnimationProcedure() {
      // A reset writes a fixed StringTable entry rather than null, so getAnimationProcedure has a
      // value after any reset.
      this.animationprocedure = StringTable.getString(297);
   }
}
