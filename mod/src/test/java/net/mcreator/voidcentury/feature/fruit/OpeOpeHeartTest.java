package net.mcreator.voidcentury.feature.fruit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.support.HeartItem;
import net.mcreator.voidcentury.support.ItemRegistry;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** A taken heart: its owner using it puts it back; a heart whose owner already has it back is stale and used up. */
class OpeOpeHeartTest {

    private static void use(ServerPlayer player, ItemStack stack) {
        MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(player, InteractionHand.MAIN_HAND, stack, player.m_9236_()));
    }

    @Test
    void ownerPutsTheHeartBackAndAStaleHeartIsUsedUp() {
        Session session = Launcher.start();
        ServerPlayer player = session.player();
        assertTrue(OpeOpeHeart.extract(player, player));
        assertTrue(OpeOpeHeart.isOut(player));

        ItemStack heart = HeartItem.setOwner(new ItemStack(ItemRegistry.heart.get()), player.m_20148_(), "Dev");
        use(player, heart);
        assertFalse(OpeOpeHeart.isOut(player));
        assertEquals(0, heart.m_41613_());

        ItemStack stale = HeartItem.setOwner(new ItemStack(ItemRegistry.heart.get()), player.m_20148_(), "Dev");
        int before = session.lines().size();
        use(player, stale);
        assertEquals(0, stale.m_41613_());
        assertTrue(session.lines().subList(before, session.lines().size()).contains("voidcentury.message.heart_inert"));
    }
}
