/*
 * Runs on client login: it registers AnimationMirror, then sends the camera ratio and offset to
 * the server in a HitboxSizePacket and calls a method on the local player.
 */
package net.mcreator.voidcentury.misc;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.ability.CameraSettings;
import net.mcreator.voidcentury.support.MorphNetwork;
import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT)
public final class ClientInfoSender {
  private ClientInfoSender() {}

  @SubscribeEvent
  public static void onLogin(ClientPlayerNetworkEvent.LoggingIn event) {
    AnimationMirror.register();
    sendClientInfo();
  }

  public static void sendClientInfo() {
    Minecraft mc = Minecraft.m_91087_();
    // Without a connection no packet can be sent, so the method returns before touching the
    // player.
    if (mc.m_91403_() == null) return;

    VoidCenturyMod.PACKET_HANDLER.sendToServer(
        new MorphNetwork.HitboxSizePacket(
            CameraSettings.getRatio(),
            CameraSettings.getOffset()
        )
    );

    // During login the local player can still be null, so it is checked separately from the
    // connection.
    if (mc.f_91074_ != null) {
      mc.f_91074_.m_6210_();
    }
  }
}
