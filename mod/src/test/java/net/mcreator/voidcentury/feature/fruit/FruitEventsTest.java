/*
 * Registers a new item, binds the devil-fruit tag to it alone and sets it as the player's fruit,
 * then checks FruitEvents through server ticks and Forge events. Sixty server ticks with
 * UNIQUE_DEVIL_FRUITS off must record no owner, and sixty with it on must record the player in
 * FruitSavedData. An item entity of that fruit joining the level is cancelled while the player
 * holds the fruit and allowed once the slot is empty. Eating is allowed for the recorded owner and
 * cancelled once a random UUID owns the fruit. The rule and the tag are restored in finally.
 */
package net.mcreator.voidcentury.feature.fruit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.VoidCenturyGameRules;
import net.mcreator.voidcentury.support.FruitSavedData;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** Unique devil fruits (rule voidcenturyUniqueDevilFruits): the server records who holds which fruit (only with the rule on); a claimed fruit can't be dropped into the world nor eaten by anyone else. */
class FruitEventsTest {

    /**
     * Posts sixty end-phase server ticks straight to the bus; the recording checks rely on
     * ownership being stored within this many ticks.
     */
    private static void sixtyTicks(MinecraftServer server) {
        for (int i = 0; i < 60; i++)
            MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, () -> true, server));
    }

    @Test
    void heldFruitIsClaimedAndGuarded() {
        Session session = Launcher.start();
        ServerPlayer player = session.player();
        MinecraftServer server = session.server();
        ServerLevel level = server.m_129783_();
        Item fruit = new Item(new Item.Properties());
        ForgeRegistry<Item> items = (ForgeRegistry<Item>) ForgeRegistries.ITEMS;
        items.register(new ResourceLocation("s165", "claimed_fruit"), fruit);
        // The tag's current members are copied first so that finally can put them back.
        List<Item> fruitsBefore = items.tags().getTag(PlayerSkillHelper.DEVIL_FRUIT_TAG).stream().toList();
        items.bindTag(PlayerSkillHelper.DEVIL_FRUIT_TAG, List.of(fruit));
        // The registry name given above, as a string, is the key FruitSavedData is read with.
        String key = "s165:claimed_fruit";
        PlayerSkillHelper.setDevilFruit(player, new ItemStack(fruit));
        try {
            sixtyTicks(server);
            assertNull(FruitSavedData.get(level).ownerOf(key), "rule off: nothing recorded");

            server.m_129900_().m_46170_(VoidCenturyGameRules.UNIQUE_DEVIL_FRUITS).m_46246_(true, server);
            sixtyTicks(server);
            assertEquals(player.m_20148_(), FruitSavedData.get(level).ownerOf(key));

            EntityJoinLevelEvent drop = new EntityJoinLevelEvent(new ItemEntity(level, 0, 64, 0, new ItemStack(fruit)), level);
            MinecraftForge.EVENT_BUS.post(drop);
            assertTrue(drop.isCanceled(), "a claimed fruit can't lie in the world");
            // The player's fruit slot is emptied while the recorded owner stays, and the same drop
            // must then be allowed.
            PlayerSkillHelper.setDevilFruit(player, ItemStack.f_41583_);
            drop = new EntityJoinLevelEvent(new ItemEntity(level, 0, 64, 0, new ItemStack(fruit)), level);
            MinecraftForge.EVENT_BUS.post(drop);
            assertFalse(drop.isCanceled(), "but its owner's own copy, dropped, is not destroyed");

            LivingEntityUseItemEvent.Start eat = new LivingEntityUseItemEvent.Start(player, new ItemStack(fruit), 32);
            MinecraftForge.EVENT_BUS.post(eat);
            assertFalse(eat.isCanceled(), "its owner may eat it");
            // Reassigning the record to a random UUID makes the player a non-owner without
            // changing anything else.
            FruitSavedData.get(level).setOwner(key, UUID.randomUUID());
            eat = new LivingEntityUseItemEvent.Start(player, new ItemStack(fruit), 32);
            MinecraftForge.EVENT_BUS.post(eat);
            assertTrue(eat.isCanceled(), "someone else's fruit");
        } finally {
            // The rule is set back off even on failure, so later tests start with it off.
            server.m_129900_().m_46170_(VoidCenturyGameRules.UNIQUE_DEVIL_FRUITS).m_46246_(false, server);
            items.bindTag(PlayerSkillHelper.DEVIL_FRUIT_TAG, fruitsBefore);
        }
    }
}
