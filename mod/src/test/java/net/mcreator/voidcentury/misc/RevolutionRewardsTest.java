/*
 * Tests the revolution rewards listener. Organization values are written into the hakminepiece
 * player capability, kills are posted as LivingDeathEvents, and a rank advancement is awarded
 * between two player ticks. The killer has organization 2 and earns 100 points for killing a
 * victim with organization 3, while the reverse kill earns the victim nothing. After rank/s4918 is
 * awarded, the next tick must store a skill in persistent data under ELUtil.SKILL_KEY.
 * hakminepiece is added to ModList so the code under test sees it as loaded, and it is removed in
 * finally so other tests do not.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Path;
import java.util.Set;

import org.junit.jupiter.api.Test;

import net.mcreator.hakminepiece.network.HakminepieceModVariables;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.minecraft.advancements.Advancement;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.ModList;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** A revolutionary earns liberation points for a kill (100 for a player under truce), and a new tier rank grants a tier skill. */
class RevolutionRewardsTest {

    /**
     * Writes through ifPresent, so a player without the capability is left unchanged, and the
     * later assertions then fail instead of throwing.
     */
    private static void organization(ServerPlayer player, int value) {
        player.getCapability(HakminepieceModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(v -> v.organization = value);
    }

    private static void tick(ServerPlayer player) {
        // The tick count is pinned to 47 before every post, so each tick reaches the listener with
        // the same count; the test relies on the listener acting on that count.
        player.f_19797_ = 47;
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
    }

    @Test
    void revolutionaryEarnsPointsAndATierSkill() {
        Session session = Launcher.start();
        ServerPlayer killer = session.player();
        ServerPlayer victim = new ServerPlayer(session.server(), killer.m_284548_(), "Victim");
        session.server().m_6846_().addPlayer(victim);
        ModList.get().add(new ModContainer("hakminepiece"), Path.of("hakminepiece"));
        try {
            organization(killer, 2);
            organization(victim, 3);
            // The damage type holder is null, and the killer is both the causing entity and the
            // direct entity.
            MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(victim, new DamageSource((Holder<DamageType>) null, killer, killer)));
            assertEquals(100.0, RevolutionRewards.getPoints(killer));
            MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(killer, new DamageSource((Holder<DamageType>) null, victim, victim)));
            assertEquals(0.0, RevolutionRewards.getPoints(victim), "the victim is no revolutionary");

            // One tick runs before the rank is held, so a skill that shows up after the second
            // tick follows from the new rank.
            tick(killer);
            ResourceLocation tier = new ResourceLocation("voidcentury", "rank/s4918");
            Advancement advancement = new Advancement(tier, Set.of("done"));
            session.server().m_129889_().add(tier, advancement);
            killer.m_8960_().m_135988_(advancement, "done");
            tick(killer);
            String skill = killer.getPersistentData().m_128461_(ELUtil.SKILL_KEY);
            // Passes only when the key holds a non-empty value and getSkill still returns 0, so
            // the tier skill must go to persistent data and not into the player skill slot.
            assertFalse(skill.isEmpty() || PlayerSkillHelper.getSkill(killer) != 0, "granted one of the tier's pool");
        } finally {
            ModList.get().remove("hakminepiece");
        }
    }
}
