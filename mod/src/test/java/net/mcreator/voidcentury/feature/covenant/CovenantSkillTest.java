package net.mcreator.voidcentury.feature.covenant;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** The covenant skill packet: refused without a covenant; at level 3 it regenerates (amplifier 6), then waits its cooldown. */
class CovenantSkillTest {

    private static List<String> use(Session session) {
        int before = session.lines().size();
        VoidCenturyMod.PACKET_HANDLER.sendToServer(new CovenantSkill.Use(false));
        return session.lines().subList(before, session.lines().size());
    }

    @Test
    void regeneratesByLevelThenCoolsDown() {
        Session session = Launcher.start();
        ServerPlayer player = session.player();
        CovenantSkill.clearCooldown(player.m_20148_());
        assertEquals(List.of("voidcentury.message.covenant_none"), use(session));

        CompoundTag persisted = new CompoundTag();
        persisted.m_128405_("voidcentury_covenant", 3);
        player.getPersistentData().m_128365_("PlayerPersisted", persisted);
        assertTrue(use(session).get(0).startsWith("voidcentury.message.covenant_used"));
        assertEquals(6, player.m_21124_(MobEffects.f_19605_).m_19564_());
        assertEquals(List.of("voidcentury.message.covenant_cooldown 30"), use(session));
    }
}
