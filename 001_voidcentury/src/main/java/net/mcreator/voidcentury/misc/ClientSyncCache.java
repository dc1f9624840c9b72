package net.mcreator.voidcentury.misc;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-side cache of float values for other players, keyed by UUID. The local
 * player's values come from ArmamentStats. Cleared and resent on login.
 */
@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT)
public final class ClientSyncCache {

    /**
     * Entries are removed only on login, so players who leave stay cached until the next session.
     */
    private static final Map<UUID, float[]> cache = new HashMap<>();

    private ClientSyncCache() {
    }

    public static void store(UUID uuid, float[] vals) {
        Minecraft mc = Minecraft.m_91087_();
        // Skip the local player — their values are always read from ArmamentStats directly
        if (mc.f_91074_ != null && uuid.equals(mc.f_91074_.m_20148_()))
            return;
        // Stores the array as passed, without copying. A later store for the same UUID replaces
        // it.
        cache.put(uuid, vals);
    }

    public static float[] getFloats(Entity entity) {
        if (entity instanceof Player player) {
            if (player == Minecraft.m_91087_().f_91074_)
                return ArmamentStats.getStats();
            // Null until a sync for that player has arrived.
            return cache.get(player.m_20148_());
        }
        // Non-players have no values.
        return null;
    }

    public static void sendSync() {
        // Nothing is sent while m_91403_ returns null.
        if (Minecraft.m_91087_().m_91403_() != null)
            VoidCenturyMod.PACKET_HANDLER.sendToServer(new FloatSyncPacket.Message(ArmamentStats.getStats()));
    }

    @SubscribeEvent
    public static void onLogin(ClientPlayerNetworkEvent.LoggingIn event) {
        // Cleared before sending, so values from a previous session are never returned.
        cache.clear();
        sendSync();
    }

}
