/*
 * Checks YonkoRules with throwaway mobs whose types belong to exactly one tag. The player gets a
 * rank advancement whose name comes from StringDecoder, then a mob in protectedTag tries to target
 * and attack, a mob in guardTag attacks, and the protected mob attacks again. Attacks are
 * LivingAttackEvents posted by hand, and attackCanceled reports whether a handler canceled them.
 * The guard's attack is expected to lift protection for protected mobs as a whole, not only for
 * the guard.
 */
package net.mcreator.voidcentury.feature.rank;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Set;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.support.StringDecoder;
import net.minecraft.advancements.Advancement;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** A Yonko is not targeted by protected mobs; a guard's attack warns them and lifts that protection for a minute. */
class YonkoRulesHandlerTest {

    private static Mob mobIn(TagKey<EntityType<?>> only, ServerPlayer player) {
        // The type has a null factory and is never registered; it is only needed so the mob can
        // report its tag.
        EntityType<Mob> type = new EntityType<>(null, MobCategory.MONSTER, EntityDimensions.m_20395_(1F, 2F), "test:yonko_rules", false, 8) {
            @Override
            public boolean m_204039_(TagKey<EntityType<?>> tag) {
                // Tags are compared by identity, so only the exact TagKey instance passed in
                // matches.
                return tag == only;
            }
        };
        return new Mob(type, player.m_9236_()) {};
    }

    private static boolean attackCanceled(Mob attacker, ServerPlayer player) {
        // The attacker is given as both the direct and the causing entity, with a null damage-type
        // holder and 4 damage.
        LivingAttackEvent event = new LivingAttackEvent(player, new DamageSource((Holder<DamageType>) null, attacker, attacker), 4F);
        MinecraftForge.EVENT_BUS.post(event);
        return event.isCanceled();
    }

    @Test
    void protectedMobsSpareAYonkoUntilAGuardAttacks() {
        Session session = Launcher.start();
        ServerPlayer player = session.player();
        ResourceLocation id = new ResourceLocation("voidcentury:rank/" + StringDecoder.lookup(1618));
        Advancement yonko = new Advancement(id, Set.of("done"));
        session.server().m_129889_().add(id, yonko);
        // Awarding the done criterion makes the player hold this rank, the only criterion the
        // advancement has.
        player.m_8960_().m_135988_(yonko, "done");

        Mob crew = mobIn(YonkoRules.protectedTag, player);
        LivingChangeTargetEvent aim = new LivingChangeTargetEvent(crew, player);
        MinecraftForge.EVENT_BUS.post(aim);
        // The protected mob's attempt to target the player is canceled.
        assertTrue(aim.isCanceled());
        assertTrue(attackCanceled(crew, player));

        // The line count is taken first so that only output from the guard's attack is searched.
        int before = session.lines().size();
        // The guard's attack goes through and produces a line containing s2403.
        assertFalse(attackCanceled(mobIn(YonkoRules.guardTag, player), player));
        assertTrue(session.lines().subList(before, session.lines().size()).stream().anyMatch(l -> l.contains("s2403")));
        // The same protected mob that was stopped before can now attack, so the guard's attack
        // changed protection for more than the guard.
        assertFalse(attackCanceled(crew, player), "cooldown: protection lifted");
    }
}
