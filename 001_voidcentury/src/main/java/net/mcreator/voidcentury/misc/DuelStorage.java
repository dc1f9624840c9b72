/*
 * Persists per-level duel bookkeeping as saved data under one name, as two maps keyed by the same
 * duel key. load rebuilds both maps from their compound tags, and the save override writes them
 * back in the same shape. The file also measures the box that a placed structure covers.
 */
package net.mcreator.voidcentury.misc;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Saved duel state, written from its one caller MobDuelHandler (the class is in no part): per level,
 * one key per duelling entity type with the current mob's UUID and the level time it was last seen.
 */
public final class DuelStorage {

	private DuelStorage() {
	}

	/**
	 * The two maps are filled and saved separately, so a key may be in one and not the other.
	 * Nothing here marks the data dirty, so code that edits the maps must do that for the change
	 * to be saved.
	 */
	public static final class DuelData extends SavedData {
		private static final String NAME = "voidcentury_duels";

		/** duel key -> UUID of the mob currently holding it. */
		public final Map<String, UUID> mobs = new HashMap<>();
		/** duel key -> level time the mob was spawned or last ticked. */
		public final Map<String, Long> spawnTimes = new HashMap<>();

		private DuelData() {
		}

		/** The level's duel data, loaded or made on first use. */
		public static DuelData get(ServerLevel level) {
			return level.m_8895_().m_164861_(DuelData::load, DuelData::new, NAME);
		}

		private static DuelData load(CompoundTag tag) {
			DuelData data = new DuelData();
			CompoundTag mobs = tag.m_128469_("mobs");
			for (String key : mobs.m_128431_())
				data.mobs.put(key, mobs.m_128342_(key));
			CompoundTag times = tag.m_128469_("spawnTimes");
			for (String key : times.m_128431_())
				data.spawnTimes.put(key, times.m_128454_(key));
			return data;
		}

		@Override
		public CompoundTag m_7176_(CompoundTag tag) {
			CompoundTag mobsTag = new CompoundTag();
			// Each entry becomes one field named after its duel key, the form load reads back.
			mobs.forEach(mobsTag::m_128362_);
			CompoundTag timesTag = new CompoundTag();
			spawnTimes.forEach(timesTag::m_128356_);
			tag.m_128365_("mobs", mobsTag);
			tag.m_128365_("spawnTimes", timesTag);
			return tag;
		}
	}

	/** The box a placed structure fills (its position and its schematic's size); null while it has no schematic or place. For CuffHandler. */
	public static net.minecraft.world.phys.AABB getStructureBounds(ServerLevel level, net.mcreator.voidcentury.ability.IslandPlacement structure) {
		net.mcreator.voidcentury.support.Footprint schematic = structure.loadSchematic();
		// findPosition is asked only when a schematic loaded, so a missing schematic and a missing
		// position both give null.
		net.minecraft.core.BlockPos pos = schematic == null ? null : structure.findPosition(level, level.m_7328_());
		if (pos == null)
			return null;
		// The box runs from the position to the position plus the size: at (10, 64, 20) with size
		// 5 by 8 by 7 it reaches (15, 72, 27).
		return new net.minecraft.world.phys.AABB(pos.m_123341_(), pos.m_123342_(), pos.m_123343_(),
				pos.m_123341_() + schematic.getSizeX(), pos.m_123342_() + schematic.getHeight(), pos.m_123343_() + schematic.getSizeZ());
	}
}
