/*
 * Posts living attack events from a mob against a player with Observation Haki level 6. The result
 * is read through cancellation, HakiState and AutoDodge.getPerfectDodges. state.level holds the
 * dodge charge, which the test sets by hand. toggleAutoDodge flips auto-dodge, which starts on.
 */
package net.mcreator.voidcentury.feature.haki;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.minepiece.init.MinepieceModAttributes;
import net.mcreator.voidcentury.entity.bb.BbMobs;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import standin.launcher.Launcher;

/** Auto-dodge: with Observation Haki 4+ and a dodge charge, a much weaker attacker's blow is dodged (a charge spent, a short cooldown, a perfect dodge counted); with auto-dodge switched off it lands. */
class AutoDodgeTest {

    /**
     * Returns true when the blow was dodged, because a dodge cancels the attack event. The damage
     * source names the mob as both cause and direct attacker, for 4 damage.
     */
    private static boolean hit(ServerPlayer player, Mob attacker) {
        LivingAttackEvent event = new LivingAttackEvent(player, new DamageSource((Holder<DamageType>) null, attacker, attacker), 4F);
        MinecraftForge.EVENT_BUS.post(event);
        return event.isCanceled();
    }

    @Test
    void strongObserverDodgesOncePerCharge() {
        ServerPlayer player = Launcher.start().player();
        // Level 6 meets the 4+ requirement.
        player.m_21051_(MinepieceModAttributes.OBSERVATION_HAKI_LEVEL.get()).m_22100_(6);
        Mob brute = BbMobs.FOLLOWER.get().m_20615_(player.m_9236_());
        // The mob stands two blocks from the player.
        brute.m_6034_(player.m_20185_() + 2, player.m_20186_(), player.m_20189_());
        HakiState state = HakiState.getState(player);
        state.level = 1;

        assertTrue(hit(player, brute));
        assertEquals(0, state.level, "a charge is spent");
        assertEquals(1, AutoDodge.getPerfectDodges(player));
        // The charge is now 0 and the cooldown is running, so the same blow lands.
        assertFalse(hit(player, brute), "cooling down, and no charge left");

        state.level = 1;
        // Charge and cooldown are reset so that only the toggle can stop the dodge.
        state.cooldown = 0;
        HakiState.toggleAutoDodge(player);
        assertFalse(hit(player, brute), "auto-dodge off");
    }
}
