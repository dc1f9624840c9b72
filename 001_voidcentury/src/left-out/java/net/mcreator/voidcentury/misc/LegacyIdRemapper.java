/*
 * Handles missing-mapping events for one namespace. An entity type whose path matches one stored
 * string is remapped to the current legacy entity. An item whose path matches another stored
 * string is remapped to the item registered under a third path. Mappings that match neither keep
 * the event's default handling.
 */
package net.mcreator.voidcentury.misc;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.MissingMappingsEvent;

/**
 * Remaps a missing legacy entity type and its item to their current registrations.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class LegacyIdRemapper {
	private LegacyIdRemapper() {}

	@SubscribeEvent
	public static void onMissing(MissingMappingsEvent event) {
		for (MissingMappingsEvent.Mapping<EntityType<?>> mapping : event.getMappings(ForgeRegistries.Keys.ENTITY_TYPES, StringTable.getString(72))) {
			// This is an exact path comparison, so other missing entity types are left untouched.
			if (mapping.getKey().m_135815_().equals(StringTable.getString(2377))) {
				mapping.remap(EntityRegistry.LEGACY_ENTITY.get());
			}
		}
		for (MissingMappingsEvent.Mapping<Item> mapping : event.getMappings(ForgeRegistries.Keys.ITEMS, StringTable.getString(72))) {
			if (!mapping.getKey().m_135815_().equals(StringTable.getString(2378))) {
				continue;
			}
			// The replacement is the first ITEM_OBJECTS entry with the wanted path; if there is
			// none, the mapping is not remapped.
			EntityRegistry.ITEM_OBJECTS.stream()
					.filter(entry -> entry.getId().m_135815_().equals(StringTable.getString(2379)))
					.findFirst()
					.ifPresent(entry -> mapping.remap(entry.get()));
		}
	}
}
