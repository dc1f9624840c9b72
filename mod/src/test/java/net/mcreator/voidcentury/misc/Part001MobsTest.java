/*
 * Covers three entity types from VoidCenturyModEntities: the fishman's spawn variant and renderer
 * registration, the ship's boarding fee and how it goes once it leaves ShipRegistry.ships, and the
 * protector's attributes and class. Each test starts its own session. The ship test changes shared
 * state (the registry list, the player's belly and the player's vehicle) and undoes all of it in a
 * finally block, so later tests see none of it.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.feature.belly.Belly;
import net.mcreator.voidcentury.init.VoidCenturyModEntities;
import net.mcreator.voidcentury.support.CitizenBody;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.EntityRenderersEvent;
import standin.launcher.Launcher;

/** Part 001's fishman, ferry ship and protector (VoidCenturyModEntities.monsterEntity, shipEntity, protectorMob). */
class Part001MobsTest {

    @Test
    void aFishmanSpawnsAsTheFishmanCitizenAndIsDrawnAsOne() {
        ServerPlayer player = Launcher.start().player();
        ServerLevel level = (ServerLevel) player.m_9236_();
        FishmanEntity fishman = VoidCenturyModEntities.monsterEntity.get().m_20615_(level);
        // The fishman is finalised as a natural spawn with every other argument null, and the
        // variant checked next is read after this call.
        fishman.m_6518_(level, null, MobSpawnType.NATURAL, null, null);
        assertSame(CitizenBody.FISHMAN, fishman.getVariant());
        assertFalse(fishman.m_6785_(1000.0));
        // A fresh registration event is posted on the mod's own event bus, and the map it collects
        // must then hold an entry keyed by the fishman's type.
        EntityRenderersEvent.RegisterRenderers renderers = new EntityRenderersEvent.RegisterRenderers();
        Launcher.loadedMod().container().getEventBus().post(renderers);
        assertNotNull(renderers.getRenderers().get(fishman.m_6095_()));
    }

    @Test
    void boardingCostsTheFeeAndAnUntrackedShipLeaves() {
        ServerPlayer player = Launcher.start().player();
        ServerLevel level = (ServerLevel) player.m_9236_();
        ShipEntity ship = VoidCenturyModEntities.shipEntity.get().m_20615_(level);
        level.m_7967_(ship);
        ship.setPose(new Vec3(5, 0, 5), 0F, false);
        // While the ship is in ShipRegistry.ships, a tick leaves it in the world. Taking it out of
        // the list is what makes the next tick end it.
        ShipRegistry.ships.add(ship);
        try {
            // 4999 is one below the fee: boarding with 6000 leaves 1000, so the fee is 6000 − 1000
            // = 5000.
            Belly.setBelly(player, 4999L);
            ship.m_6096_(player, InteractionHand.MAIN_HAND);
            assertNull(player.m_20202_(), "one short of the fee");
            Belly.setBelly(player, 6000L);
            ship.m_6096_(player, InteractionHand.MAIN_HAND);
            assertSame(ship, player.m_20202_());
            assertEquals(1000L, Belly.getBelly(player));

            // The first tick runs while the ship is still listed. After the removal, the second
            // tick ends the ship and also leaves the player riding nothing.
            ship.m_8119_();
            assertFalse(ship.m_213877_());
            ShipRegistry.ships.remove(ship);
            ship.m_8119_();
            assertTrue(ship.m_213877_());
            assertNull(player.m_20202_());
        } finally {
            // Every change is undone even if an assertion fails: the ship is unlisted, the player
            // dismounts, the ship is removed and the belly is reset to 0.
            ShipRegistry.ships.remove(ship);
            player.m_8127_();
            ship.m_146870_();
            Belly.setBelly(player, 0L);
        }
    }

    @Test
    void theProtectorTypeMakesAProtectorWithSaturnsAttributes() {
        ServerPlayer player = Launcher.start().player();
        assertTrue(DefaultAttributes.hasSupplier(VoidCenturyModEntities.protectorMob.get()), "its attributes are joined");
        assertTrue(VoidCenturyModEntities.protectorMob.get().m_20615_(player.m_9236_()) instanceof ProtectorMob);
    }
}
