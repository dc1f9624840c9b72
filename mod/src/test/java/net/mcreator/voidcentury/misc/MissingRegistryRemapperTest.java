/*
 * Registers an item under the new name, adds two missing item ids to a MissingMappingsEvent, posts
 * it on the Forge bus and reads each mapping's target. Both ids share the namespace and the b1_
 * prefix; only the one whose suffix is the old name part is remapped.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.MissingMappingsEvent;
import standin.launcher.Launcher;

/** MissingRegistryRemapper: a missing item id with the old name part is pointed at the item under the new part. */
class MissingRegistryRemapperTest {

    @Test
    void oldItemIdIsRemappedToRenamedItem() {
        Launcher.start();
        String ns = StringTable.getString(72);
        Item renamed = new Item(new Item.Properties());
        // The new item must be in the registry before the post, because the remap points at an
        // existing entry.
        ForgeRegistries.ITEMS.register(new ResourceLocation(ns, "b1_" + StringTable.getString(933)), renamed);
        MissingMappingsEvent event = new MissingMappingsEvent();
        MissingMappingsEvent.Mapping<Item> old = event.addMissing(ForgeRegistries.Keys.ITEMS,
                new ResourceLocation(ns, "b1_" + StringTable.getString(2387)));
        MissingMappingsEvent.Mapping<Item> unrelated = event.addMissing(ForgeRegistries.Keys.ITEMS,
                new ResourceLocation(ns, "b1_other"));
        MinecraftForge.EVENT_BUS.post(event);
        assertSame(renamed, old.getTarget());
        // An id without the old name part is left with a null target.
        assertNull(unrelated.getTarget());
    }
}
