/*
 * Scales numeric fields of an object found by reflection when the server starts, and writes the
 * saved values back when it stops. onStarted always restores first. It then applies the
 * multipliers only when OnePieceWorld.isActive holds and the mod named by StringTable is loaded.
 * applyMultipliers records each field's previous value in originalValues, and restoreOriginals
 * writes those back and clears the map. Because of this order, a field is never multiplied twice
 * without a restore in between.
 */
package net.mcreator.voidcentury.misc;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;

/** Multiplies fields of another mod's singleton by fixed factors while the
 * server runs, then restores the originals on stop. Uses reflection because
 * the other mod is only present when it is loaded. */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class BalanceOverrides {

	/**
	 * Field names mapped to their factors, kept in insertion order, so fields are processed and
	 * saved in that order.
	 */
	private static final Map<String, Double> multipliers = new LinkedHashMap<>();

	static {
		multipliers.put(StringTable.getString(2056), 0.05D);
		multipliers.put(StringTable.getString(2057), 3.5D);
		multipliers.put(StringTable.getString(2058), 10.0D);
		multipliers.put(StringTable.getString(2059), 10.0D);
		multipliers.put(StringTable.getString(2060), 3.0D);
		multipliers.put(StringTable.getString(2061), 2.4D);
	}

	/**
	 * Null while nothing is applied. Otherwise it maps each touched field to its value from before
	 * multiplying.
	 */
	private static Map<Field, Object> originalValues;

	private BalanceOverrides() {
	}

	@SubscribeEvent
	public static void onStarted(ServerStartedEvent event) {
		// Restoring first undoes any values left from a previous start before the checks below can
		// skip applying.
		restoreOriginals();
		if (!net.mcreator.voidcentury.feature.world.OnePieceWorld.isActive())
			return;
		if (!ModList.get().isLoaded(StringTable.getString(2051)))
			return;
		applyMultipliers();
	}

	@SubscribeEvent
	public static void onStopped(ServerStoppedEvent event) {
		restoreOriginals();
	}

	private static void applyMultipliers() {
		try {
			Class<?> configClass = Class.forName(StringTable.getString(2052));
			Object instance = configClass.getField(StringTable.getString(2053)).get(null);
			Map<Field, Object> saved = new LinkedHashMap<>();
			for (Map.Entry<String, Double> entry : multipliers.entrySet()) {
				Field field = instance.getClass().getDeclaredField(entry.getKey());
				field.setAccessible(true);
				Object current = field.get(instance);
				saved.put(field, current);
				// Only boxed Float or Double values are scaled, so a float 2.0 with factor 3.5
				// becomes 7.0. Other types are saved but left as they were.
				if (current instanceof Float f) {
					field.setFloat(instance, (float) (f * entry.getValue()));
				} else if (current instanceof Double d) {
					field.setDouble(instance, d * entry.getValue());
				}
			}
			originalValues = saved;
			VoidCenturyMod.LOGGER.info(StringTable.getString(2054));
		} catch (ReflectiveOperationException | RuntimeException e) {
			VoidCenturyMod.LOGGER.warn(StringTable.getString(2055), e.toString());
		}
	}

	private static void restoreOriginals() {
		if (originalValues == null) {
			return;
		}
		try {
			Class<?> configClass = Class.forName(StringTable.getString(2052));
			Object instance = configClass.getField(StringTable.getString(2053)).get(null);
			for (Map.Entry<Field, Object> entry : originalValues.entrySet()) {
				entry.getKey().set(instance, entry.getValue());
			}
		} catch (ReflectiveOperationException | RuntimeException ignored) {
			// fields stay as they are
		}
		// The map is dropped whether or not writing back succeeded.
		originalValues = null;
	}
}
