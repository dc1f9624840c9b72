/*
 * Listens for Forge's missing-mappings event and rewrites saved ids that no longer resolve in the
 * mod's registries. Entity-type entries whose path matches either of two table strings are
 * remapped to one entity type. Item entries matching either of two other strings are remapped to
 * the first registered item whose path equals a third string.
 */
package net.mcreator.voidcentury.misc;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.MissingMappingsEvent;

// Remaps missing entity and item ids to their current registry entries.
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class MissingMappingsHandler {
    private MissingMappingsHandler() {
    }

    @SubscribeEvent
    public static void onMissing(MissingMappingsEvent event) {
        String modId = StringTable.getString(72);
        for (MissingMappingsEvent.Mapping<EntityType<?>> mapping : event.getMappings(ForgeRegistries.Keys.ENTITY_TYPES, modId)) {
            String key = mapping.getKey().m_135815_();
            if (key.equals(StringTable.getString(2369)) || key.equals(StringTable.getString(2370)))
                mapping.remap(ModEntities.miscEntityG.get());
        }
        for (MissingMappingsEvent.Mapping<Item> mapping : event.getMappings(ForgeRegistries.Keys.ITEMS, modId)) {
            String key = mapping.getKey().m_135815_();
            if (key.equals(StringTable.getString(2371)) || key.equals(StringTable.getString(2372))) {
                // If no registered item has that path, the mapping gets no remap here.
                ModEntityTypes.modItems.stream().filter(i -> i.getId().m_135815_().equals(StringTable.getString(2232))).findFirst()
                        .ifPresent(i -> mapping.remap(i.get()));
            }
        }
    }
}
