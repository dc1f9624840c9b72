/*
 * Keeps clients' view of morphs current on the server side across login, respawn and dimension
 * change, and carries a player's morph over to the new player object in the clone event. On login
 * the joining player first receives everyone's morphs, and then their own morph goes to all
 * clients.
 */
package net.mcreator.voidcentury.client;

import net.mcreator.voidcentury.support.MorphData;
import net.mcreator.voidcentury.support.MorphNetwork;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "voidcentury")
public class MorphPlayerEvents {

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            MorphNetwork.sendAllMorphsTo(player);
            MorphNetwork.broadcastMorph(player);
        }
    }

    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            MorphNetwork.broadcastMorph(player);
        }
    }

    @SubscribeEvent
    public static void onDimensionChanged(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            MorphNetwork.broadcastMorph(player);
        }
    }

    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        // Reads from the original player and writes to the new one.
        MorphData.writeMorph(event.getEntity(), MorphData.readMorph(event.getOriginal()));
    }
}
