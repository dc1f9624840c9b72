/*
 * Runs a one-time transformation of chosen Luffy (Wano) entities on the server, driven by Forge
 * events. onDeath cancels a qualifying death and onTick can fire at low health; both call
 * activate, which writes flags, a game-time deadline and the current target's UUID into the
 * entity's persistent data. onTick then reads that data each tick: it runs the haki effect until
 * the deadline, calls endGear5 to restore AI and target, and afterwards keeps or reverts the
 * texture. onGear blocks strong Gear effects unless activate has set the flag at table index 3472.
 */
package net.mcreator.voidcentury.misc;

import java.util.UUID;

import net.mcreator.minepiece.entity.LuffyWanoCountryEntity;
import net.mcreator.minepiece.init.MinepieceModMobEffects;
import net.mcreator.minepiece.procedures.ResetCounterProcedure;
import net.mcreator.minepiece.procedures.ReturnEntitySizeProcedure;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Gear 5 transformation of the Luffy (Wano) entities: it starts instead of the entity's death, or
 * when a fighting entity drops to 30% of its maximum health. While it runs the entity's target is
 * stored and it is restored once the transformation ends.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class Gear5Events {
	public static final String GEAR5_ID = "voidcentury_gear5";
	/**
	 * These two ids are built from the string table, so the table is loaded when this class
	 * initialises.
	 */
	private static final ResourceLocation GEAR5_ENTITY_ID =
			new ResourceLocation(StringTable.getString(262), StringTable.getString(3475));
	private static final ResourceLocation GEAR5_ALT_ENTITY_ID =
			new ResourceLocation(StringTable.getString(72), StringTable.getString(2172));
	private static final String AWOKEN_TAG = "voidcentury_gear5_awoken";
	private static final String SHOWN_TAG = "voidcentury_gear5_shown";
	private static final String END_TAG = "voidcentury_gear5_end";
	private static final String TARGET_TAG = "voidcentury_gear5_target";
	/**
	 * For example, an entity with 100 maximum health triggers at 30 health or less.
	 */
	private static final float LOW_HEALTH_FRACTION = 0.3f;
	private static final float REVIVE_HEALTH_FRACTION = 0.8f;
	private static final int GEAR_AMPLIFIER = 4;
	private static final int GEAR_DURATION = 3000;
	private static final int GEAR_BASE_LEVEL = 5;
	/**
	 * The deadline is the game time plus this value: activation at time 1000 ends the window at
	 * 1036.
	 */
	private static final int AWOKEN_DURATION = 36; // in ticks
	private static final String DRESSED_TAG = "voidcentury_dressed";

	private Gear5Events() {}

	/**
	 * Only the registry id of the entity's type counts, so other entity types of the same class
	 * never match.
	 */
	private static boolean isGear5Entity(LuffyWanoCountryEntity entity) {
		ResourceLocation entityId = EntityType.m_20613_(entity.m_6095_());
		return GEAR5_ENTITY_ID.equals(entityId) || GEAR5_ALT_ENTITY_ID.equals(entityId);
	}

	/**
	 * Cancels the death of a Gear 5 entity and starts the transformation instead, unless its
	 * persistent flag is already set or the damage bypasses invulnerability.
	 */
	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public static void onDeath(LivingDeathEvent event) {
		if (!(event.getEntity() instanceof LuffyWanoCountryEntity entity)
				|| !(entity.m_9236_() instanceof ServerLevel serverLevel))
			return;
		// activate sets the flag at index 3471, so each entity gets one cancelled death; damage
		// tagged as bypassing invulnerability still kills it.
		if (isGear5Entity(entity) && !entity.getPersistentData().m_128471_(StringTable.getString(3471))
				&& !event.getSource().m_269533_(DamageTypeTags.f_268738_)) {
			event.setCanceled(true);
			activate(entity, serverLevel);
		}
	}

	/**
	 * Starts the transformation when the entity is on a server level.
	 */
	public static void activate(LuffyWanoCountryEntity entity) {
		if (entity.m_9236_() instanceof ServerLevel serverLevel)
			activate(entity, serverLevel);
	}

	/**
	 * Used by both triggers; the old Gear effect is removed first so the new instance starts with
	 * its full duration and amplifier.
	 */
	private static void activate(LuffyWanoCountryEntity entity, ServerLevel serverLevel) {
		CompoundTag data = entity.getPersistentData();
		entity.m_21195_(MinepieceModMobEffects.GEAR.get());
		ResetCounterProcedure.execute(entity);
		// onTick's low-health trigger requires this counter to be 0.
		data.m_128347_(StringTable.getString(1276), 0);
		data.m_128347_(StringTable.getString(2069), 1);
		data.m_128379_(StringTable.getString(3471), true);
		// Must be set before the effect is added below, or onGear would deny the amplifier-4
		// instance.
		data.m_128379_(StringTable.getString(3472), true);
		data.m_128356_(StringTable.getString(3473), serverLevel.m_46467_() + AWOKEN_DURATION);
		LivingEntity target = entity.m_5448_();
		if (target != null)
			data.m_128362_(StringTable.getString(3474), target.m_20148_());
		// the target is stored and restored once the transformation ends
		entity.m_6710_(null);
		// Turned back off by endGear5 when the window ends.
		entity.m_21557_(true);
		entity.m_7292_(new MobEffectInstance(MinepieceModMobEffects.GEAR.get(), GEAR_DURATION, GEAR_AMPLIFIER, false, false));
		entity.setTexture(StringTable.getString(70));
		// For example, 50 maximum health gives 40 health.
		entity.m_21153_(entity.m_21233_() * REVIVE_HEALTH_FRACTION);
		entity.m_21530_();
		// this entity variant loses its armour on transformation
		if (entity instanceof MobArmorHelper.LuffyWanoCountryGuard) {
			for (EquipmentSlot guardSlot : new net.minecraft.world.entity.EquipmentSlot[]{
					EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET}) {
				entity.m_8061_(guardSlot, ItemStack.f_41583_);
			}
		}
		// Particle counts scale with the size factor and are truncated: a factor of 1.5 gives 12
		// and 24 particles, and a factor below 0.125 gives none in the first burst.
		double sizeFactor = ReturnEntitySizeProcedure.execute(entity);
		double chest = entity.m_20186_() + entity.m_20206_() * 0.5;
		serverLevel.m_6263_(null, entity.m_20185_(), chest, entity.m_20189_(), SoundEvents.f_11937_, SoundSource.NEUTRAL, 1f, 1f);
		serverLevel.m_8767_(ParticleTypes.f_123796_, entity.m_20185_(), chest, entity.m_20189_(), (int) (8 * sizeFactor), 0.5, 0.5, 0.5, 0.1);
		serverLevel.m_8767_(ParticleTypes.f_123796_, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), (int) (16 * sizeFactor), 1, 0, 1, 0.1);
	}

	/**
	 * Denies a Gear effect of amplifier 4 or higher on a Gear 5 entity whose shown flag is not set.
	 */
	@SubscribeEvent
	public static void onGear(MobEffectEvent.Applicable event) {
		// Effects applied on the client are left alone.
		if (!(event.getEntity() instanceof LuffyWanoCountryEntity entity) || entity.m_9236_().m_5776_()
				|| !isGear5Entity(entity)
				|| event.getEffectInstance().m_19544_() != MinepieceModMobEffects.GEAR.get())
			return;
		// Gear effects below amplifier GEAR_AMPLIFIER always pass.
		if (event.getEffectInstance().m_19564_() >= GEAR_AMPLIFIER
				&& !entity.getPersistentData().m_128471_(StringTable.getString(3472)))
			event.setResult(Event.Result.DENY);
	}

	private static void endGear5(LuffyWanoCountryEntity entity, ServerLevel serverLevel) {
		CompoundTag data = entity.getPersistentData();
		// Removing the deadline first makes the next tick take the post-window branch.
		data.m_128473_(StringTable.getString(3473));
		ResetCounterProcedure.execute(entity);
		entity.m_21557_(false);
		if (data.m_128403_(StringTable.getString(3474))) {
			UUID targetUuid = data.m_128342_(StringTable.getString(3474));
			data.m_128473_(StringTable.getString(3474));
			// The target is set again only if it is still in this level and alive; the UUID is
			// removed either way.
			if (serverLevel.m_8791_(targetUuid) instanceof LivingEntity target && target.m_6084_())
				entity.m_6710_(target);
		}
	}

	@SubscribeEvent
	public static void onTick(LivingEvent.LivingTickEvent event) {
		if (!(event.getEntity() instanceof LuffyWanoCountryEntity entity)
				|| !(entity.m_9236_() instanceof ServerLevel serverLevel))
			return;
		// Entities of other types are still handled while the flag at index 3472 is set.
		if (!isGear5Entity(entity) && !entity.getPersistentData().m_128471_(StringTable.getString(3472)))
			return;
		CompoundTag data = entity.getPersistentData();
		long now = serverLevel.m_46467_();
		// Branch order: a stored deadline means the window is running; otherwise the flag at 3472
		// means the window has passed; otherwise only the low-health trigger can act.
		if (data.m_128441_(StringTable.getString(3473))) {
			if (now >= data.m_128454_(StringTable.getString(3473))) {
				endGear5(entity, serverLevel);
				return;
			}
			// set the counters for this tick's effect, then reset them
			data.m_128347_(StringTable.getString(1276), 25);
			// With 36 ticks, the first tick after activation has 35 remaining and gets 36 + 5 - 35
			// = 6; the value rises by one per tick up to 40.
			data.m_128347_(StringTable.getString(2070), AWOKEN_DURATION + 5 - (data.m_128454_(StringTable.getString(3473)) - now));
			PlayerSkillHelper.runHaoshokuHaki(serverLevel, entity);
			// Both counters return to 0 after the call, so the low-health check never sees a
			// leftover value.
			data.m_128347_(StringTable.getString(1276), 0);
			data.m_128347_(StringTable.getString(2070), 0);
		} else if (data.m_128471_(StringTable.getString(3472))) {
			// A dying entity keeps the texture and is not reverted.
			if (entity.m_21224_()) {
				// keep the Gear 5 look while dying
				if (!StringTable.getString(70).equals(entity.getTexture()))
					entity.setTexture(StringTable.getString(70));
				return;
			}
			if (PlayerSkillHelper.isGearFourth(entity)) {
				// The texture is checked only every 20 ticks while this state lasts.
				if (entity.f_19797_ % 20 == 0
						&& !StringTable.getString(70).equals(entity.getTexture()))
					entity.setTexture(StringTable.getString(70));
				return;
			}
			// Gear 5 is over: revert the look
			data.m_128473_(StringTable.getString(3472));
			data.m_128473_(StringTable.getString(2176));
			if (StringTable.getString(70).equals(entity.getTexture()))
				entity.setTexture(StringTable.getString(71));
			return;
		} else if (entity.m_6084_() && entity.m_5448_() != null
				&& !data.m_128471_(StringTable.getString(3471))
				&& data.m_128459_(StringTable.getString(1276)) == 0
				&& entity.m_21223_() <= entity.m_21233_() * LOW_HEALTH_FRACTION) {
			// Needs a living entity with a target, no earlier activation, a zero counter and
			// health at or below 30% of maximum.
			activate(entity, serverLevel);
		}
	}
}
