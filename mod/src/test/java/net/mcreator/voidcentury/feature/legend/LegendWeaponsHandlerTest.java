/*
 * Drives the legend weapon handling through posted hurt and drop events. The helper equips an
 * item, places a fresh follower mob three blocks along x from the player, hurts it for 4 and
 * returns its motion, so knockback is read as a velocity vector. The drop test reads the first
 * item entity that the handler adds to an empty list.
 */
package net.mcreator.voidcentury.feature.legend;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.entity.bb.BbMobs;
import net.mcreator.voidcentury.support.ItemRegistry;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import standin.launcher.Launcher;

/** A hit with the Elbaf greatsword knocks the target away from the player and up (a bare hand does not); a legend
 *  slain by a player drops their weapon (certain at looting 7). */
class LegendWeaponsHandlerTest {

    private static Vec3 hit(ServerPlayer player, ItemStack held) {
        player.m_21008_(InteractionHand.MAIN_HAND, held);
        Mob target = BbMobs.FOLLOWER.get().m_20615_(player.m_9236_());
        // With the target offset only along x, a push straight away from the player has no z part,
        // which is why only x and y are checked.
        target.m_6034_(player.m_20185_() + 3, player.m_20186_(), player.m_20189_());
        MinecraftForge.EVENT_BUS.post(new LivingHurtEvent(target, new DamageSource((Holder<DamageType>) null, player, player), 4F));
        // A new mob is made on every call, so the returned motion comes from this hit alone and
        // never from an earlier one.
        return target.m_20184_();
    }

    @Test
    void greatswordLaunchesTheTarget() {
        ServerPlayer player = Launcher.start().player();
        // A bare-hand hit must leave the target's motion at exactly zero.
        assertEquals(Vec3.f_82478_, hit(player, ItemStack.f_41583_));
        Vec3 push = hit(player, new ItemStack(ItemRegistry.elbafGreatsword.get()));
        assertEquals(0.9, push.f_82479_, 1e-6);
        assertEquals(0.3, push.f_82480_, 1e-6);
    }

    @Test
    void ragnirSlainByAPlayerWithLootingSevenDropsHisHammer() {
        ServerPlayer player = Launcher.start().player();
        Mob ragnir = BbMobs.RAGNIR.get().m_20615_(player.m_9236_());
        List<ItemEntity> drops = new ArrayList<>();
        // The loot arguments are looting 7 and recently-hit true, the case the class comment calls
        // certain; drops.get(0) fails the test if the list stays empty.
        MinecraftForge.EVENT_BUS.post(new LivingDropsEvent(ragnir, new DamageSource((Holder<DamageType>) null, player, player), drops, 7, true));
        assertSame(ItemRegistry.ragnirHammer.get(), drops.get(0).m_32055_().m_41720_());
    }
}
