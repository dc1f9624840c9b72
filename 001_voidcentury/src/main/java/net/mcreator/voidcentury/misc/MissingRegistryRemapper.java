package net.mcreator.voidcentury.misc;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.MissingMappingsEvent;

/**
 * Remaps missing item and entity type IDs whose path contains an outdated fragment to the path with
 * the current fragment.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class MissingRegistryRemapper {
	private MissingRegistryRemapper() {}

	@SubscribeEvent
	public static void onMissing(MissingMappingsEvent event) {
		remapMissing(event, ForgeRegistries.Keys.ITEMS, ForgeRegistries.ITEMS);
		remapMissing(event, ForgeRegistries.Keys.ENTITY_TYPES, ForgeRegistries.ENTITY_TYPES);
	}

	private static <T> void remapMissing(MissingMappingsEvent event,
			ResourceKey<? extends Registry<T>> registryKey,
			IForgeRegistry<T> registry) {
		// Scans every missing mapping in the namespace from string 72, first for items and then
		// for entity types.
		for (MissingMappingsEvent.Mapping<T> mapping : event.getMappings(registryKey, StringTable.getString(72))) {
			String path = mapping.getKey().m_135815_();
			if (!path.contains(StringTable.getString(2387))) {
				continue;
			}
			// Replace swaps every occurrence of the outdated fragment, not only the first, and
			// keeps the same namespace.
			ResourceLocation target = new ResourceLocation(StringTable.getString(72),
					path.replace(StringTable.getString(2387), StringTable.getString(933)));
			T value = registry.getValue(target);
			// Only a registered, non-null lookup result is remapped; other mappings keep the event's
			// default handling.
			if (value != null && registry.containsKey(target)) {
				mapping.remap(value);
			}
		}
	}
}
