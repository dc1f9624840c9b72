/*
 * Registers two plain items under the s262 namespace and tags both with s262:s2094. The first is
 * equipped as the player's devil fruit, and a finished-eating event is posted for the second.
 * While the player is not eligible, the equipped fruit is kept. After PlayerSkill1 is set to 604,
 * the equipped fruit must be cleared and its id stored as a string under s3216 in the s2455
 * compound. The player's last chat message must then be s3217.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import standin.launcher.Launcher;

/** Eating a second fruit: an ordinary player keeps the equipped one; the listed character shelves it in the second slot. */
class SecondFruitHandlerTest {

    @Test
    void eligiblePlayerShelvesTheEquippedFruit() {
        ServerPlayer player = Launcher.start().player();
        Item equipped = new Item(new Item.Properties());
        Item eaten = new Item(new Item.Properties());
        ForgeRegistry<Item> items = (ForgeRegistry<Item>) ForgeRegistries.ITEMS;
        items.register(new ResourceLocation("s262", "second_fruit_a"), equipped);
        items.register(new ResourceLocation("s262", "second_fruit_b"), eaten);
        // The test relies on this tag to mark both items as fruits for the handler.
        items.bindTag(ItemTags.create(new ResourceLocation("s262", "s2094")), List.of(equipped, eaten));
        PlayerSkillHelper.setDevilFruit(player, new ItemStack(equipped));

        // Posted with use duration 0 and an empty result stack, as a finished use.
        MinecraftForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Finish(player, new ItemStack(eaten), 0, ItemStack.f_41583_));
        assertSame(equipped, PlayerSkillHelper.getDevilFruit(player).m_41720_(), "not eligible: nothing shelved");

        // Only PlayerSkill1 changes between the two posts, so the value 604 alone decides whether
        // the fruit is shelved.
        PlayerSkillHelper.updatePlayerVariables(player, v -> v.PlayerSkill1 = 604);
        MinecraftForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Finish(player, new ItemStack(eaten), 0, ItemStack.f_41583_));
        assertTrue(PlayerSkillHelper.getDevilFruit(player).m_41619_());
        assertEquals("s262:second_fruit_a", player.getPersistentData().m_128469_("s2455").m_128461_("s3216"));
        // Reads only the newest message, so earlier chat does not affect the check.
        assertEquals("s3217", player.receivedMessages().get(player.receivedMessages().size() - 1).getString());
    }
}
