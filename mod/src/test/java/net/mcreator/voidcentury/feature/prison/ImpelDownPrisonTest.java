/*
 * Follows one talk with a level-5 guide from the server interact event through the client confirm
 * screen and back. The guide is a follower mob tagged TO_LEVEL5; talking opens a
 * DescendConfirmScreen, its first child button is pressed, and since the player is outside the
 * prison the descent must be refused. A final attack event checks that the guide takes no harm.
 */
package net.mcreator.voidcentury.feature.prison;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.ability.DescendConfirmScreen;
import net.mcreator.voidcentury.entity.bb.BbMobs;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import standin.launcher.Launcher;

/**
 * Impel Down's guides: the level-5 guide asks the client to confirm the descent; the confirmation (the screen's button) is refused away
 * from its post (outside the prison); a guide can't be hurt.
 */
class ImpelDownPrisonTest {

    @Test
    void levelFiveGuideAsksAndTheDescentIsCheckedOnTheServer() {
        ServerPlayer player = Launcher.start().player();
        // Any open screen is closed first, so the screen found after the talk can only be the one
        // the guide opened.
        Minecraft.m_91087_().m_91152_(null);
        Mob guide = BbMobs.FOLLOWER.get().m_20615_(player.m_9236_());
        // The tag value picks which guide this mob is; TO_LEVEL5 is the one that offers the
        // descent.
        guide.getPersistentData().m_128359_("voidcentury_prison_guide", "TO_LEVEL5");
        PlayerInteractEvent.EntityInteract talk = new PlayerInteractEvent.EntityInteract(player, InteractionHand.MAIN_HAND,
                ItemStack.f_41583_, player.m_9236_(), guide);
        MinecraftForge.EVENT_BUS.post(talk);
        // The interaction is canceled, so no other right-click handling runs on the guide.
        assertTrue(talk.isCanceled());
        DescendConfirmScreen screen = assertInstanceOf(DescendConfirmScreen.class, Minecraft.m_91087_().f_91080_);

        // The position is saved so a refused descent shows as no movement.
        Vec3 before = player.m_20182_();
        ((Button) screen.children().get(0)).m_5691_(); // confirm
        // Pressing confirm closes the screen even though the descent is then refused.
        assertNull(Minecraft.m_91087_().f_91080_);
        assertEquals(before, player.m_20182_(), "not in Impel Down: no descent");

        // A player attack for 5 must be canceled outright, which stops the damage before it is
        // applied.
        LivingAttackEvent attack = new LivingAttackEvent(guide, new DamageSource((Holder<DamageType>) null, player, player), 5F);
        MinecraftForge.EVENT_BUS.post(attack);
        assertTrue(attack.isCanceled());
    }
}
