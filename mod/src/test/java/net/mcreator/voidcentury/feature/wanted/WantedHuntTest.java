/*
 * Drives the wanted-poster handlers through the Forge event bus, in a fixed order. A poster for
 * one fixed mob type is marked next to the player and put in the inventory. A player tick must
 * then spawn the hunted mob and store its UUID in the poster's tag, and a second tick must leave
 * that UUID unchanged. Last, a death event for that mob, caused by the player, must add the
 * poster's stored reward to the player's belly and empty the poster stack.
 */
package net.mcreator.voidcentury.feature.wanted;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.feature.belly.Belly;
import net.mcreator.voidcentury.init.VoidCenturyModEntities;
import net.mcreator.voidcentury.support.DepthUtil;
import net.mcreator.voidcentury.support.StringDecoder;
import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** Wanted posters: near the poster's mark the hunted mob appears once; killing it pays the poster's belly and uses the poster up. */
class WantedHuntTest {

    @Test
    void markSpawnsOneHunterWhoseKillPays() {
        Session session = Launcher.start();
        ServerPlayer player = session.player();
        ServerLevel level = player.m_284548_();
        // A poster of one fixed hostile type outside BountyEventHandler's namespaces: a random one could be a
        // host-namespace type (one another test registered), whose kill also pays a bounty.
        ItemStack poster = DepthUtil.wantedPoster(level, VoidCenturyModEntities.monsterEntity.get());
        // The test keeps this tag object and reads it again later, so the handler's writes to the
        // poster, such as the hunter's UUID, show up here; every key comes from
        // StringDecoder.lookup.
        CompoundTag tag = poster.m_41783_();
        // The mark is put 10 away from the player on one coordinate, so the player already stands
        // near it when the tick runs.
        tag.m_128405_(StringDecoder.lookup(812), player.m_146903_() + 10);
        tag.m_128405_(StringDecoder.lookup(1108), player.m_146907_());
        tag.m_128359_(StringDecoder.lookup(1594), level.m_46472_().m_135782_().toString());
        // The tick event carries only the player, so the poster can only be reached through the
        // inventory.
        player.m_150109_().m_36054_(poster);

        // The same end-phase event object is posted twice for this player.
        TickEvent.PlayerTickEvent tick = new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player);
        MinecraftForge.EVENT_BUS.post(tick);
        // The UUID that the handler wrote into the poster is looked up in the level; null means no
        // mob was spawned or linked.
        LivingEntity hunter = (LivingEntity) level.m_8791_(tag.m_128342_(StringDecoder.lookup(2763)));
        assertNotNull(hunter, "the hunted mob is spawned and linked to the poster");
        // A second tick while the hunter lives must not spawn another, so the stored UUID must
        // still be the first hunter's.
        MinecraftForge.EVENT_BUS.post(tick);
        assertEquals(hunter.m_20148_(), tag.m_128342_(StringDecoder.lookup(2763)), "one hunter per poster");

        // Both values are read before the kill, because the kill uses up the poster.
        long before = Belly.getBelly(player), reward = tag.m_128454_(StringDecoder.lookup(1106));
        // The player is both the direct and the causing entity, and there is no damage type, so
        // the kill can be credited to the player.
        MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(hunter, new DamageSource((Holder<DamageType>) null, player, player)));
        assertEquals(before + reward, Belly.getBelly(player));
        // The test still holds the same stack, so an empty stack here means the handler shrank it.
        assertTrue(poster.m_41619_(), "the poster is used up");
    }
}
