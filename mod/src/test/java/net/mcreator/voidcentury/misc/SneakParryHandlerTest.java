/*
 * Gives the player observation haki, places a follower two blocks east as the attacker, and posts
 * player ticks between LivingAttackEvents. A cancelled attack event means the blow was parried.
 * Without sneaking, the blow goes through. After sneaking is turned on and one tick is posted, the
 * next blow must be cancelled and the attacker slowed. The player's next hit on the attacker must
 * also rise from 8 to 20. Sneaking is turned off at the end.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.minepiece.init.MinepieceModMobEffects;
import net.mcreator.voidcentury.entity.bb.BbMobs;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import standin.launcher.Launcher;

/** An observer who starts sneaking just before a blow parries it, slows the attacker, and their next hit deals 2.5 times. */
class SneakParryHandlerTest {

    private static boolean attack(ServerPlayer player, Mob attacker) {
        LivingAttackEvent event = new LivingAttackEvent(player, new DamageSource((Holder<DamageType>) null, attacker, attacker), 4F);
        MinecraftForge.EVENT_BUS.post(event);
        // A cancelled event is the parry; the attack amount of 4 is not checked.
        return event.isCanceled();
    }

    @Test
    void sneakingJustBeforeABlowParriesIt() {
        ServerPlayer player = Launcher.start().player();
        player.m_7292_(new MobEffectInstance(MinepieceModMobEffects.OBSERVATION_HAKI.get(), 200, 0));
        Mob attacker = BbMobs.FOLLOWER.get().m_20615_(player.m_9236_());
        attacker.m_6034_(player.m_20185_() + 2, player.m_20186_(), player.m_20189_());
        // A tick while standing comes first, so the handler has seen the player not sneaking
        // before the sneak begins.
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
        assertFalse(attack(player, attacker), "not sneaking");

        player.m_20260_(true);
        // The test relies on this tick to record the start of the sneak before the blow arrives.
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
        assertTrue(attack(player, attacker));
        assertTrue(attacker.m_21023_(MobEffects.f_19597_));
        LivingHurtEvent counter = new LivingHurtEvent(attacker, new DamageSource((Holder<DamageType>) null, player, player), 8F);
        MinecraftForge.EVENT_BUS.post(counter);
        // 8 times 2.5 is exactly 20, so comparing the floats for equality is exact.
        assertEquals(20F, counter.getAmount());
        player.m_20260_(false);
    }
}
