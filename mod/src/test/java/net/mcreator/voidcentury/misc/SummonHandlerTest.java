/*
 * Spawns a summoner at the origin and posts a finalize-spawn event, first with the natural type
 * and then with the egg type. One tick follows each event, because companions appear on the next
 * tick rather than during the event. The test removes the companions and the summoner at the end.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.entity.bb.BbMobs;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** A summoner hatched from its egg brings its six companions on the next tick, all of one instance seed; spawned otherwise it comes alone. */
class SummonHandlerTest {

    /**
     * Counts mobs within 8 of the summoner whose form id ends in _companion. A mob with no form
     * gets null from getForm and is skipped before id() is read, and the summoner itself is
     * excluded.
     */
    private static List<Mob> companions(ServerLevel level, Mob summoner) {
        return level.m_6443_(Mob.class, summoner.m_20191_().m_82400_(8), mob -> mob != summoner
                && BbMobs.getForm(mob.m_6095_()) != null && BbMobs.getForm(mob.m_6095_()).id().endsWith("_companion"));
    }

    @Test
    void anEggSummonerBringsSixCompanions() {
        Session session = Launcher.start();
        ServerLevel level = session.player().m_284548_();
        Mob summoner = BbMobs.SUMMONER.get().m_20615_(level);
        summoner.m_6021_(0, 64, 0);
        level.m_7967_(summoner);
        MinecraftForge.EVENT_BUS.post(new MobSpawnEvent.FinalizeSpawn(summoner, MobSpawnType.NATURAL));
        session.tick(1);
        assertEquals(0, companions(level, summoner).size(), "not from its egg");

        MinecraftForge.EVENT_BUS.post(new MobSpawnEvent.FinalizeSpawn(summoner, MobSpawnType.SPAWN_EGG));
        session.tick(1);
        List<Mob> companions = companions(level, summoner);
        assertEquals(6, companions.size());
        // The summoner's seed is read under one key and each companion's under
        // minepiece_instance_seed, so equality shows the value was carried across to every
        // companion.
        double seed = summoner.getPersistentData().m_128459_(StringTable.getString(2178));
        for (Mob companion : companions) {
            assertEquals(seed, companion.getPersistentData().m_128459_("minepiece_instance_seed"));
            companion.m_146870_();
        }
        summoner.m_146870_();
    }
}
