/*
 * Covers three paths of Haoshoku Infusion through the event bus. The once-a-second tick check
 * drops a toggled infusion unless its advancement exists on the server and has been granted to the
 * player. A hurt event from an infused striker removes a marked Haki user's regeneration and
 * applies two other effects. Repeated near-fatal hurt events awaken the infusion only once the
 * attacker's bounty makes the blow overwhelming.
 */
package net.mcreator.voidcentury.feature.haki;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Set;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.minecraft.advancements.Advancement;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.nbt.CompoundTag;
import net.mcreator.voidcentury.support.MobEffectRegistry;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import standin.launcher.Launcher;
import standin.launcher.Session;

/**
 * Haoshoku Infusion: the toggled aura is dropped on the once-a-second check while its advancement is not earned,
 * and kept once it is; an infused player's hit breaks a Haki user's regeneration; an overwhelming, near-fatal blow
 * can awaken it.
 */
class HaoshokuInfusionTest {

    @Test
    void unearnedInfusionIsDroppedEarnedIsKept() {
        Session session = Launcher.start();
        ServerPlayer player = session.player();
        // The same tick event is posted twice, so both checks run against the same player state
        // except for what changed in between.
        TickEvent.PlayerTickEvent tick = new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player);
        // A tick count of 20 puts the end-phase tick on the once-a-second check, so one posted
        // event is enough to run it.
        player.f_19797_ = 20;
        HaoshokuInfusion.toggleInfusion(player);
        assertTrue(HaoshokuInfusion.hasInfusionEffect(player));
        MinecraftForge.EVENT_BUS.post(tick);
        assertFalse(HaoshokuInfusion.hasInfusionEffect(player), "not earned");

        // The advancement must exist on the server before it can be granted; it has one criterion,
        // named done.
        session.server().m_129889_().add(HaoshokuInfusion.infusionId, new Advancement(HaoshokuInfusion.infusionId, Set.of("done")));
        PlayerSkillHelper.grantAdvancement(player, HaoshokuInfusion.infusionId.toString());
        // The earlier check dropped the infusion, so it is toggled on again before the next check.
        HaoshokuInfusion.toggleInfusion(player);
        MinecraftForge.EVENT_BUS.post(tick);
        assertTrue(HaoshokuInfusion.hasInfusionEffect(player));
    }

    /**
     * Makes a second player in the same level and adds it to the player list, so it can stand as a
     * real attacking player.
     */
    private static ServerPlayer rival(Session session) {
        ServerPlayer rival = new ServerPlayer(session.server(), session.player().m_284548_(), "Rival");
        session.server().m_6846_().addPlayer(rival);
        return rival;
    }

    @Test
    void anInfusedHitBreaksAHakiUsersRegeneration() {
        Session session = Launcher.start();
        ServerPlayer victim = session.player(), striker = rival(session);
        CompoundTag persisted = new CompoundTag();
        // voidcentury_covenant set to 1 inside PlayerPersisted is what marks the victim as a Haki
        // user here.
        persisted.m_128405_("voidcentury_covenant", 1);
        victim.getPersistentData().m_128365_("PlayerPersisted", persisted);
        // The victim starts with an effect lasting 200 ticks, so its removal below can only come
        // from the hit.
        victim.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 200, 0));
        // The striker gets the same effect that hasInfusionEffect reports, which makes its hit
        // infused.
        striker.m_7292_(new MobEffectInstance(MobEffectRegistry.redBeneficialEffect.get(), 200, 0));
        // The hurt amount is 1, small enough that the result depends on the infusion and not on
        // the damage dealt.
        MinecraftForge.EVENT_BUS.post(new LivingHurtEvent(victim, new DamageSource((Holder<DamageType>) null, striker, striker), 1F));
        assertFalse(victim.m_21023_(MobEffects.f_19605_));
        assertTrue(victim.m_21023_(MobEffects.f_19613_) && victim.m_21023_(MobEffects.f_19597_));
    }

    @Test
    void anOverwhelmingNearFatalBlowCanAwakenHaoshoku() {
        Session session = Launcher.start();
        ServerPlayer player = session.player(), rival = rival(session);
        session.server().m_129889_().add(HaoshokuInfusion.infusionId, new Advancement(HaoshokuInfusion.infusionId, Set.of("done")));
        // Gives the player a bounty of 2e6; the rival keeps its default for now.
        PlayerSkillHelper.updatePlayerVariables(player, v -> v.PlayerBounty = 2e6);
        DamageSource blow = new DamageSource((Holder<DamageType>) null, rival, rival);
        // Each blow is 2 below current health, so it would leave the player at 2; the events are
        // never applied, so health and the blow size stay fixed across the loops.
        float hit = player.m_21223_() - 2;
        // Stops as soon as the infusion awakens; with the rival not overwhelming, all 300 blows
        // must pass without it.
        for (int i = 0; i < 300 && !HaoshokuInfusion.isInfusionActive(player); i++)
            MinecraftForge.EVENT_BUS.post(new LivingHurtEvent(player, blow, hit));
        assertFalse(HaoshokuInfusion.isInfusionActive(player), "a rival with no bounty and no more health does not overwhelm");
        // Raising the rival's bounty to 1e7, five times the player's, is the only change before
        // the second loop.
        PlayerSkillHelper.updatePlayerVariables(rival, v -> v.PlayerBounty = 1e7);
        for (int i = 0; i < 300 && !HaoshokuInfusion.isInfusionActive(player); i++)
            MinecraftForge.EVENT_BUS.post(new LivingHurtEvent(player, blow, hit));
        // At one chance in ten per qualifying blow, 300 blows make a miss very unlikely.
        assertTrue(HaoshokuInfusion.isInfusionActive(player), "one qualifying blow in ten awakens");
    }
}
