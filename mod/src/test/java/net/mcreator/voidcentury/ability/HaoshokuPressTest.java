/*
 * Calls the press handler directly, twice, against one Chopper placed three blocks east of the
 * player. The first press uses default variables and must not stun the mob. The second comes after
 * battle mode is switched on and the player is given a strong sovereign haki effect, and it must
 * stun the mob.
 */
package net.mcreator.voidcentury.ability;

import net.mcreator.voidcentury.support.PlayerSkillHelper;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.minepiece.init.MinepieceModMobEffects;
import net.mcreator.voidcentury.entity.bb.BbMobs;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Mob;
import standin.launcher.Launcher;

/** The haoshoku key's press (HaoshokuKeyMixin): in battle mode, a strong haoshoku stuns the weaker ones nearby. */
class HaoshokuPressTest {

    @Test
    void strongHaoshokuStunsANearbyMob() {
        ServerPlayer player = Launcher.start().player();
        ServerLevel level = player.m_284548_();
        Mob mob = BbMobs.chopper.get().m_20615_(level);
        // Three blocks along x puts the mob near the player. It is then added to the level so the
        // press can find it.
        mob.m_7678_(player.m_20185_() + 3, player.m_20186_(), player.m_20189_(), 0F, 0F);
        level.m_7967_(mob);

        HaoshokuPressHandler.applyPress(player);
        assertFalse(mob.m_21023_(MinepieceModMobEffects.STUN.get()), "not in battle mode");

        // ifPresent sets the flag only when the player has the variables. Without them the stun
        // below would not happen.
        PlayerSkillHelper.getPlayerVariables(player).ifPresent(vars -> vars.PlayerBattleMode = true);
        // Amplifier 14 for 600 ticks is what makes this haoshoku the strong one. The first press
        // had no such effect.
        player.m_7292_(new MobEffectInstance(MinepieceModMobEffects.SOVEREIGN_HAKI.get(), 600, 14));
        HaoshokuPressHandler.applyPress(player);
        assertTrue(mob.m_21023_(MinepieceModMobEffects.STUN.get()));
    }
}
