/*
 * Drives Future Sight through the event bus for one player and one mob created in the player's
 * level. Activation must give the sight effect. After that, an attack whose source entity is the
 * mob is cancelled, and a harmful effect's Applicable event is denied. A second activation
 * straight afterwards must print a cooldown notice, read from the session's output lines.
 */
package net.mcreator.voidcentury.feature.haki;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.entity.bb.BbMobs;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.eventbus.api.Event;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** Future Sight: using it makes the player untouchable by attackers without it and keeps harmful effects off; a second use waits for the cooldown. */
class FutureSightTest {

    @Test
    void sightDodgesAttacksAndHarmUntilItCoolsDown() {
        Session session = Launcher.start();
        ServerPlayer player = session.player();
        Mob foe = BbMobs.FOLLOWER.get().m_20615_(player.m_9236_());
        FutureSight.activate(player);
        assertTrue(FutureSight.hasSightEffect(player));

        // The mob is both the direct and the causing entity, and it was never given sight of its
        // own, so the listener cancels the hit.
        LivingAttackEvent hit = new LivingAttackEvent(player, new DamageSource((Holder<DamageType>) null, foe, foe), 6F);
        MinecraftForge.EVENT_BUS.post(hit);
        assertTrue(hit.isCanceled());
        // The Applicable event's DENY result is how a listener keeps the effect from being added
        // at all.
        MobEffectEvent.Applicable slow = new MobEffectEvent.Applicable(player, new MobEffectInstance(MobEffects.f_19597_, 100, 1));
        MinecraftForge.EVENT_BUS.post(slow);
        assertEquals(Event.Result.DENY, slow.getResult());

        // Remembers how many output lines exist, so the check below reads the first line produced
        // by the second activation and not an older one.
        int seen = session.lines().size();
        FutureSight.activate(player);
        // Only the message key's prefix is compared. The whole line list becomes the failure
        // message.
        assertTrue(session.lines().get(seen).startsWith("s1723"), session.lines().toString());
    }
}
