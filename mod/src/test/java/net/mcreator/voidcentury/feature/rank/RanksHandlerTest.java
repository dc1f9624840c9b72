/*
 * Checks that ranks are granted on a posted PlayerTickEvent only while a mod named hakminepiece is
 * listed. The three rank advancements are registered with a single done criterion so there is
 * something to award. The same tick event is posted twice: once with the mod absent, and once with
 * it added to ModList and removed again in a finally block so other tests do not see it.
 */
package net.mcreator.voidcentury.feature.rank;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Set;

import org.junit.jupiter.api.Test;

import net.mcreator.minepiece.network.MinepieceModVariables;
import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.ModList;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** With hakminepiece loaded, a pirate (its default organization) with a 150M bounty gets the rank root and Worst
 *  Generation, not Warlord; without hakminepiece nobody is ranked. */
class RanksHandlerTest {

    @Test
    void bountyGrantsTheOrganizationsRanks() {
        Session session = Launcher.start();
        ServerPlayer player = session.player();
        for (String rank : new String[] {"root", "worst_generation", "warlord_of_the_sea"}) {
            ResourceLocation id = new ResourceLocation("voidcentury:rank/" + rank);
            // Each rank is an advancement under voidcentury:rank/ with one criterion, done.
            session.server().m_129889_().add(id, new Advancement(id, Set.of("done")));
        }
        // The bounty is set through the minepiece capability to 150_000 before either tick.
        player.getCapability(MinepieceModVariables.PLAYER_VARIABLES_CAPABILITY).ifPresent(v -> v.PlayerBounty = 150_000);
        TickEvent.PlayerTickEvent tick = new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player);
        MinecraftForge.EVENT_BUS.post(tick);
        // The first tick runs without hakminepiece, so not even root is granted.
        assertFalse(Ranks.has(player, "root"), "no hakminepiece: no organization");
        ModList.get().add(new ModContainer("hakminepiece"), null);
        try {
            // Posting the same event object again is enough; only the mod list has changed between
            // the two posts.
            MinecraftForge.EVENT_BUS.post(tick);
        } finally {
            // The mod is removed in finally even if the tick throws, so later tests see the mod
            // list as it was.
            ModList.get().remove("hakminepiece");
        }
        assertTrue(Ranks.has(player, "root"));
        assertTrue(Ranks.has(player, "worst_generation"));
        // worst_generation is granted at this bounty but warlord_of_the_sea is not.
        assertFalse(Ranks.has(player, "warlord_of_the_sea"));
    }
}
