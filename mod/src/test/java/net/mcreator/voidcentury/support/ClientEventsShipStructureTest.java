/*
 * Builds structure holders keyed in the voidcentury namespace and checks
 * ClientEvents.isShipStructure against the static ships map, which the test fills and then empties
 * again.
 */
package net.mcreator.voidcentury.support;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.structure.Structure;

/** Ship structures are kept out of world generation (ShipGenerationMixin's check). */
class ClientEventsShipStructureTest {

    /**
     * Wraps a resource key in the worldgen/structure registry with the given path under
     * voidcentury. The holder's value is null, so only the key can be inspected.
     */
    private static Holder<Structure> keyed(String path) {
        return new Holder.Reference<>(ResourceKey.m_135785_(ResourceKey.m_135788_(new ResourceLocation("worldgen/structure")), new ResourceLocation("voidcentury", path)), null);
    }

    @Test
    void onlyKnownShipsAreShipStructures() {
        // The ships map is static and shared, so the entry added here is removed at the end to
        // keep it from other tests.
        ClientEvents.ships.put("test_sloop", new ClientEvents.ShipInfo("test_sloop", "Sloop", 9, 8, 20, 3));
        assertTrue(ClientEvents.isShipStructure(keyed("test_sloop")));
        assertFalse(ClientEvents.isShipStructure(keyed("island")));
        // Holder.direct carries no resource key, so the check must answer false for it.
        assertFalse(ClientEvents.isShipStructure(Holder.direct(null)), "an unkeyed structure");
        ClientEvents.ships.remove("test_sloop");
    }
}
