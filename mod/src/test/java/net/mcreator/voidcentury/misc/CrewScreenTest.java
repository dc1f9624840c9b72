/*
 * Walks the crew screen flow from the host's crew settings screen. The server player is given a
 * crew name, then the local client player presses through the settings screen to reach the crew
 * screen. The server-side crew view must show the captain as the only member, and must report
 * recruiting open after the tab and open buttons are pressed. A chat command naming a format
 * rather than a colour must leave the colour index at -1.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;

import net.mcreator.minepiece.client.gui.GUIPiratesSetting2Screen;
import net.mcreator.minepiece.network.MinepieceModVariables;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.InventoryMenu;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** The crew screen, opened from the host's crew settings: its captain opens recruiting on the server, and reopening shows it. */
class CrewScreenTest {

    @Test
    void captainOpensRecruitingAndSeesItAgain() {
        Session session = Launcher.start();
        ServerPlayer player = session.player();
        // A crew name in the host's player variables is what lets asking found the crew on the
        // server.
        player.getCapability(MinepieceModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(v -> v.pirates_crew_name = "Straw");
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer local = new LocalPlayer(new ClientLevel(), new GameProfile(UUID.randomUUID(), "Dev"));
        mc.f_91074_ = local;
        try {
            Screen crew = openCrew(local);
            assertEquals(List.of("Dev"), CrewCommands.view(player).getMembers(), "asking founds the host crew, its captain in it");
            // The tab button swaps the current screen, so the next press looks up "s669" on
            // whatever screen is now shown.
            press(crew, "gui.voidcentury.crew.tab.s565");
            press(mc.f_91080_, "s669");
            assertTrue(CrewCommands.view(player).isOpen());
            session.runCommand("crew color bold");
            assertEquals(-1, CrewCommands.view(player).getColorIndex(), "a format is no colour");
            mc.m_91152_(null);
            // Reopening after closing must show the "s668" button, which press finds or fails on.
            press(openCrew(local), "s668");
        } finally {
            // Opening the screen with the empty crew resets what it shows, so later tests don't
            // see this crew.
            CrewScreen.open(CrewModel.Crew.EMPTY);
            mc.m_91152_(null);
            mc.f_91074_ = null;
        }
    }

    /**
     * Sets the host settings screen, presses its "s631" button, asserts that the result is a crew
     * screen and returns it.
     */
    private static Screen openCrew(LocalPlayer local) {
        Minecraft mc = Minecraft.m_91087_();
        mc.m_91152_(new GUIPiratesSetting2Screen(new InventoryMenu(), local.m_150109_(), Component.m_237113_("crew")));
        press(mc.f_91080_, "s631");
        return assertInstanceOf(CrewScreen.class, mc.f_91080_);
    }

    private static void press(Screen screen, String label) {
        screen.children().stream().filter(w -> w instanceof Button b && b.m_6035_().getString().equals(label))
                .map(w -> (Button) w).findFirst().orElseThrow(() -> new AssertionError("no button " + label)).m_5691_();
    }
}
