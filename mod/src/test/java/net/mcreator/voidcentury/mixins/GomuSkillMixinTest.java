/*
 * Selects the Red Hawk technique through the combo count and fires SkillGomuGomuHakMixin's
 * techniques hook twice, with bounties of 1E06 and 6E08. The low bounty must leave the callback
 * uncancelled and no hold active. The high one must cancel the host's skill and leave
 * CombatHelper's hold active on the player.
 */
package net.mcreator.voidcentury.mixins;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Method;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import net.mcreator.voidcentury.feature.fruit.GomuGomu;
import net.mcreator.voidcentury.support.CombatHelper;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import standin.launcher.Launcher;

/** The hak Gomu skill hook, called the way the injection at the head of the host's skill procedure calls it. */
class GomuSkillMixinTest {

    /**
     * Reports whether the hook cancelled the callback; the callback is built cancellable so the
     * hook can cancel without Mixin throwing.
     */
    private static boolean useSkill(ServerPlayer player) throws Exception {
        Method hook = SkillGomuGomuHakMixin.class.getDeclaredMethod("voidcentury$techniques", LevelAccessor.class,
                double.class, double.class, double.class, Entity.class, CallbackInfo.class);
        hook.setAccessible(true);
        CallbackInfo ci = new CallbackInfo("execute", true);
        hook.invoke(null, player.m_284548_(), 0.0, 0.0, 0.0, player, ci);
        return ci.isCancelled();
    }

    @Test
    void redHawkReplacesTheStockSkillOnlyWithTheBounty() throws Exception {
        ServerPlayer player = Launcher.start().player();
        // The combo count carries the technique id, which is how this test puts Red Hawk in the
        // chosen slot for the hook to see.
        PlayerSkillHelper.setComboCount(player, GomuGomu.redHawkTechniqueId);
        PlayerSkillHelper.setBounty(player, 1E06);
        assertFalse(useSkill(player), "too small a bounty: the stock skill runs");
        assertFalse(CombatHelper.isHoldActive(player));

        // The same player is reused and only the bounty changes, which places the hook's bounty
        // threshold above 1E06 and at or below 6E08.
        PlayerSkillHelper.setBounty(player, 6E08);
        assertTrue(useSkill(player), "Red Hawk fired: the stock skill is cancelled");
        assertTrue(CombatHelper.isHoldActive(player), "the released pistol holds the player");
    }
}
