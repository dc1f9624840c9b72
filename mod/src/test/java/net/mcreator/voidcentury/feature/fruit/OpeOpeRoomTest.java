/*
 * Opens the Ope Ope Room by sending the passive key packet, then closes it with a logout event or
 * a move to another dimension. The result is read through OpeOpeRoom.isOpen and OpeOpeRoom.of. The
 * packet is handled for the session player, so the fruit and max energy must be set on him before
 * it is sent.
 */
package net.mcreator.voidcentury.feature.fruit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.minepiece.init.MinepieceModItems;
import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.ability.DimensionKeys;
import net.mcreator.voidcentury.feature.passive.PassiveNetwork;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** The Ope Ope Room: the passive key opens it with a radius from max energy; logging out, or leaving its dimension, closes it. */
class OpeOpeRoomTest {

    @Test
    void passiveKeyOpensTheRoomAndLogoutClosesIt() {
        Session session = Launcher.start();
        ServerPlayer player = session.player();
        PlayerSkillHelper.setDevilFruit(player, new ItemStack(MinepieceModItems.ITEM_DEVIL_FRUIT_OPE_OPE.get()));
        // A max energy of 600 gives a radius of exactly 15.0, which is checked below.
        PlayerSkillHelper.updatePlayerVariables(player, v -> v.PlayerEnergyMAX = 600);
        VoidCenturyMod.PACKET_HANDLER.sendToServer(new PassiveNetwork(false));
        assertTrue(OpeOpeRoom.isOpen(player));
        assertEquals(15.0, OpeOpeRoom.of(player).orElseThrow().radius());
        // The failure message prints every logged line, so a missing room message can be compared
        // with what was actually logged.
        assertTrue(session.lines().contains("voidcentury.message.room"), String.valueOf(session.lines()));

        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        assertFalse(OpeOpeRoom.isOpen(player));
    }

    @Test
    void leavingTheRoomsDimensionClosesIt() {
        Session session = Launcher.start();
        ServerPlayer player = session.player();
        PlayerSkillHelper.setDevilFruit(player, new ItemStack(MinepieceModItems.ITEM_DEVIL_FRUIT_OPE_OPE.get()));
        VoidCenturyMod.PACKET_HANDLER.sendToServer(new PassiveNetwork(false));
        // One server tick in the same dimension must leave the room open. This shows that the
        // later close comes from the dimension change and not from ticking.
        session.tick(1);
        assertTrue(OpeOpeRoom.isOpen(player), "still in its dimension");
        // Teleports the player to the WANO level at (0, 70, 0). The next tick finds him outside
        // the room's dimension.
        player.m_8999_(session.server().m_129880_(DimensionKeys.WANO), 0, 70, 0, 0F, 0F);
        session.tick(1);
        assertFalse(OpeOpeRoom.isOpen(player));
    }
}
