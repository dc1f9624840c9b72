/*
 * Posts damage events against the player from a KaidouEntity built on a throwaway entity type, and
 * reads the two injury effects back through injured. Two hundred hits of 1.0 must leave neither
 * effect. Hits of 6.0 are then sent until the first injury, up to 400, since an injury only comes
 * now and then. When the slow effect was the one given, the player is ticked once after
 * m_6858_(true), and m_20142_ must then read false.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.minepiece.entity.KaidouEntity;
import net.mcreator.voidcentury.support.MobEffectRegistry;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import standin.launcher.Launcher;

/** Heavy hits from a mob now and then leave an injury (slowed, no sprinting) or a bleed; light hits never do. */
class DodgeEffectHandlerTest {

    @Test
    void heavyHitsInjureAndAnInjuredPlayerCannotSprint() {
        ServerPlayer player = Launcher.start().player();
        KaidouEntity mob = EntityType.Builder.<KaidouEntity>m_20704_(KaidouEntity::new, MobCategory.MONSTER).m_20712_("dodge_test_mob").m_20615_(player.m_9236_());
        DamageSource byMob = new DamageSource((Holder<DamageType>) null, mob, mob);
        // Two hundred light hits make it very unlikely that an occasional injury from 1.0 damage
        // would go unnoticed.
        for (int i = 0; i < 200; i++)
            MinecraftForge.EVENT_BUS.post(new LivingDamageEvent(player, byMob, 1.0F));
        assertFalse(injured(player), "light hits do nothing");
        // The loop stops at the first injury, so the effect found is whichever one that hit gave;
        // the cap of 400 keeps the test from hanging if no injury ever comes.
        for (int i = 0; i < 400 && !injured(player); i++)
            MinecraftForge.EVENT_BUS.post(new LivingDamageEvent(player, byMob, 6.0F));
        assertTrue(injured(player));
        // A bleed alone skips this branch, so the sprint check only runs on some draws.
        if (player.m_21023_(MobEffectRegistry.harmfulSlowEffect.get())) {
            player.m_6858_(true);
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
            assertFalse(player.m_20142_());
        }
    }

    /**
     * True while either the slow effect or bleed is on the player.
     */
    private static boolean injured(ServerPlayer player) {
        return player.m_21023_(MobEffectRegistry.harmfulSlowEffect.get()) || player.m_21023_(MobEffectRegistry.bleed.get());
    }
}
