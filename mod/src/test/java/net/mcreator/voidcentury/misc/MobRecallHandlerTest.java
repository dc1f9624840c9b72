/*
 * Spawns a chopper flagged in persistent data under a string-table key, 100 blocks along x from
 * the launcher's player, sets its tick count to 6000 and posts one living tick, then measures its
 * horizontal distance to the player.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.entity.bb.BbMobs;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;
import standin.launcher.Launcher;

/** Every 6000 ticks a flagged mob far from the nearest player jumps to 8-18 blocks from that player. */
class MobRecallHandlerTest {

    @Test
    void flaggedMobJumpsNearThePlayer() {
        ServerPlayer player = Launcher.start().player();
        Mob mob = BbMobs.chopper.get().m_20615_(player.m_9236_());
        mob.getPersistentData().m_128379_(StringTable.getString(4810), true);
        mob.m_6034_(player.m_20185_() + 100, player.m_20186_(), player.m_20189_());
        player.m_9236_().m_7967_(mob);
        // 6000 is the recall period, so this single tick is a recall tick.
        mob.f_19797_ = 6000;
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(mob));
        double dx = mob.m_20185_() - player.m_20185_(), dz = mob.m_20189_() - player.m_20189_();
        double distance = Math.sqrt(dx * dx + dz * dz);
        // The bounds 7 and 19 leave a block of slack on each side of the 8 to 18 range.
        assertTrue(distance >= 7 && distance <= 19, "now " + distance + " blocks from the player");
    }
}
