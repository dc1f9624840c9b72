/*
 * On the logical server, gives mobs of one registered entity type a single call to
 * MobTransformHandler.tryTransform. It fires when a 10-tick check finds health at or below half of
 * max, or on a death not from the excluded damage type. Both paths pass isTransformable, and
 * markTransformed sets the persistent flag that test reads, so no later attempt follows. A death
 * is cancelled only when tryTransform returns true.
 */
package net.mcreator.voidcentury.misc;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Transforms the target mob into its second form once it drops to half
 * health, or on death if it hasn't transformed yet. A successful
 * transformation at death cancels the death.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class SecondFormHandler {

	private SecondFormHandler() {}

	private static final ResourceLocation targetEntityType = new ResourceLocation(StringTable.getString(262), StringTable.getString(2260));
	private static final String secondFormId = "voidcentury:imu_second_form";

	private static final String transformedTag = "voidcentury_transformed";

	@SubscribeEvent
	public static void onTick(LivingEvent.LivingTickEvent event) {
		// Checked every 10 ticks.
		if (event.getEntity().f_19797_ % 10 != 0)
			return;
		if (!(event.getEntity() instanceof Mob mob) || !isTransformable(mob))
			return;
		// For a max health of 40, this fires at 20 or below; the tick result of markTransformed is
		// ignored.
		if (mob.m_21223_() <= mob.m_21233_() * 0.5F) {
			markTransformed(mob);
		}
	}

	/**
	 * HIGHEST priority runs this before lower-priority death listeners, so a cancelled death
	 * reaches only listeners that accept cancelled events.
	 */
	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public static void onDeath(LivingDeathEvent event) {
		if (!(event.getEntity() instanceof Mob mob) || !isTransformable(mob))
			return;
		DamageSource source = event.getSource();
		if (source.m_276093_(DamageTypes.f_286979_)) // /kill
			return;
		// Stay dead unless the transformation succeeded.
		if (markTransformed(mob)) {
			event.setCanceled(true);
		}
	}

	private static boolean isTransformable(Entity entity) {
		return !entity.m_9236_().f_46443_
				// Not transformed yet
				&& !entity.getPersistentData().m_128471_(StringTable.getString(2279))
				&& targetEntityType.equals(ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_()));
	}

	private static boolean markTransformed(Mob mob) {
		// The flag is written before the attempt, so a failed transform is not retried on later
		// ticks or at death.
		mob.getPersistentData().m_128379_(StringTable.getString(2279), true);
		return MobTransformHandler.tryTransform(mob, StringTable.getString(2289));
	}
}
