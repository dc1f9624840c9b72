/*
 * An item that a player binds to themselves by using it: one item is split off the held stack,
 * tagged with the user's UUID and name, and given back, after which using a bound item does
 * nothing. The stored name replaces the display name, and the tooltip shows one of two lines
 * depending on whether an owner is set.
 */
package net.mcreator.voidcentury.misc;

import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class OwnerBindItem extends Item {

    public static final String OWNER_KEY = "VivreOwner";
    public static final String NAME_KEY = "VivreName";

    public OwnerBindItem(Properties properties) {
        super(properties.m_41487_(16));
    }

    @Nullable
    public static UUID getOwner(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        // Gives null when the stack has no tag or the tag check for the key fails; m_7203_ and the
        // tooltip treat null as unbound.
        return tag != null && tag.m_128403_(StringTable.getString(6261)) ? tag.m_128342_(StringTable.getString(6261)) : null;
    }

    public static String getOwnerName(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        // An untagged stack gives an empty string, which m_7626_ takes as having no owner name.
        return tag == null ? "" : tag.m_128461_(StringTable.getString(6262));
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // A bound stack is handed back unchanged, so each item is bound at most once.
        if (getOwner(stack) != null)
            return InteractionResultHolder.m_19098_(stack);

        // Binding happens only on the server; the client just returns the result.
        if (!level.m_5776_()) {
            // Only one item is split off and tagged; the rest of the stack stays unbound in the
            // hand.
            ItemStack single = stack.m_41620_(1);
            single.m_41784_().m_128362_(StringTable.getString(6261), player.m_20148_());
            single.m_41784_().m_128359_(StringTable.getString(6262), player.m_36316_().getName());

            // If the split emptied the hand, the bound item goes back into that hand; otherwise it
            // is offered to the inventory, and when that call returns false it is passed to the
            // fallback call.
            if (stack.m_41619_())
                player.m_21008_(hand, single);
            else if (!player.m_150109_().m_36054_(single))
                player.m_36176_(single, false);

            level.m_5594_(null, player.m_20183_(), SoundEvents.f_11713_, SoundSource.PLAYERS, 1.0F, 1.2F);
            player.m_5661_(Component.m_237115_(StringTable.getString(6263)).m_130940_(ChatFormatting.GOLD), true);
        }

        // Built from the current hand contents, which may now be the newly bound single item
        // rather than the original stack.
        return InteractionResultHolder.m_19092_(player.m_21120_(hand), level.m_5776_());
    }

    @Override
    public boolean m_5812_(ItemStack stack) {
        return false;
    }

    @Override
    public Component m_7626_(ItemStack stack) {
        String name = getOwnerName(stack);
        // A non-empty owner name is passed as the argument of a translatable component; with no
        // name the base item name is kept.
        return name.isEmpty() ? super.m_7626_(stack) : Component.m_237110_(StringTable.getString(6264), name);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> list, TooltipFlag tooltipFlag) {
        list.add(Component.m_237115_(getOwner(stack) == null ? StringTable.getString(6265) : StringTable.getString(6266)).m_130940_(ChatFormatting.GRAY));
    }
}
