/*
 * Adds a hakminepiece mod container for the test's duration, opens OrganizationScreen, presses
 * cards by child index and reads the result through HakminePieceBridge and FactionTruceHandler.
 * The hit helper posts an attack on the player from a given mob and reports whether a handler
 * cancelled it, which is how a blow held back shows.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.compat.HakminePieceBridge;
import net.mcreator.voidcentury.entity.bb.BbMobs;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.ModList;
import standin.launcher.Launcher;

/**
 * The organization screen's cards set the player's organization (the Haki mod's variable); the fourth card is the
 * truce, under which pirate and marine mobs can't hit the player (FactionTruceHandler) while mobs of no side can.
 */
class OrganizationScreenTest {

    /**
     * Damage 4 with a null type holder, the attacker being both direct and causing entity; returns
     * true when the blow was cancelled.
     */
    private static boolean hit(ServerPlayer player, Mob attacker) {
        LivingAttackEvent event = new LivingAttackEvent(player, new DamageSource((Holder<DamageType>) null, attacker, attacker), 4F);
        MinecraftForge.EVENT_BUS.post(event);
        return event.isCanceled();
    }

    @Test
    void cardsSetTheOrganizationAndTheFourthHoldsPiratesBack() {
        ServerPlayer player = Launcher.start().player();
        // The container makes the mod list report hakminepiece as present while the screen and
        // bridge run; finally removes it so other tests don't see it.
        ModList.get().add(new ModContainer("hakminepiece"), Path.of("hakminepiece"));
        try {
            Minecraft.m_91087_().m_91152_(new OrganizationScreen());
            // Four children, one per card: index 1 is the marine card and index 3 the truce card.
            assertEquals(4, Minecraft.m_91087_().f_91080_.children().size());
            ((Button) Minecraft.m_91087_().f_91080_.children().get(1)).m_5691_();
            assertNull(Minecraft.m_91087_().f_91080_, "a pick closes the screen");
            assertEquals(HakminePieceBridge.Organization.MARINE, HakminePieceBridge.organization(player).orElseThrow());
            // Marine is not the truce organization, so the truce check stays false.
            assertFalse(FactionTruceHandler.isTrucePlayer(player));

            // A new screen is needed because the first pick closed the previous one.
            Minecraft.m_91087_().m_91152_(new OrganizationScreen());
            ((Button) Minecraft.m_91087_().f_91080_.children().get(3)).m_5691_();
            assertTrue(FactionTruceHandler.isTrucePlayer(player));
            Mob pirate = BbMobs.FOLLOWER.get().m_20615_(player.m_9236_());
            // The Pirate tag, stored in persistent data with value 1.0, puts this mob on the
            // pirate side.
            pirate.getPersistentData().m_128347_("Pirate", 1.0);
            assertTrue(hit(player, pirate), "a pirate's blow is held back");
            Mob stray = BbMobs.FOLLOWER.get().m_20615_(player.m_9236_());
            // The same type without the tag belongs to no side, so the truce doesn't apply and the
            // event stays uncancelled.
            assertFalse(hit(player, stray), "a mob of no side still hits");
        } finally {
            ModList.get().remove("hakminepiece");
        }
    }
}
