/*
 * Each instance carries one LogBookType, which sets its rarity, which PoseScreen it opens on the
 * client and whether its glint can show. Using the item opens the screen on the client only, while
 * the server just reports the use. The tooltip key is derived from the item's own description id,
 * so each registered kind has its own text.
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

/**
 * A pose item in one of three kinds; right-click opens {@link PoseScreen}
 * for that kind on the client.
 */
public class LogBookItem extends Item {

    public enum LogBookType { LOG, NEW_WORLD, ETERNAL }

    public final LogBookType type;

    public LogBookItem(LogBookType type, Item.Properties properties) {
        // LOG is uncommon while NEW_WORLD and ETERNAL are rare; all stack to one.
        super(properties.m_41487_(1).m_41497_(type == LogBookType.LOG ? Rarity.UNCOMMON : Rarity.RARE));
        this.type = type;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level world, Player player, InteractionHand hand) {
        if (world.m_5776_()) {
            // Only the client reaches this, so calling the client-only opener is allowed.
            openLogBookScreen();
        }
        return InteractionResultHolder.m_19092_(player.m_21120_(hand), world.m_5776_());
    }

    @OnlyIn(Dist.CLIENT)
    private void openLogBookScreen() {
        net.minecraft.client.Minecraft.m_91087_().m_91152_(new PoseScreen(this.type));
    }

    /** Glint only on an Eternal pose that has a target stored. */
    @Override
    public boolean m_5812_(ItemStack stack) {
        // The has-tag check comes first so a stack without a tag never reaches the key lookup on a
        // null tag.
        return this.type == LogBookType.ETERNAL && stack.m_41782_()
                && stack.m_41783_().m_128441_("VCPoseTarget");
    }

    @Override
    public void m_7373_(ItemStack itemstack, Level world, List<Component> list, TooltipFlag flag) {
        super.m_7373_(itemstack, world, list, flag);
        // ".description_0" is appended to the description id, which follows the registry name, so
        // renaming the entry changes the key.
        list.add(Component.m_237115_(this.m_5524_() + ".description_0").m_130940_(ChatFormatting.GRAY));
    }
}
