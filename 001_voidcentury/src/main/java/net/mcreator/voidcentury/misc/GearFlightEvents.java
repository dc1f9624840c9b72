/*
 * Links the mod's config and effects to another mod's gear procedures. It calls those procedures
 * by reflection and caches each Method after its first successful lookup. The predicates check
 * whether the feature is enabled and read the level of the GEAR effect. handleGearTick sends gear
 * level 3 through a raid-eligibility check and gear level 2 through a story-access check. Two tick
 * handlers act on players who have the fly effect: one zeroes f_19789_ and runs the fly
 * procedures, and the other calls m_36320_ under a stricter set of conditions.
 */
package net.mcreator.voidcentury.misc;

import java.lang.reflect.Method;

import net.mcreator.minepiece.init.MinepieceModItems;
import net.mcreator.minepiece.init.MinepieceModMobEffects;
import net.mcreator.minepiece.procedures.AIFlyActiveProcedure;
import net.mcreator.minepiece.procedures.FlyActiveProcedure;
import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/** Gomu gear helpers and tick hooks for players under the fly effect. */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class GearFlightEvents {

	private static final String TRANSFORM_GEAR_PROCEDURE = "net.mcreator.minepieceallblue.procedures.TransformGear4Procedure";
	private static final String FRUIT_TECHNIQUE_ROUTING = "net.mcreator.minepieceallblue.FruitTechniqueRouting";
	private static final String SELECT_SHAMROCK_PROCEDURE = "net.mcreator.minepieceallblue.procedures.SelectShamrockProcedure";
	private static final String FRUIT_TECHNIQUE_REGISTRY_PROCEDURE = "net.mcreator.minepieceallblue.procedures.MinePieceFruitTechniqueRegistryProcedure";

	/**
	 * This is the index passed to the technique lookup in getGearValue.
	 */
	public static final int GOMU_TECHNIQUE_LEVEL = 23;
	public static final String RED_HAWK_TECHNIQUE = "minepieceallblue.technique.gomu_red_hawk";

	/**
	 * Each cached Method stays null until its lookup succeeds, so a failed lookup is tried again
	 * on the next call.
	 */
	private static Method activateMethod;
	private static Method itemLookupMethod;
	private static Method indexLookupMethod;
	private static Method valueMethod;
	private static Method gearThreeMethod;

	private GearFlightEvents() {}

	public static boolean isEnabled() {
		return ClientInit.isClientEnabled();
	}

	private static int getGearLevel(LivingEntity entity) {
		MobEffectInstance gear = entity.m_21124_(MinepieceModMobEffects.GEAR.get());
		// The value -1 stands for having no GEAR effect and never matches the levels 1, 2 or 3
		// checked elsewhere.
		return gear == null ? -1 : gear.m_19564_();
	}

	public static boolean isGearThreeActive(LivingEntity entity) {
		return isEnabled() && getGearLevel(entity) == 3 && !net.mcreator.voidcentury.feature.fruit.GomuGomu.isWearingGomuArmor(entity);
	}

	public static boolean runGearThreeAction(LevelAccessor world, Entity entity, ItemStack itemstack, double x, double y) {
		// A non-living entity, or a level other than 3, returns false before any reflection takes
		// place.
		if (!(entity instanceof LivingEntity living) || !isGearThreeActive(living)) {
			return false;
		}
		try {
			if (gearThreeMethod == null) {
				gearThreeMethod = Class.forName(StringTable.getString(1987)).getMethod(StringTable.getString(1988),
						LevelAccessor.class, Entity.class, ItemStack.class, double.class, double.class);
			}
			// A result that is not a Boolean raises a ClassCastException, which is caught and
			// gives false.
			return (Boolean) gearThreeMethod.invoke(null, world, entity, itemstack, x, y);
		} catch (ReflectiveOperationException | ClassCastException e) {
			VoidCenturyMod.LOGGER.warn(StringTable.getString(1989), e.toString());
			return false;
		}
	}

	public static boolean isFruitKeyMatch(LivingEntity player) {
		// The registry key is looked up before isEnabled is checked, so getDevilFruit runs even
		// when the feature is disabled.
		ResourceLocation key = ForgeRegistries.ITEMS.getKey(net.mcreator.voidcentury.support.PlayerSkillHelper.getDevilFruit((Entity) player).m_41720_());
		return isEnabled() && key != null && key.m_135815_().equals(StringTable.getString(813));
	}

	public static boolean runServerProcedure(ServerPlayer player) {
		if (!isEnabled()) {
			return false;
		}
		try {
			// Unlike the other procedures, this class and its method are looked up again on every
			// call.
			Class<?> procedure = Class.forName(StringTable.getString(1990));
			Method execute = procedure.getMethod(StringTable.getString(1991), LevelAccessor.class, Entity.class);
			execute.invoke(null, player.m_9236_(), player);
			return true;
		} catch (ReflectiveOperationException e) {
			VoidCenturyMod.LOGGER.warn(StringTable.getString(1992), e.toString());
			return false;
		}
	}

	public static boolean isGearOneActive(LivingEntity living) {
		// Gear level 1 counts only when CommonConfig.isModLoaded() is false.
		return isEnabled() && !net.mcreator.voidcentury.support.CommonConfig.isModLoaded() && getGearLevel(living) == 1;
	}

	/** Reads a value for the Gomu Gomu fruit by reflection; returns the fallback when it can't be read. */
	public static double getGearValue(double fallback) {
		try {
			// All three lookups are resolved together until they all succeed, guarded only by the
			// last field assigned.
			if (valueMethod == null) {
				itemLookupMethod = Class.forName(StringTable.getString(1993)).getMethod(StringTable.getString(1994), ItemStack.class);
				indexLookupMethod = Class.forName(StringTable.getString(1995)).getMethod(StringTable.getString(1996), int.class);
				// If a later lookup throws, the earlier fields keep their values, but valueMethod
				// stays null, so all three lookups run again next time.
				valueMethod = Class.forName(StringTable.getString(1997)).getMethod(StringTable.getString(1998));
			}
			// A new ItemStack is built on each call. A null item or a null technique gives back
			// the fallback.
			Object item = itemLookupMethod.invoke(null, new ItemStack(MinepieceModItems.ITEM_DEVIL_FRUIT_GOMU_GOMU.get()));
			Object technique = item == null ? null : indexLookupMethod.invoke(item, GOMU_TECHNIQUE_LEVEL);
			return technique == null ? fallback : (Double) valueMethod.invoke(technique);
		} catch (ReflectiveOperationException | ClassCastException e) {
			// This method does not log the failure, unlike the other reflective calls.
			return fallback;
		}
	}

	/** Applies the gear action for the player's current gear level; returns whether it was handled. */
	public static boolean handleGearTick(ServerPlayer player) {
		if (!ClientInit.isHakiEnabled() || !net.mcreator.voidcentury.support.PlayerSkillHelper.hasGomuFruit(player)) {
			return false;
		}
		int level = getGearLevel(player);
		// For level 3, the raid check comes first. A player who fails it, is not m_6144_ and is a
		// dark Nika entity gets the entry message and keeps the effect, yet the call still counts
		// as handled.
		if (level == 3) {
			if (!player.m_6144_() && DarkNikaChecker.isDarkNikaEntity((Entity) player) && !RaidEligibility.canEnterRaid(player)) {
				RaidEligibility.sendEntryMessage(player);
				return true;
			}
			// Otherwise the GEAR effect is removed, and the dark Nika state is also cleared when
			// the player is not m_6144_.
			player.m_21195_(MinepieceModMobEffects.GEAR.get());
			if (!player.m_6144_() && DarkNikaChecker.isDarkNikaEntity((Entity) player)) {
				DarkNikaChecker.clearDarkNika(player);
			}
			return true;
		}
		if (level == 2 && !player.m_6144_()) {
			// A locked story sends its message and returns false, so the call counts as not
			// handled.
			if (!StoryProgress.canAccessStory(player, StringTable.getString(1999))) {
				StoryProgress.sendLockedMessage(player, StringTable.getString(1999));
				return false;
			}
			return activateGearTechnique(player);
		}
		// The remaining levels, such as -1 and 1, and level 2 while m_6144_ is true, are not
		// handled.
		return false;
	}

	public static boolean activateGearTechnique(ServerPlayer player) {
		try {
			if (activateMethod == null) {
				// This uses the same method-name entry as runServerProcedure, with the same
				// parameter types.
				activateMethod = Class.forName(StringTable.getString(2000)).getMethod(StringTable.getString(1991),
						LevelAccessor.class, Entity.class);
			}
			activateMethod.invoke(null, player.m_9236_(), player);
			return true;
		} catch (ReflectiveOperationException e) {
			VoidCenturyMod.LOGGER.warn(StringTable.getString(2001), e.toString());
			return false;
		}
	}

	public static boolean isFlyActive(Player player) {
		// Fly counts as active only when the feature is enabled, fly is not disabled in config,
		// m_20159_ is false, and the player has FLY_EFFECT.
		return isEnabled() && !ClientInit.isFlyDisabled() && !player.m_20159_()
				&& player.m_21023_(MinepieceModMobEffects.FLY_EFFECT.get());
	}

	@SubscribeEvent
	public static void onLivingTick(LivingEvent.LivingTickEvent event) {
		if (!(event.getEntity() instanceof Player player) || !isFlyActive(player)) {
			return;
		}
		// f_19789_ is zeroed on every tick that fly is active, before the skip checks below, so it
		// is reset even when the procedures are skipped.
		player.f_19789_ = 0.0F;
		CompoundTag data = player.getPersistentData();
		// The procedures are skipped when the player has the SKILL effect, a numeric tag is
		// non-zero, one flag is set, a required flag is missing, or m_7500_ or m_5833_ is true.
		if (player.m_21023_(MinepieceModMobEffects.SKILL.get())
				|| data.m_128459_(StringTable.getString(1276)) != 0.0
				|| data.m_128471_(StringTable.getString(2002))
				|| !data.m_128471_(StringTable.getString(2003))
				|| player.m_7500_() || player.m_5833_()) {
			return;
		}
		// The AI fly procedure always runs once past the checks, and the second procedure needs
		// one more flag.
		AIFlyActiveProcedure.execute(player.m_9236_(), player);
		if (data.m_128471_(StringTable.getString(2004))) {
			FlyActiveProcedure.execute(player.m_9236_(), player);
		}
	}

	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		Player player = event.player;
		// This runs only in the END phase, for active flyers for whom both m_21255_ and m_20096_
		// are false.
		if (event.phase == TickEvent.Phase.END && isFlyActive(player)
				&& !player.m_21255_() && !player.m_20096_()) {
			CompoundTag data = player.getPersistentData();
			if (player.m_21023_(MobEffects.f_19620_) && player.m_21023_(MobEffects.f_19591_)
					&& data.m_128471_(StringTable.getString(2003))
					&& data.m_128471_(StringTable.getString(2005))) {
				// m_36320_ is called only when both effects and both persistent flags are present.
				player.m_36320_();
			}
		}
	}
}
