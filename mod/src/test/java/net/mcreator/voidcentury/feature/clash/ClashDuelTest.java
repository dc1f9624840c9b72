/*
 * Starts a WILL clash duel between the player and a follower mob, then checks its rules through
 * ClashDuel and the bus. A second start involving either side returns false. A LivingAttackEvent
 * or LivingKnockBackEvent on a duellist is cancelled. After DURATION_MOBS ticks the duel is over
 * and a clash_even message has been sent.
 */
package net.mcreator.voidcentury.feature.clash;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.entity.bb.BbMobs;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingKnockBackEvent;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** A clash duel: no second duel for one side, attacks on and knockback of a duellist are cancelled, and equal sides end even when time runs out. */
class ClashDuelTest {

    @Test
    void duelBlocksAttacksAndEndsEven() {
        Session session = Launcher.start();
        ServerPlayer player = session.player();
        Mob mob = BbMobs.FOLLOWER.get().m_20615_(player.m_9236_());
        mob.m_6021_(player.m_20185_() + 3, player.m_20186_(), player.m_20189_());
        player.m_9236_().m_7967_(mob);

        assertTrue(ClashDuel.start(player, mob, ClashDuel.ClashType.WILL, false));
        // The roles are reversed here, so start must refuse whenever either side is already
        // duelling, whatever the argument order.
        assertFalse(ClashDuel.start(mob, player, ClashDuel.ClashType.WILL, false), "one side is already in a duel");
        LivingAttackEvent attack = new LivingAttackEvent(player, new DamageSource((Holder<DamageType>) null, mob, mob), 4F);
        MinecraftForge.EVENT_BUS.post(attack);
        assertTrue(attack.isCanceled());
        LivingKnockBackEvent knockback = new LivingKnockBackEvent(player, 0.4F, 1, 0);
        MinecraftForge.EVENT_BUS.post(knockback);
        assertTrue(knockback.isCanceled());

        // Runs exactly DURATION_MOBS ticks through the tick command; with no damage dealt, both
        // sides stay equal and the end is even.
        session.run("tick " + ClashDuel.DURATION_MOBS);
        assertFalse(ClashDuel.isInDuel(player));
        // Matches by prefix, because message lines carry arguments after the key, as other lines
        // in these tests show.
        assertTrue(session.lines().stream().anyMatch(l -> l.startsWith("voidcentury.message.clash_even")), String.valueOf(session.lines()));
    }
}
