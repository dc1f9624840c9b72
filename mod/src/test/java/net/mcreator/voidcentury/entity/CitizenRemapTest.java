/*
 * Builds a missing-mappings event by hand with two absent entity ids under the same namespace,
 * posts it on the Forge event bus, and checks which mapping received a target. Only the id read
 * from the string table may be remapped, so the second entry catches a handler that remaps every
 * missing id in that namespace.
 */
package net.mcreator.voidcentury.entity;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.init.VoidCenturyModEntities;
import net.mcreator.voidcentury.support.StringDecoder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.MissingMappingsEvent;
import standin.launcher.Launcher;

/** CitizenRemap: an old entity id a save names is pointed at the stalker type; others are left alone. */
class CitizenRemapTest {

    @Test
    void oldStalkerIdIsRemapped() {
        Launcher.start();
        MissingMappingsEvent event = new MissingMappingsEvent();
        MissingMappingsEvent.Mapping<EntityType<?>> old = event.addMissing(ForgeRegistries.Keys.ENTITY_TYPES,
                new ResourceLocation(StringDecoder.lookup(3), StringDecoder.lookup(1350)));
        MissingMappingsEvent.Mapping<EntityType<?>> other = event.addMissing(ForgeRegistries.Keys.ENTITY_TYPES,
                new ResourceLocation(StringDecoder.lookup(3), "something_else"));
        // Posting runs every listener synchronously, so all targets are set before the assertions
        // read them.
        MinecraftForge.EVENT_BUS.post(event);
        assertSame(VoidCenturyModEntities.miscStalker.get(), old.getTarget());
        // A null target means no listener chose a remap for that id.
        assertNull(other.getTarget());
    }
}
