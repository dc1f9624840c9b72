/*
 * Shows the morph screen when the book is used. The client side opens a MorphScreen, and the
 * server side only reports the use without acting on it. The tooltip adds one gray line after the
 * inherited ones.
 */
package net.mcreator.voidcentury.ability;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public class MorphBookItem extends Item {

    public MorphBookItem(Item.Properties properties) {
        // Uncommon, one per stack and not fire resistant.
        super(properties.m_41497_(Rarity.UNCOMMON).m_41487_(1));
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level world, Player player, InteractionHand hand) {
        if (world.m_5776_()) {
            // Only the client reaches this call, so using the client-only opener is allowed here.
            openMorphBookScreen();
        }
        // Success on the client swings the hand; the server gets consume, which leaves the stack
        // as it is.
        return InteractionResultHolder.m_19092_(player.m_21120_(hand), world.m_5776_());
    }

    @OnlyIn(Dist.CLIENT)
    private static void openMorphBookScreen() {
        net.minecraft.client.Minecraft.m_91087_().m_91152_(new MorphScreen());
    }

    @Override
    public void m_7373_(ItemStack itemstack, Level world, List<Component> list, TooltipFlag flag) {
        super.m_7373_(itemstack, world, list, flag);
        list.add(Component.m_237115_("item.voidcentury.morph_book.description_0").m_130940_(ChatFormatting.GRAY));
    }
}
