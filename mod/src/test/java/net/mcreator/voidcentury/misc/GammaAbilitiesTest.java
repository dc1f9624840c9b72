/*
 * Stores an expiry game time in the player's persistent data under a key taken from StringTable.
 * It then posts a hurt event with the player as attacker and checks whether the new victim got the
 * wither effect. A time one tick in the past must give no wither, and a time ten ticks ahead must
 * give it.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.entity.bb.BbMobs;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import standin.launcher.Launcher;

/** While a player's Gamma mark lasts, each hit they deal withers the victim; once it has run out, hits do not. */
class GammaAbilitiesTest {

    /**
     * Each call spawns a new victim, so any effect found on it can only come from this one hurt
     * event, which has no damage type holder.
     */
    private static Mob hit(ServerPlayer player) {
        Mob victim = BbMobs.FOLLOWER.get().m_20615_(player.m_9236_());
        MinecraftForge.EVENT_BUS.post(new LivingHurtEvent(victim, new DamageSource((Holder<DamageType>) null, player, player), 2F));
        return victim;
    }

    @Test
    void markedHitsWither() {
        ServerPlayer player = Launcher.start().player();
        long now = player.m_9236_().m_46467_();
        // The value now - 1 lies just past the mark's end, which checks that a time already passed
        // counts as expired.
        player.getPersistentData().m_128356_(StringTable.getString(3410), now - 1);
        assertFalse(hit(player).m_21023_(MobEffects.f_19615_), "the mark ran out");
        player.getPersistentData().m_128356_(StringTable.getString(3410), now + 10);
        assertTrue(hit(player).m_21023_(MobEffects.f_19615_));
        // The key is removed so the mark does not carry over to later code using the same player.
        player.getPersistentData().m_128473_(StringTable.getString(3410));
    }
}
