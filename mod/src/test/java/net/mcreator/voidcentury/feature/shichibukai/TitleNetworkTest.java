/*
 * Posts an advancement-earned event, which makes the server send the player's titles to the client
 * cache, then reads the cached title by player UUID. The first round expects Fleet Admiral. After
 * the prefix command turns prefixes off, a second earn must overwrite the cache with NONE.
 */
package net.mcreator.voidcentury.feature.shichibukai;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Set;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.ability.PirateTitle;
import net.mcreator.voidcentury.support.TitleCache;
import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.AdvancementEvent;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** Title sync (003 TitleSyncHandler = TitleNetwork): an earned advancement sends the titles to the client's cache; with prefixes off none is shown. */
class TitleNetworkTest {

    /**
     * Any advancement serves: the id and its single criterion name are arbitrary, and only the
     * event itself starts the sync.
     */
    private static void earn(Session session) {
        ResourceLocation id = new ResourceLocation("voidcentury", "any");
        MinecraftForge.EVENT_BUS.post(new AdvancementEvent.AdvancementEarnEvent(session.player(), new Advancement(id, Set.of("done"))));
    }

    @Test
    void earnedAdvancementSyncsTheTitle() {
        Session session = Launcher.start();
        Titles.setFleetAdmiral(session.player());
        earn(session);
        assertEquals(PirateTitle.FLEET_ADMIRAL, TitleCache.getTitle(session.player().m_20148_()));

        // The cache is checked only after another earn, because the sync runs on that event and
        // not on the command.
        session.run("/voidcenturyprefix off");
        earn(session);
        assertEquals(PirateTitle.NONE, TitleCache.getTitle(session.player().m_20148_()), "prefixes off: no title shown");
    }
}
