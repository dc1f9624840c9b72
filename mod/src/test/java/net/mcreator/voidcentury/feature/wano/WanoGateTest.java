/*
 * Builds guide mobs by writing a mark under the voidcentury_wano_guide key, posts interactions and
 * attacks at them, and reads the client's current screen to see what the server sent. The screen
 * is cleared beforehand, so any screen found was opened by the interaction. Pressing its buttons
 * drives the confirm and cancel paths. In the portal test, the portal and landing points are
 * offsets from the base positions of the two schematic features.
 */
package net.mcreator.voidcentury.feature.wano;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.ability.DimensionKeys;
import net.mcreator.voidcentury.ability.WanoPostsData;
import net.mcreator.voidcentury.ability.WanoWarningScreen;
import net.mcreator.voidcentury.entity.bb.BbMobs;
import net.mcreator.voidcentury.support.FeatureRegistry;
import net.mcreator.voidcentury.support.SchematicFeature;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** Wano's guides: talking to one opens its warning screen on the client; an unknown guide mark opens none; a guide can't be hurt.
 *  Confirming the overworld guide's warning, at its post, travels to Wano; cancelling sends nothing. In Wano, the server
 *  tick takes a player standing in the Onigashima portal to Onigashima. */
class WanoGateTest {

    /**
     * Any mob type serves as a guide: only the persistent-data mark makes it one.
     */
    private static Mob guide(Session session, String mark) {
        Mob guide = BbMobs.FOLLOWER.get().m_20615_(session.player().m_9236_());
        guide.getPersistentData().m_128359_("voidcentury_wano_guide", mark);
        return guide;
    }

    /**
     * Returns whether a handler cancelled the interaction.
     */
    private static boolean interact(Session session, Mob target) {
        PlayerInteractEvent.EntityInteract event = new PlayerInteractEvent.EntityInteract(session.player(), InteractionHand.MAIN_HAND,
                ItemStack.f_41583_, session.player().m_9236_(), target);
        MinecraftForge.EVENT_BUS.post(event);
        return event.isCanceled();
    }

    @Test
    void guideOpensWarningScreenAndIsUnhurt() {
        Session session = Launcher.start();
        Minecraft.m_91087_().m_91152_(null);
        // The interaction with a BOGUS mark is still cancelled, though no screen follows.
        assertTrue(interact(session, guide(session, "BOGUS")));
        assertNull(Minecraft.m_91087_().f_91080_, "an unknown mark sends no screen");

        Mob guide = guide(session, "FROM_ONIGASHIMA");
        assertTrue(interact(session, guide));
        WanoWarningScreen screen = assertInstanceOf(WanoWarningScreen.class, Minecraft.m_91087_().f_91080_);
        // The screen title includes the mark in lower case, so it shows which guide opened it; the
        // title is printed on failure.
        assertTrue(screen.getTitle().getString().contains("from_onigashima"), screen.getTitle().getString());

        // Five damage, with the player as both direct and causing entity.
        LivingAttackEvent attack = new LivingAttackEvent(guide, new DamageSource((Holder<DamageType>) null, session.player(), session.player()), 5F);
        MinecraftForge.EVENT_BUS.post(attack);
        // A cancelled attack event leaves the guide unhurt.
        assertTrue(attack.isCanceled());
    }

    @Test
    void thePortalTakesAPlayerToOnigashima() {
        Session session = Launcher.start();
        ServerPlayer player = session.player();
        SchematicFeature wano = (SchematicFeature) FeatureRegistry.gammaSchematic.get();
        SchematicFeature onigashima = (SchematicFeature) FeatureRegistry.gammaSchematicFar.get();
        // At 0, 120, 0 in Wano the player is away from the portal, so ten ticks leave them in
        // Wano.
        player.m_8999_(session.server().m_129880_(wano.getDimension()), 0, 120, 0, 0F, 0F);
        session.tick(10);
        assertEquals(wano.getDimension(), player.m_9236_().m_46472_(), "away from the portal: nothing happens");
        // The portal block lies 823, 118, 2442 from the Wano base, and the player is centred on it
        // horizontally.
        BlockPos portal = wano.getBasePos().m_121955_(new BlockPos(823, 118, 2442));
        player.m_6021_(portal.m_123341_() + 0.5, portal.m_123342_(), portal.m_123343_() + 0.5);
        session.tick(10);
        assertEquals(onigashima.getDimension(), player.m_9236_().m_46472_());
        // The player lands on the block 150, 9, 283 from the Onigashima base.
        assertEquals(onigashima.getBasePos().m_121955_(new BlockPos(150, 9, 283)), player.m_20183_());
    }

    @Test
    void confirmingTheWarningAtThePostTravelsToWano() {
        Session session = Launcher.start();
        ServerPlayer player = session.player();
        // The post is set at the player's own block, so the check at the post passes without
        // moving.
        WanoPostsData.get(session.server()).setPost("TO_WANO", player.m_20183_());
        Minecraft mc = Minecraft.m_91087_();
        mc.m_91152_(null);
        assertTrue(interact(session, guide(session, "TO_WANO")));
        ((Button) mc.f_91080_.children().get(1)).m_5691_(); // Cancel
        assertNull(mc.f_91080_);
        // After Cancel the player is still in the overworld.
        assertEquals(Level.f_46428_, player.m_9236_().m_46472_());

        // A fresh guide is made for the second attempt, after the Cancel press has cleared the
        // screen.
        assertTrue(interact(session, guide(session, "TO_WANO")));
        ((Button) mc.f_91080_.children().get(0)).m_5691_(); // Yes
        assertNull(mc.f_91080_);
        // Yes, with the player at the post, moves them to Wano.
        assertEquals(DimensionKeys.WANO, player.m_9236_().m_46472_());
    }
}
