/*
 * Both tests equip a chest item registered under a string-table namespace with a name ending in
 * _coat, which makes the player count as wearing marine gear. The first posts target changes from
 * a mob tagged Marine before and after the player strikes it, and counts the player's messages.
 * The second places a chopper with attribute f_22276_ at 300 ten blocks away, aims it at the
 * player, posts one end-phase player tick, and expects its target cleared and a message sent.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.entity.bb.BbMobs;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.registries.ForgeRegistries;
import standin.launcher.Launcher;
import standin.launcher.Session;

/**
 * Marine gear is a disguise: a marine can't target its wearer until the wearer strikes a marine. A strong mob nearby that
 * is too far to see through it loses the wearer as its target, and the wearer is told they were spotted.
 */
class MarineAggroHandlerTest {

    @Test
    void strikingAMarineBlowsTheDisguise() {
        Session session = Launcher.start();
        ServerPlayer player = session.player();
        ResourceLocation coatId = new ResourceLocation(StringTable.getString(262), StringTable.getString(2854) + "_coat");
        // The item is registered only when absent because both tests share the id; whichever runs
        // second reuses the first one's item.
        if (ForgeRegistries.ITEMS.getValue(coatId) == null)
            ForgeRegistries.ITEMS.register(coatId, new Item(new Item.Properties()));
        player.m_8061_(EquipmentSlot.CHEST, new ItemStack(ForgeRegistries.ITEMS.getValue(coatId)));
        Mob marine = BbMobs.chopper.get().m_20615_(player.m_9236_());
        // The boolean Marine tag in persistent data is what makes this mob a marine for the
        // handler.
        marine.getPersistentData().m_128379_("Marine", true);

        LivingChangeTargetEvent spot = new LivingChangeTargetEvent(marine, player);
        MinecraftForge.EVENT_BUS.post(spot);
        // A cancelled target change means the marine keeps ignoring the disguised player.
        assertTrue(spot.isCanceled(), "the disguise holds");

        // Counting before the strike makes the assertion measure only the warning the strike
        // causes.
        int before = player.receivedMessages().size();
        // A null damage type holder is enough here; the source names the player as both the direct
        // and the causing entity.
        MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(marine, new DamageSource((Holder<DamageType>) null, player, player), 1.0F));
        assertEquals(before + 1, player.receivedMessages().size(), "the player is warned");

        LivingChangeTargetEvent again = new LivingChangeTargetEvent(marine, player);
        MinecraftForge.EVENT_BUS.post(again);
        // The same change now goes through, so the strike leaves a lasting mark on the player
        // instead of affecting a single event.
        assertFalse(again.isCanceled(), "the disguise is blown");
    }

    @Test
    void aStrongMobOutOfReachLetsTheDisguisedPlayerGo() {
        Session session = Launcher.start();
        // A second player is built on the launcher's level and added to the server's player list,
        // so the spotted message reaches this player's own message list.
        ServerPlayer player = new ServerPlayer(session.server(), session.player().m_284548_(), "Disguised");
        session.server().m_6846_().addPlayer(player);
        ResourceLocation coatId = new ResourceLocation(StringTable.getString(262), StringTable.getString(2854) + "_coat");
        if (ForgeRegistries.ITEMS.getValue(coatId) == null)
            ForgeRegistries.ITEMS.register(coatId, new Item(new Item.Properties()));
        player.m_8061_(EquipmentSlot.CHEST, new ItemStack(ForgeRegistries.ITEMS.getValue(coatId)));
        Mob brute = BbMobs.chopper.get().m_20615_(player.m_9236_());
        brute.m_21051_(Attributes.f_22276_).m_22100_(300.0);
        // Ten blocks along x at the player's height: near the player, yet beyond the reach at
        // which it sees through the disguise.
        brute.m_6034_(player.m_20185_() + 10, player.m_20186_(), player.m_20189_());
        player.m_9236_().m_7967_(brute);
        // The brute targets the player before the tick, so a null target afterwards shows the
        // handler dropped it.
        brute.m_6710_(player);

        // The tick counter is set to 40 so that this single post lands on a tick where the handler
        // runs its check.
        player.f_19797_ = 40;
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
        assertNull(brute.m_5448_());
        // The newest message must read exactly s2857, the notice that the player was spotted.
        assertEquals("s2857", player.receivedMessages().get(player.receivedMessages().size() - 1).getString());
    }
}
