/*
 * Switches MarcoEntity mobs into and out of a larger form on the server, based on random checks
 * each tick. The form is recorded as the base value of the FORM attribute: 2.0 means in form, and
 * the apply branch only fires from exactly 1.0. onTick gates on the entity's target, two
 * persistent-data values and the form lock, then calls applyForm or revertForm. applyForm adds
 * four attribute modifiers with fixed ids and plays effects, while revertForm hands off to a
 * transform procedure. onSize gives every entity for which isInForm is true a fixed hitbox.
 */
package net.mcreator.voidcentury.misc;

import java.util.UUID;

import net.mcreator.minepiece.entity.MarcoEntity;
import net.mcreator.minepiece.init.MinepieceModAttributes;
import net.mcreator.minepiece.init.MinepieceModMobEffects;
import net.mcreator.minepiece.procedures.KeyTransformOnKeyPressedProcedure;
import net.mcreator.minepiece.procedures.LogicCooldownCombatProcedure;
import net.mcreator.minepiece.procedures.LogicStartProcedure;
import net.mcreator.minepiece.procedures.ReturnEntitySizeProcedure;
import net.mcreator.voidcentury.feature.character.FormLock;
import net.mcreator.voidcentury.feature.zoan.FullBeastEvents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.event.entity.EntityEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "voidcentury")
public final class FormTransformHandler {
/**
 * This value also serves as the marker that isInForm and onSize compare against exactly.
 */
public static final double FORM_SCALE = 2.0;
private static final EntityDimensions FORM_DIMENSIONS = EntityDimensions.m_20395_(1.4F, 2.0F);
/**
 * The ids are fixed so that applyModifier replaces the previous modifier instead of stacking a new
 * one on each apply. UUID.fromString rejects a malformed string when the class loads.
 */
private static final UUID SPEED_MODIFIER_ID = UUID.fromString(StringTable.getString(2073));
private static final UUID REACH_MODIFIER_ID = UUID.fromString(StringTable.getString(2074));
private static final UUID STEP_MODIFIER_ID = UUID.fromString(StringTable.getString(2075));
private static final UUID JUMP_MODIFIER_ID = UUID.fromString(StringTable.getString(2076));
private FormTransformHandler() {}
public static boolean isInForm(LivingEntity entity) {
// Only MarcoEntity can count as in form. Any other living entity returns false here.
if (!(entity instanceof MarcoEntity)||entity.m_21204_() == null) return false;
AttributeInstance formInstance = entity.m_21051_(MinepieceModAttributes.FORM.get());
return formInstance != null&&formInstance.m_22115_() == FORM_SCALE;
}
@SubscribeEvent
public static void onTick(LivingEvent.LivingTickEvent event) {
if (!(event.getEntity() instanceof MarcoEntity entity)
||entity.m_9236_().m_5776_()||!entity.m_6084_()) return;
AttributeInstance formInstance = entity.m_21051_(MinepieceModAttributes.FORM.get());
CompoundTag persistent = entity.getPersistentData();
// The handler skips the tick unless the target is a LivingEntity, the first flag is exactly 1, and
// the stage value that also drives the particle effects is 0. No form-lock seconds may remain
// either.
if (formInstance == null||!(entity.m_5448_() instanceof LivingEntity)
||persistent.m_128459_(StringTable.getString(2225)) != 1
||persistent.m_128459_(StringTable.getString(1276)) != 0
||FormLock.getRemainingLockSeconds(entity) > 0) return;
double currentForm = formInstance.m_22115_();
// The procedures are evaluated before the random roll because of short-circuiting. Once both hold,
// the 0.5 roll makes applying take about two ticks on average. Reverting rolls 0.25 each tick
// while LogicStartProcedure is false.
if (currentForm == 1.0&&LogicStartProcedure.execute(entity)
&&LogicCooldownCombatProcedure.execute(entity)&&Math.random() < 0.5) {
applyForm(entity);
} else if (currentForm == FORM_SCALE&&!LogicStartProcedure.execute(entity)&&Math.random() < 0.25) {
revertForm(entity);
}
}
@SubscribeEvent
public static void onSize(EntityEvent.Size event) {
if (event.getEntity() instanceof LivingEntity entity&&isInForm(entity)) {
// While in form, the entity's size is replaced by 1.4 wide and 2.0 tall.
event.setNewSize(FORM_DIMENSIONS, true);
}
}
private static void applyForm(MarcoEntity entity) {
entity.m_21051_(MinepieceModAttributes.FORM.get()).m_22100_(FORM_SCALE);
// MULTIPLY_TOTAL with 0.2 scales the final value by 1.2, so a total of 10 becomes 12. The three
// ADDITION modifiers add their amounts directly.
applyModifier(entity, Attributes.f_22281_, SPEED_MODIFIER_ID,
StringTable.getString(6019), 0.2, AttributeModifier.Operation.MULTIPLY_TOTAL);
applyModifier(entity, Attributes.f_22285_, REACH_MODIFIER_ID,
StringTable.getString(6020), 8.0, AttributeModifier.Operation.ADDITION);
applyModifier(entity, ForgeMod.STEP_HEIGHT_ADDITION.get(), STEP_MODIFIER_ID,
StringTable.getString(6021), 1.0, AttributeModifier.Operation.ADDITION);
applyModifier(entity, Attributes.f_22278_, JUMP_MODIFIER_ID,
StringTable.getString(6022), 1.0, AttributeModifier.Operation.ADDITION);
entity.m_21195_(MinepieceModMobEffects.FLY_EFFECT.get());
FullBeastEvents.spawnSizeParticles(entity);
entity.m_9236_().m_6263_(null, entity.m_20185_(), entity.m_20186_()+entity.m_20206_() * 0.5,
entity.m_20189_(), SoundEvents.f_11937_, SoundSource.NEUTRAL,
(float) ReturnEntitySizeProcedure.execute(entity), 0.5f);
}
private static void revertForm(MarcoEntity entity) {
entity.m_21051_(MinepieceModAttributes.FORM.get()).m_22100_(0.0);
// The base value is set to 0.0 before the procedure runs, so isInForm is already false while it
// executes.
KeyTransformOnKeyPressedProcedure.execute(entity.m_9236_(), entity);
FullBeastEvents.spawnSizeParticles(entity);
}
// Replaces any existing modifier with the same id.
private static void applyModifier(LivingEntity entity, Attribute attribute, UUID id, String name, double amount, AttributeModifier.Operation op) {
AttributeInstance instance = entity.m_21051_(attribute);
if (instance == null) return;
// Removing the modifier by id first keeps the add from meeting a modifier with the same id that is
// already present.
instance.m_22120_(id);
instance.m_22118_(new AttributeModifier(id, name, amount, op));
}
}
