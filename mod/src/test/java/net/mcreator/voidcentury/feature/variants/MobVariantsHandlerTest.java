package net.mcreator.voidcentury.feature.variants;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.entity.bb.BbMobs;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** A mob of a mapped type that joins is replaced by its variant on the next server tick. (Join called directly: the
 *  NpcScaling join listener fails under the placeholder table and stops the post.) */
class MobVariantsHandlerTest {

    @Test
    void mappedMobIsSwappedForItsVariant() {
        Session session = Launcher.start();
        ServerLevel level = session.player().m_284548_();
        MobVariants.setMappedType(List.of(BbMobs.FOLLOWER.get()), false, BbMobs.RAGNIR.get());
        try {
            Mob mob = BbMobs.FOLLOWER.get().m_20615_(level);
            MobVariants.onJoin(new EntityJoinLevelEvent(mob, level));
            session.tick(1);
            assertTrue(mob.m_213877_(), "the original is removed");
            assertTrue(level.addedEntities().stream().anyMatch(e -> e.m_6095_() == BbMobs.RAGNIR.get() && !e.m_213877_()));
        } finally {
            MobVariants.setMappedType(List.of(BbMobs.FOLLOWER.get()), false, null);
        }
    }
}
