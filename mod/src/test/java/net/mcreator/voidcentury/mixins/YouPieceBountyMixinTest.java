/*
 * Calls YouPieceBountyMixin's private static applyLadder by reflection with a fresh cancellable
 * callback and reports its answer, or null when the hook left the callback uncancelled. One
 * started session and player run through the bounty values, first in the player's starting world
 * and then after moving into DimensionKeys.RAIDS. The player's bounty and story progress change
 * between steps, so the order of the asserts matters.
 */
package net.mcreator.voidcentury.mixins;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.lang.reflect.Method;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import net.mcreator.voidcentury.ability.DimensionKeys;
import net.mcreator.voidcentury.misc.StoryProgress;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.minecraft.server.level.ServerPlayer;
import standin.launcher.Launcher;
import standin.launcher.Session;

/**
 * YouPiece's bounty requirements, hooked as the mixin would: the 400k and 500k steps ask for the story (its bounty
 * cost outside the raid world, its unlock inside), the 3M step for raid entry (refused inside the raid world); other
 * values and a missing player keep YouPiece's own answer.
 */
class YouPieceBountyMixinTest {

    private static Boolean ask(ServerPlayer player, double bounty) throws Exception {
        Method m = YouPieceBountyMixin.class.getDeclaredMethod("applyLadder", ServerPlayer.class, double.class, String.class, CallbackInfoReturnable.class);
        m.setAccessible(true);
        CallbackInfoReturnable<Boolean> cir = new CallbackInfoReturnable<>("hasBountyRequirement", true);
        m.invoke(null, player, bounty, "skill", cir);
        // Null means the hook did not cancel and the host's own answer would stand, while a
        // cancelled callback yields the boxed value the hook set.
        return cir.isCancelled() ? cir.getReturnValue() : null;
    }

    @Test
    void storyAndRaidStepsReplaceTheBountyLadder() throws Exception {
        Session session = Launcher.start();
        ServerPlayer player = session.player();
        assertEquals(false, ask(player, 400_000));
        // 6.0E8 meets the 400k step but, as the next assert shows, falls short of the 3e9 the raid
        // step needs; 3.5E9 then clears it.
        PlayerSkillHelper.setBounty(player, 6.0E8);
        assertEquals(true, ask(player, 400_000), "the story's bounty cost is met");
        assertEquals(false, ask(player, 3_000_000), "below the raid's 3e9");
        PlayerSkillHelper.setBounty(player, 3.5E9);
        assertEquals(true, ask(player, 3_000_000));
        assertNull(ask(player, 123), "another step keeps YouPiece's answer");
        // A null player must also leave the callback uncancelled.
        assertNull(ask(null, 400_000));

        // Moves the player into the raid dimension, where the 400k step is refused even with a
        // bounty of 3.5E9 until the story is unlocked.
        player.m_8999_(session.server().m_129880_(DimensionKeys.RAIDS), 0.5, 80, 0.5, 0F, 0F);
        assertEquals(false, ask(player, 400_000), "in the raid world the story must be unlocked");
        StoryProgress.unlockStory(player, "s1999");
        assertEquals(true, ask(player, 400_000));
        assertEquals(false, ask(player, 3_000_000), "no raid entry from the raid world");
    }
}
