/*
 * Stores covenant level 2 in the player's PlayerPersisted tag and posts one end-phase player tick
 * with CommonConfig.structuresEnabled on, then one with it off. Each level takes 5, so the value
 * read drops from 20 to 10. The finally block turns the option back off even if an assertion
 * fails, so later tests start with it off.
 */
package net.mcreator.voidcentury.feature.covenant;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.support.CommonConfig;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import standin.launcher.Launcher;

/**
 * Covenant health: while the structures option is on, each covenant level takes 5 max health on the player tick;
 * with the option off the full range comes back.
 */
class CovenantHealthTest {

    @Test
    void eachLevelCostsFiveMaxHealthWhileTheOptionIsOn() {
        ServerPlayer player = Launcher.start().player();
        CompoundTag persisted = new CompoundTag();
        persisted.m_128405_("voidcentury_covenant", 2);
        player.getPersistentData().m_128365_("PlayerPersisted", persisted);
        TickEvent.PlayerTickEvent tick = new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player);
        CommonConfig.structuresEnabled.set(true);
        try {
            MinecraftForge.EVENT_BUS.post(tick);
            assertEquals(10F, player.m_21233_());
            assertEquals(10F, player.m_21223_(), "health clamped to the new cap");
        } finally {
            CommonConfig.structuresEnabled.set(false);
        }
        // The same event is posted after the option is off, and the value must return to 20 within
        // that single tick.
        MinecraftForge.EVENT_BUS.post(tick);
        assertEquals(20F, player.m_21233_());
    }
}
