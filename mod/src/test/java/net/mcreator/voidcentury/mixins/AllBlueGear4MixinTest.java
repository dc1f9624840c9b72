/*
 * Calls two private static hooks of AllBlueGear4Mixin through reflection, with the arguments the
 * mixin declares. The choice hook is given its own CallbackInfo each time and cancels it when the
 * player's bounty is below the cost of the Gear 4 story. The bounty hook returns a raised bounty
 * for a server player, and the raw value when no entity is given. The player's original bounty is
 * saved first and always put back.
 */
package net.mcreator.voidcentury.mixins;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Method;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import net.mcreator.minepiece.network.MinepieceModVariables;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import standin.launcher.Launcher;

/** The All Blue Gear 4 hooks: the transformation waits for the Gear 4 story's cost, and a player's bounty reads at least 1M there. */
class AllBlueGear4MixinTest {

    @Test
    void gearFourWaitsForTheStoryCost() throws Exception {
        ServerPlayer player = Launcher.start().player();
        // Both hooks are private, so they are found by name and parameter types and made
        // accessible before use.
        Method choice = AllBlueGear4Mixin.class.getDeclaredMethod("voidcentury$choice", LevelAccessor.class, Entity.class, CallbackInfo.class);
        Method bounty = AllBlueGear4Mixin.class.getDeclaredMethod("voidcentury$ourBounty", MinepieceModVariables.PlayerVariables.class, LevelAccessor.class, Entity.class);
        choice.setAccessible(true);
        bounty.setAccessible(true);
        // The original bounty is saved so that the finally block can put it back.
        double before = PlayerSkillHelper.getBounty(player);
        try {
            PlayerSkillHelper.setBounty(player, 0);
            // Each call gets a fresh cancellable CallbackInfo, so one result cannot leak into the
            // next.
            CallbackInfo poor = new CallbackInfo("execute", true);
            choice.invoke(null, player.m_284548_(), player, poor);
            assertTrue(poor.isCancelled(), "below the story's cost");
            // 6.0E8 is enough to pay the story's cost, so this call does not cancel.
            PlayerSkillHelper.setBounty(player, 6.0E8);
            CallbackInfo rich = new CallbackInfo("execute", true);
            choice.invoke(null, player.m_284548_(), player, rich);
            assertFalse(rich.isCancelled());

            MinepieceModVariables.PlayerVariables vars = new MinepieceModVariables.PlayerVariables();
            vars.PlayerBounty = 250_000;
            // A stored bounty of 250,000 is raised to the floor of 1,000,000 for a server player.
            assertEquals(1_000_000.0, bounty.invoke(null, vars, player.m_284548_(), player));
            // With no entity given, the stored 250,000 comes back unchanged.
            assertEquals(250_000.0, bounty.invoke(null, vars, player.m_284548_(), null), "not a server player: read as it is");
        } finally {
            PlayerSkillHelper.setBounty(player, before);
        }
    }
}
