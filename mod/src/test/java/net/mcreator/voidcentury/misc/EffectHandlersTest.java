/*
 * Gives the player a bounty of 100,000,000, posts an Added event for a gear effect of 600 ticks,
 * and checks that the effect's own duration was rescaled in place.
 */
package net.mcreator.voidcentury.misc;

import net.mcreator.voidcentury.support.PlayerSkillHelper;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import net.mcreator.minepiece.init.MinepieceModMobEffects;
import net.mcreator.minepiece.network.MinepieceModVariables;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** Part 001's effect handlers: the gear effect lasts longer with a high bounty. */
class EffectHandlersTest {

    @Test
    void gearEffectIsLengthenedByBounty() {
        Session session = Launcher.start();
        session.player().getCapability(MinepieceModVariables.PLAYER_VARIABLES_CAPABILITY).ifPresent(v -> v.PlayerBounty = 100_000_000.0);
        MobEffectInstance gear = new MobEffectInstance(MinepieceModMobEffects.GEAR.get(), 600, 0);
        MinecraftForge.EVENT_BUS.post(new MobEffectEvent.Added(session.player(), null, gear, null));
        // The expected length is 600 times durationMultiplier of the bounty read back, cast to
        // int, so it truncates; a multiplier of 1.25 would give 750.
        assertEquals((int) (600 * EffectDurationHandler.durationMultiplier(PlayerSkillHelper.getBounty(session.player()))), gear.m_19557_());
        // This rejects a multiplier of 1 or less, which the check above would still accept.
        assertEquals(true, gear.m_19557_() > 600, "a bounty above 10M lengthens the effect");
    }
}
