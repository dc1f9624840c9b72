/*
 * Moves every mob in the level the player just left whose persistent data carries that player's
 * UUID under "CONVENE_UUID" into the player's new level, scattered around the player. The handler
 * runs once per dimension change and keeps no state of its own, so a mob is matched only while
 * that tag stays on it.
 */
package net.mcreator.voidcentury.feature.crew;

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
 * Convened crew follows across dimensions: on every dimension change, all mobs
 * in the old level tagged with the player's UUID are teleported next to them.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class CrewFollow {

    /** Max formation offset per axis, in blocks. */
    private static final double FOLLOW_SPREAD = 2.0D;

    private CrewFollow() {
    }

    /**
     * Runs after the change, so the player's current level is already the destination and the
     * event's origin key names the level to search.
     */
    @SubscribeEvent
    public static void onChangeDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        MinecraftServer server = player.m_20194_();
        if (server == null) return;
        ServerLevel fromLevel = server.m_129880_(event.getFrom());
        ServerLevel toLevel = player.m_284548_();
        // A missing origin level, or an origin equal to the destination, leaves nothing to move.
        if (fromLevel == null || fromLevel == toLevel) return;

        String captain = player.m_20149_();
        // Only mobs whose stored tag string equals the player's UUID string are taken; untagged
        // mobs or mobs tagged for another player fail the equals test.
        for (Mob crew : fromLevel.m_143280_(
                EntityTypeTest.m_156916_(Mob.class),
                mob -> captain.equals(mob.getPersistentData().m_128461_("CONVENE_UUID")))) {
            // Each mob draws its own random offsets: a draw of 0.75 gives (0.75 - 0.5) * 2 * 2.0 =
            // 1 block from the player on that axis.
            double x = player.m_20185_() + (crew.m_217043_().m_188500_() - 0.5D) * 2.0D * FOLLOW_SPREAD;
            double z = player.m_20189_() + (crew.m_217043_().m_188500_() - 0.5D) * 2.0D * FOLLOW_SPREAD;
            // The mob takes the player's height, yaw and pitch, and is passed an empty set of
            // flags.
            crew.m_264318_(toLevel, x, player.m_20186_(), z, Set.of(), player.m_146908_(), player.m_146909_());
        }
    }
}
