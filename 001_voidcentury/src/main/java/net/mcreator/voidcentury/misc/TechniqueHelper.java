/*
 * Chooses a display name and damage for a gear technique from the caster's gear effect level, then
 * hands the cast to a static method found by reflection. Both reflective lookups, the
 * technique-user check and the cast, run lazily on first use. A flag is set before each attempt,
 * so a failed lookup leaves the method null and is never retried. When the cast method is missing
 * or its call throws, the cast goes to TechniqueDecideProcedure with the same name, damage and id.
 */
package net.mcreator.voidcentury.misc;

import java.lang.reflect.Method;

import net.mcreator.minepiece.init.MinepieceModMobEffects;
import net.mcreator.minepiece.procedures.TechniqueDecideProcedure;
import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * Gear techniques. Both the technique-user check and the cast are looked up
 * reflectively once; a failed cast falls back to TechniqueDecideProcedure.
 */
public final class TechniqueHelper {

	public static final int BAZOOKA_ID = 23;
	public static final int WHIP_ID = 33;
	public static final int STAMP_ID = 34;
	public static final int AXE_ID = 35;
	public static final int EXTRA_ID_A = 36;
	public static final int EXTRA_ID_B = 37;
	public static final int EXTRA_ID_C = 31;

	public static final double BASE_DAMAGE = 350.0;

	public static final String REACHED_PEAK_KEY = "voidcentury.technique.reached_my_peak";

	private static Method playerCheckMethod;
	private static boolean playerCheckResolved;
	private static Method castMethod;
	private static boolean castResolved;

	private TechniqueHelper() {
	}

	public static boolean isAvailable() {
		return MinepieceCompat.isModLoaded() && net.mcreator.voidcentury.compat.HakminePieceBridge.present();
	}

	/** Reflective technique-user check; false when the method cannot be found or called. */
	public static boolean isTechniqueUser(Player player) {
		if (!playerCheckResolved) {
			playerCheckResolved = true;
			try {
				Class<?> techProcedure = Class.forName(StringTable.getString(2148));
				playerCheckMethod = techProcedure.getMethod(StringTable.getString(2149),
						Player.class);
			} catch (ReflectiveOperationException | LinkageError ignored) {
				playerCheckMethod = null;
			}
		}
		try {
			// The method is static, so it is invoked with a null receiver; an unresolved method
			// yields false without any call.
			return playerCheckMethod != null && (boolean) playerCheckMethod.invoke(null, player);
		} catch (ReflectiveOperationException ignored) {
			return false;
		}
	}

	/** True for gear levels below 3 (including no gear effect) and for level 4. */
	public static boolean isSpecialGear(Entity entity) {
		if (!MinepieceCompat.isModLoaded() || !(entity instanceof LivingEntity living)) {
			return false;
		}
		int level = getGearLevel(living);
		// A missing gear effect reads as -1, so it counts here; amplifier 3 gives false and 4
		// gives true.
		return level < 3 || level == 4;
	}

	private static int getGearLevel(LivingEntity living) {
		MobEffectInstance gear = living.m_21124_(MinepieceModMobEffects.GEAR.get());
		return gear == null ? -1 : gear.m_19564_();
	}

	/** The techniques offered for this entity. */
	public static int[] getTechniqueIds(Entity entity) {
		return new int[] { WHIP_ID, STAMP_ID, AXE_ID };
	}

	public static boolean isTechniqueId(int techniqueId) {
		return techniqueId == BAZOOKA_ID || techniqueId == WHIP_ID || techniqueId == STAMP_ID
				|| techniqueId == AXE_ID || techniqueId == EXTRA_ID_A;
	}

	/** Cast a technique; name and damage depend on the gear level. */
	public static void castTechnique(ServerPlayer player, int techniqueId) {
		int level = getGearLevel(player);
		// Levels 1 and 2 get their own prefixes; every other level, including -1 for no gear
		// effect, shares the third.
		String prefix = level == 1 ? StringTable.getString(2150)
				: level == 2 ? StringTable.getString(2151) : StringTable.getString(2152);
		String name;
		double damage;
		switch (techniqueId) {
			case BAZOOKA_ID -> {
				name = prefix + "Bazooka";
				// For example, Bazooka at level 2 deals 400, while at level 3, at level 4 or with
				// no gear it deals 250.
				damage = level == 1 ? 300.0 : (level == 2 ? 400.0 : 250.0);
			}
			case WHIP_ID -> {
				name = prefix + "Whip";
				damage = level == 1 ? 250.0 : (level == 2 ? 350.0 : 200.0);
			}
			case STAMP_ID -> {
				name = prefix + "Stamp";
				damage = level == 1 ? 200.0 : (level == 2 ? 300.0 : 150.0);
			}
			case AXE_ID -> {
				name = prefix + "Axe";
				damage = level == 1 ? 350.0 : (level == 2 ? 450.0 : 300.0);
			}
			// Any other id gets a fixed name with no prefix and 400 damage.
			default -> {
				name = StringTable.getString(2153);
				damage = 400.0;
			}
		}
		if (!castResolved) {
			castResolved = true;
			try {
				Class<?> techProcedure = Class.forName(StringTable.getString(2148));
				castMethod = techProcedure.getMethod(StringTable.getString(2154),
						ServerPlayer.class, double.class, String.class, double.class);
			} catch (ReflectiveOperationException | LinkageError ignored) {
				castMethod = null;
			}
		}
		try {
			if (castMethod != null) {
				// The id is widened to double to match the resolved signature. Returning here
				// means the fallback runs only for a missing method or a failed call.
				castMethod.invoke(null, player, (double) techniqueId, name, damage);
				return;
			}
		} catch (ReflectiveOperationException e) {
			VoidCenturyMod.LOGGER.warn(StringTable.getString(2155), techniqueId, e.toString());
		}
		TechniqueDecideProcedure.execute(player, false, true, damage, techniqueId, name);
	}
}
