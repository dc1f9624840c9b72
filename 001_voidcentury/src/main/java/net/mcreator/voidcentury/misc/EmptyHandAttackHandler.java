/*
 * Hands empty-handed left-click attacks to the server when AttackPackets allows them, unless the
 * crosshair is on a block. Cancelling the event with swing turned off stops the client's own
 * attack and arm swing, and the AttackPacket asks the server to handle the attack instead.
 */
package net.mcreator.voidcentury.misc;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(
        modid = "voidcentury",
        value = {Dist.CLIENT}
)
public final class EmptyHandAttackHandler {
    private EmptyHandAttackHandler() {
    }

    @SubscribeEvent
    public static void onClick(InputEvent.InteractionKeyMappingTriggered event) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (event.isAttack() && player != null && player.m_21205_().m_41619_() && AttackPackets.isAttackAllowed(player)) {
            HitResult target = Minecraft.m_91087_().f_91077_;
            // Block hits pass through untouched so mining still works; misses and entity hits are
            // taken over.
            if (target == null || target.m_6662_() != HitResult.Type.BLOCK) {
                event.setSwingHand(false);
                event.setCanceled(true);
                VoidCenturyMod.PACKET_HANDLER.sendToServer(new AttackPackets.AttackPacket());
            }
        }
    }
}
