package net.mcreator.voidcentury.feature.covenant;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.support.CommonConfig;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import standin.launcher.Launcher;

/** A covenant level takes 5 maximum health per level while structures are on; off, the full range comes back.
 *  (Called directly: another PlayerTickEvent listener fails under the placeholder table and stops the post.) */
class CovenantHealthHandlerTest {

    @Test
    void covenantLevelLowersMaximumHealth() {
        ServerPlayer player = Launcher.start().player();
        float full = player.m_21233_();
        CompoundTag persisted = player.getPersistentData().m_128469_("PlayerPersisted");
        persisted.m_128405_("voidcentury_covenant", 2);
        player.getPersistentData().m_128365_("PlayerPersisted", persisted);
        CommonConfig.structuresEnabled.set(true);
        try {
            CovenantHealth.onPlayerTick(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
            assertEquals(full - 10F, player.m_21233_(), 1e-4);
        } finally {
            CommonConfig.structuresEnabled.set(false);
        }
        CovenantHealth.onPlayerTick(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
        assertEquals(full, player.m_21233_(), 1e-4);
    }
}
