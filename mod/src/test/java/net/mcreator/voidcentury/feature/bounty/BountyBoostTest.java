package net.mcreator.voidcentury.feature.bounty;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Set;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** Bounty boost: a pirate holding the pirates' top rank has each bounty rise doubled; without the rank it stays. */
class BountyBoostTest {

    private static double riseTo(Session session, double bounty) {
        PlayerSkillHelper.setBounty(session.player(), bounty);
        session.run("tick 40");
        return PlayerSkillHelper.getBounty(session.player());
    }

    @Test
    void topRankDoublesTheRise() {
        Session session = Launcher.start();
        ServerPlayer player = session.player();
        ResourceLocation top = new ResourceLocation("voidcentury:rank/davy_jones");
        session.server().m_129889_().add(top, new Advancement(top, Set.of("done")));
        BountyBoost.clearRecords();

        riseTo(session, 1000);
        assertEquals(2000, riseTo(session, 2000), "without the rank: no boost");

        PlayerSkillHelper.grantAdvancement(player, top.toString());
        assertEquals(4000, riseTo(session, 3000), "a rise of 1000 counts twice");
    }
}
