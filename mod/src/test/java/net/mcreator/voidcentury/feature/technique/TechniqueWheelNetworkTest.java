/*
 * Writes the player's selected technique variables, sends an Ask packet to the server, and reads
 * the list the reply leaves in ClientTechniques. A named entry gives one wheel row with its name
 * and slot. Renaming it to the dashed divider empties the list.
 */
package net.mcreator.voidcentury.feature.technique;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.mcreator.voidcentury.client.technique.ClientTechniques;
import net.minecraft.server.level.ServerPlayer;
import standin.launcher.Launcher;

/** The technique wheel's round trip: the client asks, the server lists the player's wheel back, dividers left out. */
class TechniqueWheelNetworkTest {

    @Test
    void askListsTheWheelAndLeavesOutDividers() {
        ServerPlayer player = Launcher.start().player();
        PlayerSkillHelper.updatePlayerVariables(player, v -> { v.PlayerSelectNumber = 3; v.PlayerSelectName = "Pistol"; v.PlayerSelectCost = 5; });
        VoidCenturyMod.PACKET_HANDLER.sendToServer(new TechniqueWheelNetwork.Ask());
        assertEquals(1, ClientTechniques.entries().size());
        assertEquals("Pistol", ClientTechniques.entries().get(0).name());
        // The slot comes back as a double: slot number 3 arrives as 3.0.
        assertEquals(3.0, ClientTechniques.entries().get(0).slot());

        // Only the name changes, so the divider name alone is enough to leave the row out.
        PlayerSkillHelper.updatePlayerVariables(player, v -> v.PlayerSelectName = "-----");
        VoidCenturyMod.PACKET_HANDLER.sendToServer(new TechniqueWheelNetwork.Ask());
        // The second answer replaces the first list rather than adding to it, so the size drops
        // from one to zero.
        assertEquals(0, ClientTechniques.entries().size());
    }
}
