/*
 * Sends MorphSetPacket through the mod's packet handler. A registered entity type must be stored
 * on the player, which readMorph shows, and in the server cache keyed by UUID, which
 * getServerMorph shows. A second packet naming a type that is not registered must leave the stored
 * morph unchanged.
 */
package net.mcreator.voidcentury.support;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.registries.ForgeRegistries;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** The morph request (also part 003's MorphNetwork): a registered type is stored and synced, an unknown one refused. */
class MorphNetworkTest {

    @Test
    void registeredTypeIsSetAndSyncedUnknownOneRefused() {
        Session session = Launcher.start();
        ServerPlayer player = session.player();
        // Any registered entity type serves; the first key in the registry is used, so the test
        // does not depend on one mob.
        ResourceLocation type = ForgeRegistries.ENTITY_TYPES.getKeys().iterator().next();
        VoidCenturyMod.PACKET_HANDLER.sendToServer(new MorphNetwork.MorphSetPacket(type));
        assertEquals(type, MorphData.readMorph(player));
        assertEquals(type, MorphData.getServerMorph(player.m_20148_()));

        // The unknown id is refused without clearing: the earlier type is still read back, not
        // null.
        VoidCenturyMod.PACKET_HANDLER.sendToServer(new MorphNetwork.MorphSetPacket(new ResourceLocation("voidcentury", "no_such_mob")));
        assertEquals(type, MorphData.readMorph(player));
    }
}
