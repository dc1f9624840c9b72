/*
 * When a server player changes dimension, finds every mob in the level they left whose persistent
 * data holds the player's id string under a fixed key, and moves each one into the player's new
 * level. The mobs land at the player's height with the player's two rotation values, scattered on
 * x and z within spreadRadius of the player.
 */
package net.mcreator.voidcentury.misc;

import java.util.List;
import java.util.Set;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.entity.EntityTypeTest;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Brings mobs tagged with a player's id along when that player changes
 * dimension; they land a few blocks around the player.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class DimensionMobFollower {
    /** Half-width of the square around the player in which the mobs land. */
    private static final double spreadRadius = 2.0;

    private DimensionMobFollower() {
    }

    @SubscribeEvent
    public static void onChangeDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        MinecraftServer server = player.m_20194_();
        if (server == null) return;
        ServerLevel origin = server.m_129880_(event.getFrom());
        ServerLevel destination = player.m_284548_();
        // Nothing moves if the level left cannot be resolved or is the same level the player is
        // now in.
        if (origin == null || origin == destination) return;
        String ownerId = player.m_20149_();
        List<? extends Mob> pets = origin.m_143280_(EntityTypeTest.m_156916_(Mob.class),
                mob -> ownerId.equals(mob.getPersistentData().m_128461_(StringTable.getString(2481))));
        for (Mob mob : pets) {
            // Each axis takes its own draw, scaled by twice the radius: a draw of 0.75 gives +1
            // block, and 0.25 gives -1.
            double x = player.m_20185_() + (mob.m_217043_().m_188500_() - 0.5) * 2 * spreadRadius;
            double z = player.m_20189_() + (mob.m_217043_().m_188500_() - 0.5) * 2 * spreadRadius;
            mob.m_264318_(destination, x, player.m_20186_(), z, Set.of(),
                    player.m_146908_(), player.m_146909_());
        }
    }
}
