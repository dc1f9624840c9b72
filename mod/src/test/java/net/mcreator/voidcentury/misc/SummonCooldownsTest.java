/*
 * Grants the player the skill advancement, marks the player pending and starts the cooldown, then
 * checks the deny call before and after a posted logout event. The logout handler clears the
 * cooldown, so it does not carry past the session.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Set;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.minecraft.advancements.Advancement;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** A pending player's release starts a cooldown that denies; logging out ends it. */
class SummonCooldownsTest {

    @Test
    void cooldownDeniesUntilLogout() {
        Session session = Launcher.start();
        ServerPlayer player = session.player();
        // The advancement is added to the server's list first, so the grant below has an entry to
        // award.
        session.server().m_129889_().add(PlayerSkillHelper.ADVANCEMENT_ID, new Advancement(PlayerSkillHelper.ADVANCEMENT_ID, Set.of("done")));
        PlayerSkillHelper.grantAdvancement(player, PlayerSkillHelper.ADVANCEMENT_ID.toString());
        SummonCooldowns.markPending(player);
        SummonCooldowns.startCooldown(player);
        assertTrue(SummonCooldowns.denyIfCoolingDown(player));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        assertFalse(SummonCooldowns.denyIfCoolingDown(player));
    }
}
