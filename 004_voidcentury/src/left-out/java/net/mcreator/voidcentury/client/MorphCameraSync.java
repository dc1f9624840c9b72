package net.mcreator.voidcentury.client;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.feature.morph.MorphRenderer;
import net.mcreator.voidcentury.support.ClientSettings;
import net.mcreator.voidcentury.support.MorphNetwork;
import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT)
/**
 * Handles
 * - morph state on player login
 * - morph camera sync
 */
public final class MorphCameraSync {

    // Disables constructor
    private MorphCameraSync() {}

    @SubscribeEvent
    /**
     * On player login, resets morph rendering and syncs morph state to server
     */
    public static void onLogin(ClientPlayerNetworkEvent.LoggingIn e) {
        // Rendering state is cleared before the sync so nothing from a previous session is drawn
        // with the new hitbox.
        MorphRenderer.reset();
        syncMorphToServer();
    }

    /**
     * Syncs morph state and camera settings to server
     */
    public static void syncMorphToServer() {
        Minecraft mc = Minecraft.m_91087_();
        // Not connected to a server
        if (mc.m_91403_() == null) return;
        // The server is told the current scale and offset so its hitbox agrees with the client's.
        VoidCenturyMod.PACKET_HANDLER.sendToServer(
            new MorphNetwork.HitboxSizePacket(ClientSettings.getScale(), ClientSettings.getOffset()));
        // Recompute the local player's dimensions
        if (mc.f_91074_ != null) {
            // Dimensions are refreshed locally right away rather than waiting for the server to
            // answer.
            mc.f_91074_.m_6210_();
        }
    }
}
