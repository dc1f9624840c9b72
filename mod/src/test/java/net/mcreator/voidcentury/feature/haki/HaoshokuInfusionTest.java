package net.mcreator.voidcentury.feature.haki;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Set;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.minecraft.advancements.Advancement;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import standin.launcher.Launcher;
import standin.launcher.Session;

/**
 * Haoshoku Infusion: the toggled aura is dropped on the once-a-second check while its advancement is not earned,
 * and kept once it is.
 */
class HaoshokuInfusionTest {

    @Test
    void unearnedInfusionIsDroppedEarnedIsKept() {
        Session session = Launcher.start();
        ServerPlayer player = session.player();
        TickEvent.PlayerTickEvent tick = new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player);
        player.f_19797_ = 20;
        HaoshokuInfusion.toggleInfusion(player);
        assertTrue(HaoshokuInfusion.hasInfusionEffect(player));
        MinecraftForge.EVENT_BUS.post(tick);
        assertFalse(HaoshokuInfusion.hasInfusionEffect(player), "not earned");

        session.server().m_129889_().add(HaoshokuInfusion.infusionId, new Advancement(HaoshokuInfusion.infusionId, Set.of("done")));
        PlayerSkillHelper.grantAdvancement(player, HaoshokuInfusion.infusionId.toString());
        HaoshokuInfusion.toggleInfusion(player);
        MinecraftForge.EVENT_BUS.post(tick);
        assertTrue(HaoshokuInfusion.hasInfusionEffect(player));
    }
}
