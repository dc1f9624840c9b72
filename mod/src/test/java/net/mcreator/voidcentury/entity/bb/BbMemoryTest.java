/*
 * Reuses the bare Character mob from BbSeaWeaknessTest under a host-mod type id and drives the
 * memory handler with living ticks posted by hand. It first sets and clears a target, then
 * replaces the remembered id with one that no entity has, and finally posts a join event and reads
 * the follow-range base value.
 */
package net.mcreator.voidcentury.entity.bb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import standin.launcher.Launcher;

/** Target memory: a character remembers its target and takes it back after losing it; a forgotten (gone) target is dropped; a
 *  character joining a level follows from at least 100 blocks. */
class BbMemoryTest {

    @Test
    void lostTargetIsRecovered() {
        ServerPlayer player = Launcher.start().player();
        EntityType<BbSeaWeaknessTest.Character> type = EntityType.Builder.<BbSeaWeaknessTest.Character>m_20704_(null, MobCategory.MONSTER).m_20699_(0.6F, 1.8F).m_20712_("minepiece:sommers");
        BbSeaWeaknessTest.Character mob = new BbSeaWeaknessTest.Character(type, player.m_9236_());
        mob.setPos(player.m_20185_() + 3, player.m_20186_(), player.m_20189_());
        mob.f_19797_ = 3;

        mob.m_6710_(player);
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(mob));
        // The target is cleared after one tick has recorded it, and the next tick must restore it
        // from the stored memory.
        mob.m_6710_(null);
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(mob));
        assertSame(player, mob.m_5448_());

        // A random UUID matches no entity in the level, so the handler must drop this memory
        // instead of restoring a target.
        mob.getPersistentData().m_128362_("voidcentury_memory", java.util.UUID.randomUUID());
        mob.m_6710_(null);
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(mob));
        assertNull(mob.m_5448_());

        MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(mob, player.m_9236_()));
        // The base value is compared exactly, so a handler that raises it above 100 would fail
        // this check as well.
        assertEquals(100.0, mob.m_21051_(Attributes.f_22277_).m_22115_());
    }
}
