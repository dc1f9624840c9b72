/*
 * Checks the periodic purge of the activation item. A helper puts the item in one inventory slot,
 * posts forty end-phase server ticks and reports whether that slot still holds it. The test runs
 * the helper once while the player is named Fleet Admiral and once after the title is cleared. The
 * host mod stays registered and the player's organization stays set for the whole run.
 */
package net.mcreator.voidcentury.feature.shichibukai;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.hakminepiece.network.HakminepieceModVariables;
import net.mcreator.voidcentury.support.ItemRegistry;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.ModList;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** The Shichibukai rules (003 OrderEventHandler = ShichibukaiRules): every 40 server ticks the government orders leave anyone but the Fleet Admiral. */
class ShichibukaiRulesTest {

    /**
     * Returns true when slot 3 still holds the activation item after the forty ticks, so a purge
     * of that slot reads as false.
     */
    private static boolean holdsOrdersAfterSweep(Session session) {
        ServerPlayer player = session.player();
        // Slot 3 is both where the item is placed and where it is read back.
        player.m_150109_().m_6836_(3, new ItemStack(ItemRegistry.activation.get()));
        // Forty consecutive ticks span one full sweep period, so at least one sweep falls inside
        // the loop.
        for (int i = 0; i < 40; i++) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, () -> true, session.server()));
        }
        return player.m_150109_().m_8020_(3).m_150930_(ItemRegistry.activation.get());
    }

    @Test
    void ordersArePurgedFromAllButTheFleetAdmiral() {
        Session session = Launcher.start();
        // A Marine, or TitleTransfer's sweep (every 60 ticks) takes the title back during the ticks.
        ModList.get().add(new ModContainer("hakminepiece"), null);
        try {
            // ifPresent only runs the setter when the capability resolves; the organization is
            // written through the host mod's player data.
            session.player().getCapability(HakminepieceModVariables.PLAYER_VARIABLES_CAPABILITY).ifPresent(v -> v.organization = 1);
            Titles.setFleetAdmiral(session.player());
            assertTrue(holdsOrdersAfterSweep(session), "the Fleet Admiral keeps them");

            // Clearing the title is the only change between the two sweeps, so the different
            // outcome comes from the title alone.
            Titles.clearFleetAdmiral(session.server());
            assertFalse(holdsOrdersAfterSweep(session));
            // The purge must also leave the s2486 line in the session output; the collected lines
            // are printed if it is missing.
            assertTrue(session.lines().contains("s2486"), String.valueOf(session.lines()));
        } finally {
            // Removing the host mod in finally keeps its registration out of later tests even when
            // an assertion fails.
            ModList.get().remove("hakminepiece");
        }
    }
}
