package net.mcreator.voidcentury.misc;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Saved duel state, written from its one caller DuelHandler2 (the class is in no part): per level,
 * one key per duelling entity type with the current mob's UUID and the level time it was last seen.
 */
public final class DuelStorage {

	private DuelStorage() {
	}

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
			mobs.forEach(mobsTag::m_128362_);
			CompoundTag timesTag = new CompoundTag();
			spawnTimes.forEach(timesTag::m_128356_);
			tag.m_128365_("mobs", mobsTag);
			tag.m_128365_("spawnTimes", timesTag);
			return tag;
		}
	}
}
