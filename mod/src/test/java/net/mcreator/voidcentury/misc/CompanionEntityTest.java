/*
 * Checks how the companion's owner setup fills its chest slot. The last argument is read as an
 * item registry id, and the item it names is equipped. An id with no registered item leaves the
 * slot empty. The owner's UUID must also be kept and returned.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.init.VoidCenturyModEntities;
import net.mcreator.voidcentury.support.ItemRegistry;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraftforge.registries.ForgeRegistries;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** Part 001's companion (registered in VoidCenturyModEntities): its owner's setup equips the named item; an unknown id leaves it bare. */
class CompanionEntityTest {

    @Test
    void ownerSetupEquipsTheNamedItem() {
        Session session = Launcher.start();
        ServerPlayer player = session.player();
        CompanionEntity companion = VoidCenturyModEntities.companionEntity.get().m_20615_(player.m_9236_());
        // The id string is built from the item's registry key, so it has the namespace:path form
        // that the lookup reads.
        String card = ForgeRegistries.ITEMS.getKey(ItemRegistry.ownerBindItem.get()).toString();
        companion.setOwner(player.m_20148_(), "Nami", null, card);
        assertEquals(player.m_20148_(), companion.getOwnerUuid());
        assertSame(ItemRegistry.ownerBindItem.get(), companion.m_6844_(EquipmentSlot.CHEST).m_41720_());

        // Calling setup again with an unknown id must clear the item equipped before rather than
        // keep it.
        companion.setOwner(player.m_20148_(), "Nami", "s1", "voidcentury:no_such_item");
        assertTrue(companion.m_6844_(EquipmentSlot.CHEST).m_41619_());
    }
}
