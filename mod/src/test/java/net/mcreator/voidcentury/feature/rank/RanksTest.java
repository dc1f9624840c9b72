/*
 * Runs one rank check for a player with organization 1 and a very large bounty while hakminepiece
 * is listed. Three rank advancements are registered, and the bounty is set through
 * PlayerSkillHelper. The player's f_19797_ is set so that the posted tick is one on which the
 * check runs. admiral must be granted, and fleet_admiral must be held back.
 */
package net.mcreator.voidcentury.feature.rank;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.Set;

import org.junit.jupiter.api.Test;

import net.mcreator.hakminepiece.network.HakminepieceModVariables;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.ModList;
import standin.launcher.Launcher;
import standin.launcher.Session;

/**
 * Ranks (with hakminepiece loaded for the test): a Marine's bounty grants the ranks it reaches on the once-a-second
 * check; a rank gated by the New World raid is not granted without it.
 */
class RanksTest {

    @Test
    void bountyGrantsReachedRanksButNotGatedOnes() {
        Session session = Launcher.start();
        ServerPlayer player = session.player();
        for (String id : new String[] {"root", "admiral", "fleet_admiral"}) {
            ResourceLocation rl = new ResourceLocation("voidcentury", "rank/" + id);
            session.server().m_129889_().add(rl, new Advancement(rl, Set.of("done")));
        }
        // The mod is listed with a path this time; it is removed in the finally block below.
        ModList.get().add(new ModContainer("hakminepiece"), Path.of("hakminepiece"));
        try {
            player.getCapability(HakminepieceModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(v -> v.organization = 1);
            // 6_000_000_000.0 is far above the int maximum of 2_147_483_647, so the bounty is set
            // as a double.
            PlayerSkillHelper.setBounty(player, 6_000_000_000.0);
            // f_19797_ is set to 20 so that this single posted tick falls on the once-a-second
            // check.
            player.f_19797_ = 20;
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
            assertTrue(Ranks.has(player, "admiral"));
            // The bounty is high enough, so only the gate keeps fleet_admiral from being granted.
            assertFalse(Ranks.has(player, "fleet_admiral"), "gated by the New World raid");
        } finally {
            ModList.get().remove("hakminepiece");
        }
    }
}
