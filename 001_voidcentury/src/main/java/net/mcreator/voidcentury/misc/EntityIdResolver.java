/*
 * Maps an entity's registry path to a skill id and swaps in a replacement id when a required mod
 * is absent. findMappedId answers only for entity types in namespace 72 whose path is a key of the
 * table, and resolveSkillId otherwise falls back to the caller's technique id.
 */
package net.mcreator.voidcentury.misc;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.ForgeRegistries;

public final class EntityIdResolver {

	private EntityIdResolver() {
	}

	/**
	 * Several paths share one target id. Map.ofEntries throws at class initialization if two keys
	 * are equal or if any key or value is null.
	 */
	private static final Map<String, String> ENTITY_ID_MAP = Map.ofEntries(
			Map.entry(StringTable.getString(2134), StringTable.getString(2134)),
			Map.entry(StringTable.getString(2135), StringTable.getString(2134)),
			Map.entry(StringTable.getString(2136), StringTable.getString(2134)),
			Map.entry(StringTable.getString(2137), StringTable.getString(2134)),
			Map.entry(StringTable.getString(2138), StringTable.getString(2134)),
			Map.entry(StringTable.getString(529), StringTable.getString(2134)),
			Map.entry(StringTable.getString(2139), StringTable.getString(2134)),
			Map.entry(StringTable.getString(2140), StringTable.getString(2132)),
			Map.entry(StringTable.getString(2141), StringTable.getString(2133)),
			Map.entry(StringTable.getString(2142), StringTable.getString(420)),
			Map.entry(StringTable.getString(2143), StringTable.getString(420)),
			Map.entry(StringTable.getString(2144), StringTable.getString(420)),
			Map.entry(StringTable.getString(342), StringTable.getString(420)));

	public static String findMappedId(LivingEntity entity) {
		ResourceLocation key = entity == null ? null : ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_());
		return key == null || !key.m_135827_().equals(StringTable.getString(72)) ? null : ENTITY_ID_MAP.get(key.m_135815_());
	}

	public static String resolveSkillId(LivingEntity entity, String techniqueId) {
		String id = findMappedId(entity);
		if (id == null) id = techniqueId;
		// Whatever its source, an id equal to string 2132 becomes string 2133 while mod 883 is not
		// loaded, so mapped and passed-in ids are treated alike.
		return StringTable.getString(2132).equals(id) && !ModList.get().isLoaded(StringTable.getString(883)) ? StringTable.getString(2133) : id;
	}

}
