/*
 * Sets up a caster holding effect f_19600_ at amplifier 1 for 300 ticks, with two consumable items
 * in the main hand and a combo count of 569, then uses one item once. The checks that follow cover
 * what the pulse must leave as it was: the raw counter under the key from
 * StringDecoder.lookup(0x2D2), and the earlier effect with its amplifier. They also cover what the
 * pulse must add or spend: the SOVEREIGN_HAKI effect and one item from the stack.
 */
package net.mcreator.voidcentury.support;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.minepiece.init.MinepieceModMobEffects;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** The Haoshoku burst (003 HaoshokuSkill = ShockwaveEffects, run by the consumable item): each pulse keeps the caster's own effect and counter and grants the recovery. */
class ShockwaveEffectsTest {

    @Test
    void usingTheItemPulsesAndKeepsTheCastersEffect() {
        Session session = Launcher.start();
        ServerPlayer player = session.player();
        ShockwaveEffects.trigger(null); // no player: nothing happens
        player.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 300, 1));
        ItemStack stack = new ItemStack(ItemRegistry.consumable.get(), 2);
        player.m_21008_(InteractionHand.MAIN_HAND, stack);
        PlayerSkillHelper.setComboCount(player, 569);

        ItemRegistry.consumable.get().m_7203_(player.m_9236_(), player, InteractionHand.MAIN_HAND);
        assertEquals(569, player.getPersistentData().m_128459_(StringDecoder.lookup(0x2D2)), "the running skill's raw counter is restored whole");
        assertTrue(player.m_21023_(MobEffects.f_19600_), "the effect held before the pulse is not deleted");
        assertEquals(1, player.m_21124_(MobEffects.f_19600_).m_19564_(), "nor left at the pulse's amplifier");
        assertTrue(player.m_21023_(MinepieceModMobEffects.SOVEREIGN_HAKI.get()), "recovery after the pulse");
        assertEquals(1, stack.m_41613_(), "one item used up");
    }
}
