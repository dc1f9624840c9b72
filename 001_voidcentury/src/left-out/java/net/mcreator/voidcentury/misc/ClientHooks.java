/*
 * Static entry points that each build one client screen and pass it to the shared open helper,
 * which hands it to the client instance in a single call; callers only choose the screen and
 * supply its argument.
 */
package net.mcreator.voidcentury.misc;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.InteractionHand;

// Helpers that open the mod's client screens.
public final class ClientHooks {
    private ClientHooks() {
    }

    private static void open(Screen screen) {
        Minecraft.m_91087_().m_91152_(screen);
    }

    public static void openConfig() {
        open(new ConfigScreen(null));
    }

    public static void openSpawnEntity() {
        open(new SpawnEntityScreen());
    }

    public static void openOrganization() {
        open(new OrganizationScreen());
    }

    /**
     * The portal mode here and the hand in openEntityCard go straight to the screen constructors,
     * while the config and help screens get null.
     */
    public static void openPortal(PortalItem.PortalMode mode) {
        open(new PortalScreen(mode));
    }

    public static void openHelp() {
        open(new HelpScreen(null));
    }

    public static void openStory() {
        open(new StoryScreen());
    }

    public static void openEntityCard(InteractionHand hand) {
        open(new EntityCardScreen(hand));
    }

    public static void openWorldMap() {
        open(new WorldMapScreen());
    }
}
