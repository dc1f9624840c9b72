/*
 * Starts a duel between two KaidouEntity types at a fixed spot, finds the two mobs through the
 * entries DuelStorage keeps under "duel:" plus each type's id, and posts attack events on one of
 * them. The Forge bus returns true from post when the event was cancelled, so the two assertions
 * read as blocked and allowed.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.minepiece.entity.KaidouEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import standin.launcher.Launcher;

/** Two paired duelists may only fight each other: a third party's blow on one is cancelled, the opponent's lands. */
class MobDuelHandlerTest {

    @Test
    void onlyTheOpponentMayHitADuelist() {
        ServerPlayer player = Launcher.start().player();
        ServerLevel level = (ServerLevel) player.m_9236_();
        EntityType<KaidouEntity> left = type("duel_left"), right = type("duel_right");
        // startDuel is called 200 times at the same spot; the test relies only on both mobs
        // existing afterwards, not on how many calls it took.
        for (int i = 0; i < 200; i++)
            MobDuelHandler.startDuel(level, new BlockPos(0, 64, 0), left, right);
        DuelStorage.DuelData data = DuelStorage.DuelData.get(level);
        // The key is "duel:" followed by the value m_20613_ gives for the type built as duel_left;
        // the next line does the same for duel_right.
        LivingEntity a = (LivingEntity) level.m_8791_(data.mobs.get("duel:" + EntityType.m_20613_(left)));
        LivingEntity b = (LivingEntity) level.m_8791_(data.mobs.get("duel:" + EntityType.m_20613_(right)));
        // Null here would mean no mob was found for the key, which would make the attack checks
        // meaningless.
        assertNotNull(a);
        assertNotNull(b);
        // The launcher's player is outside the pair, so its blow is cancelled.
        assertTrue(MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(a, hitBy(player), 2.0F)), "a third party is kept out");
        // b is a's paired opponent, so the post returns false and the blow lands.
        assertFalse(MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(a, hitBy(b), 2.0F)), "the opponent may hit");
    }

    /**
     * Builds an unregistered monster type from KaidouEntity's constructor; the id only names the
     * built type.
     */
    private static EntityType<KaidouEntity> type(String id) {
        return EntityType.Builder.<KaidouEntity>m_20704_(KaidouEntity::new, MobCategory.MONSTER).m_20712_(id);
    }

    /**
     * A null damage type holder, with the attacker as both direct and causing entity.
     */
    private static DamageSource hitBy(Entity attacker) {
        return new DamageSource((Holder<DamageType>) null, attacker, attacker);
    }
}
