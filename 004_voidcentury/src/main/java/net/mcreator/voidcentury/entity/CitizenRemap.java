/*
 * Handles Forge's missing-mappings event for the namespace from lookup(3), redirecting saved IDs
 * that no longer resolve. Two entity-type paths are remapped to miscStalker. Two item paths are
 * remapped to the BbMobs.ITEMS entry whose path equals lookup(1221).
 */
package net.mcreator.voidcentury.entity;

import net.mcreator.voidcentury.entity.bb.BbMobs;
import net.mcreator.voidcentury.init.VoidCenturyModEntities;
import net.mcreator.voidcentury.support.StringDecoder;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.MissingMappingsEvent;

@Mod.EventBusSubscriber(modid = "voidcentury")
public final class CitizenRemap {

    private CitizenRemap() {
    }

    @SubscribeEvent
    public static void onMissing(MissingMappingsEvent e) {
        for (MissingMappingsEvent.Mapping<EntityType<?>> m : e.getMappings(ForgeRegistries.Keys.ENTITY_TYPES, StringDecoder.lookup(3))) {
            // Only the path is compared here, because getMappings has already limited the results
            // to one namespace.
            if (m.getKey().m_135815_().equals(StringDecoder.lookup(1350)) || m.getKey().m_135815_().equals(StringDecoder.lookup(1351))) {
                m.remap(VoidCenturyModEntities.miscStalker.get());
            }
        }
        for (MissingMappingsEvent.Mapping<Item> m : e.getMappings(ForgeRegistries.Keys.ITEMS, StringDecoder.lookup(3))) {
            if (m.getKey().m_135815_().equals(StringDecoder.lookup(1352)) || m.getKey().m_135815_().equals(StringDecoder.lookup(1353))) {
                // The entries are searched again for each matching mapping, and findFirst means
                // only the first entry with that path is used. If none matches, no remap is called
                // for that mapping.
                BbMobs.ITEMS.getEntries().stream().filter(o -> o.getId().m_135815_().equals(StringDecoder.lookup(1221))).findFirst().ifPresent(o -> m.remap(o.get()));
            }
        }
    }
}
