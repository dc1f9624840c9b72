package net.mcreator.voidcentury.feature.wano;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.ability.WanoWarningScreen;
import net.mcreator.voidcentury.entity.bb.BbMobs;
import net.minecraft.client.Minecraft;
import net.minecraft.core.Holder;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** Wano's guides: talking to one opens its warning screen on the client; an unknown guide mark opens none; a guide can't be hurt. */
class WanoGateTest {

    private static Mob guide(Session session, String mark) {
        Mob guide = BbMobs.FOLLOWER.get().m_20615_(session.player().m_9236_());
        guide.getPersistentData().m_128359_("voidcentury_wano_guide", mark);
        return guide;
    }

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
        assertTrue(interact(session, guide(session, "BOGUS")));
        assertNull(Minecraft.m_91087_().f_91080_, "an unknown mark sends no screen");

        Mob guide = guide(session, "FROM_ONIGASHIMA");
        assertTrue(interact(session, guide));
        WanoWarningScreen screen = assertInstanceOf(WanoWarningScreen.class, Minecraft.m_91087_().f_91080_);
        assertTrue(screen.getTitle().getString().contains("from_onigashima"), screen.getTitle().getString());

        LivingAttackEvent attack = new LivingAttackEvent(guide, new DamageSource((Holder<DamageType>) null, session.player(), session.player()), 5F);
        MinecraftForge.EVENT_BUS.post(attack);
        assertTrue(attack.isCanceled());
    }
}
