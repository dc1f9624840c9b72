/*
 * Checks the reach modifier that the morph size handling applies on player ticks. The tick count
 * is set to 10 so the posted tick falls on the ten-tick check; morphing into emeth adds a modifier
 * under a fixed UUID whose amount equals MorphSize.getReachBonus, and clearing the morph removes
 * it on the next tick.
 */
package net.mcreator.voidcentury.feature.morph;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.UUID;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.entity.bb.BbMobs;
import net.mcreator.voidcentury.support.MorphData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.event.TickEvent;
import standin.launcher.Launcher;

/**
 * Morph size on the server: a player morphed into a giant gets extra reach on the ten-tick check; unmorphed, the
 * reach modifier goes again.
 */
class MorphSizeTest {

    /**
     * The modifier is looked up on the entity reach attribute by this UUID, so it has to match the
     * one the handling adds or every lookup comes back empty.
     */
    private static final UUID ENTITY_REACH = UUID.fromString("0f3a6c1e-8d2b-4c7a-9e51-7a2d4b6c8e01");

    @Test
    void aGiantMorphReachesFurther() {
        ServerPlayer player = Launcher.start().player();
        TickEvent.PlayerTickEvent tick = new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player);
        // Posting the event does not change the count, so both posts below land on the check.
        player.f_19797_ = 10;
        MorphData.writeMorph(player, EntityType.m_20613_(BbMobs.emeth.get()));
        MinecraftForge.EVENT_BUS.post(tick);
        assertNotNull(player.m_21051_(ForgeMod.ENTITY_REACH.get()).m_22111_(ENTITY_REACH));
        assertEquals(MorphSize.getReachBonus(player), player.m_21051_(ForgeMod.ENTITY_REACH.get()).m_22111_(ENTITY_REACH).m_22218_(), 1e-6);

        // Writing a null morph clears it.
        MorphData.writeMorph(player, null);
        MinecraftForge.EVENT_BUS.post(tick);
        assertNull(player.m_21051_(ForgeMod.ENTITY_REACH.get()).m_22111_(ENTITY_REACH));
    }
}
