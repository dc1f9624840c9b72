/*
 * Holds the latest technique definitions, per-key technique states, flags, combos and cooldown
 * groups in static fields that every screen reading them shares. Each setter swaps in the
 * references it receives and then sets a new screen, so a server sync both refreshes the data and
 * shows it. Fields start as empty immutable collections so the getters have something to return
 * before the first sync.
 */
package net.mcreator.voidcentury.misc;

import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Client-side cache of data synced from the server; opens the matching screen
 * whenever new data arrives.
 */
@OnlyIn(Dist.CLIENT)
public final class TechniqueStore {

	private static List<TechniqueDefinition> techniques = List.of();
	private static Map<String, ScaleMessages.TechniqueState> statesByKey = Map.of();
	/**
	 * Set only from synced data and reset by clearDirty; nothing else changes it.
	 */
	private static boolean dirty;

	private TechniqueStore() {
	}

	public static void setTechniqueData(List<TechniqueDefinition> definitions,
			Map<String, ScaleMessages.TechniqueState> states, boolean techniqueDirty,
			boolean techniqueReady) {
		techniques = definitions;
		statesByKey = states;
		dirty = techniqueDirty;
		ready = techniqueReady;
		Minecraft mc = Minecraft.m_91087_();
		if (mc.f_91080_ instanceof TechniqueStoreScreen) {
			mc.m_91152_(new TechniqueStoreScreen());
		} else {
			mc.m_91152_(new TechniqueStoreScreen());
		}
	}

	public static boolean isDirty() {
		return dirty;
	}

	private static boolean ready;

	public static boolean isReady() {
		return ready;
	}

	public static void clearDirty() {
		dirty = false;
	}

	private static List<ScaleMessages.ScaleSettings> combos = List.of();

	public static void setCombos(List<ScaleMessages.ScaleSettings> newCombos) {
		combos = newCombos;
		Minecraft.m_91087_().m_91152_(new CharacterSelectScreen());
	}

	private static List<EntryRegistry.CooldownGroup> entries = List.of();

	public static void setEntries(List<EntryRegistry.CooldownGroup> newEntries) {
		entries = newEntries;
		Minecraft.m_91087_().m_91152_(new TechniqueListScreen());
	}

	public static List<EntryRegistry.CooldownGroup> getEntries() {
		return entries;
	}

	public static List<ScaleMessages.ScaleSettings> getCombos() {
		return combos;
	}

	public static List<TechniqueDefinition> getTechniques() {
		return techniques;
	}

	/**
	 * Linear scan that returns the first definition whose name equals the argument, or null when
	 * none does.
	 */
	public static TechniqueDefinition findTechnique(String name) {
		for (TechniqueDefinition definition : techniques) {
			if (definition.name.equals(name)) {
				return definition;
			}
		}
		return null;
	}

	/**
	 * States are keyed by name and item id via ScaleMessages.stateKey; a key the server sent
	 * nothing for reads as LOCKED.
	 */
	public static ScaleMessages.TechniqueState getState(String name, int itemId) {
		return statesByKey.getOrDefault(ScaleMessages.stateKey(name, itemId),
				ScaleMessages.TechniqueState.LOCKED);
	}

	// Code of the currently selected language.
	public static String getCurrentScreenTitle() {
		return Minecraft.m_91087_().m_91102_().m_264236_();
	}
}
