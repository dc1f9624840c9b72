/*
 * Calls CustodyHandler.onCuffEnded on the player and writes a running execution into the cuff
 * data, then checks through attacked that a follower mob's hit is cancelled. After
 * CaptureState.release and one end-of-tick, the execution must be gone and the hit must go
 * through. Last, a follower given StringTable entry 4512 through m_20049_ must have its level join
 * cancelled. The finally block releases the player so the capture state doesn't carry into later
 * tests.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.entity.bb.BbMobs;
import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import standin.launcher.Launcher;

/** A prisoner under execution can't be attacked; once out of custody the execution is dropped on the next tick. A stray guard is refused. */
class ExecutionHandlerTest {

    /**
     * Returns true when no handler cancelled a 4-damage attack by attacker on the player.
     */
    private static boolean attacked(ServerPlayer player, Mob attacker) {
        LivingAttackEvent event = new LivingAttackEvent(player, new DamageSource((Holder<DamageType>) null, attacker, attacker), 4F);
        MinecraftForge.EVENT_BUS.post(event);
        return !event.isCanceled();
    }

    @Test
    void runningExecutionShieldsThePrisonerUntilCustodyEnds() {
        ServerPlayer player = Launcher.start().player();
        Mob marine = BbMobs.FOLLOWER.get().m_20615_(player.m_9236_());
        CustodyHandler.onCuffEnded(player, null, true);
        CompoundTag execution = new CompoundTag();
        // A tag with entry 1087 set true, stored under entry 4506 in the cuff data, is what makes
        // isExecuting true here; both keys come from StringTable, so they must match the handler's
        // keys.
        execution.m_128379_(StringTable.getString(1087), true);
        CuffHandler.getCuffData(player).m_128365_(StringTable.getString(4506), execution);
        try {
            assertTrue(ExecutionHandler.isExecuting(player));
            assertFalse(attacked(player, marine));

            CaptureState.release(player);
            // Release alone doesn't end the execution; it is dropped at the player's end-of-tick,
            // so the tick must come before these checks.
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
            assertFalse(ExecutionHandler.isExecuting(player));
            assertTrue(attacked(player, marine));

            Mob guard = BbMobs.FOLLOWER.get().m_20615_(player.m_9236_());
            guard.m_20049_(StringTable.getString(4512));
            EntityJoinLevelEvent join = new EntityJoinLevelEvent(guard, player.m_9236_());
            // The join is refused because no execution is running any more at this point.
            MinecraftForge.EVENT_BUS.post(join);
            assertTrue(join.isCanceled(), "a guard of no running execution");
        } finally {
            CaptureState.release(player);
        }
    }
}
