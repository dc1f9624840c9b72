/*
 * Arms the stun for the player and then posts attack events with the player as attacker. An attack
 * on the player itself is never cancelled. An attack on a mob is cancelled and leaves the stun
 * effect on it. After the session runs one tick, an attack on a new mob goes through, so arming
 * lasts only until that tick ends.
 */
package net.mcreator.voidcentury.feature.haki;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.minepiece.init.MinepieceModMobEffects;
import net.mcreator.voidcentury.entity.bb.BbMobs;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** The Haoshoku stun: while armed, an attack on another is cancelled and stuns it; never its own source; disarmed at the tick's end. */
class HaoshokuStunTest {

    /**
     * Returns whether any listener cancelled a 1-damage attack on the victim whose direct and
     * causing entity is the attacker.
     */
    private static boolean attackCancelled(LivingEntity victim, ServerPlayer attacker) {
        LivingAttackEvent event = new LivingAttackEvent(victim, new DamageSource((Holder<DamageType>) null, attacker, attacker), 1.0F);
        MinecraftForge.EVENT_BUS.post(event);
        return event.isCanceled();
    }

    @Test
    void armedStunCancelsAttackUntilTickEnd() {
        Session session = Launcher.start();
        ServerPlayer source = session.player();
        LivingEntity victim = BbMobs.FOLLOWER.get().m_20615_(source.m_9236_());
        HaoshokuStun.startStunFor(source, 40);
        // The self-attack is checked first, so a wrong stun on the source would show before the
        // real victim is hit.
        assertFalse(attackCancelled(source, source), "the source is never stunned by its own stun");
        assertTrue(attackCancelled(victim, source));
        assertTrue(victim.m_21023_(MinepieceModMobEffects.STUN.get()));

        // One tick ends the armed window. A fresh mob is used next, so the stun already on the
        // first mob plays no part.
        session.run("tick 1");
        LivingEntity other = BbMobs.FOLLOWER.get().m_20615_(source.m_9236_());
        assertFalse(attackCancelled(other, source));
    }
}
