/*
 * Defines a single-stack item of Rarity.EPIC whose m_5812_ always returns true. It stores an owner
 * UUID and name in the stack's tag, plus a separate flag that marks a bound stack. The static
 * helpers write and read these tag values, and the tooltip shows three lines only when an owner
 * name is present.
 */
package net.mcreator.voidcentury.misc;

import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class HeartItem extends Item {
    private static final String OWNER_KEY = "voidcentury_heart_owner";
    private static final String OWNER_NAME_KEY = "voidcentury_heart_owner_name";
    private static final String MOB_KEY = "voidcentury_heart_mob";

    public HeartItem(Item.Properties properties) {
        super(properties.m_41487_(1).m_41497_(Rarity.EPIC).m_41486_());
    }

    /**
     * Writes the owner and name into the stack's tag and returns the same stack, so bindOwner can
     * chain on it.
     */
    public static ItemStack setOwner(ItemStack stack, UUID owner, String ownerName) {
        CompoundTag nbt = stack.m_41784_();
        nbt.m_128362_(StringTable.getString(6219), owner);
        nbt.m_128359_(StringTable.getString(6220), ownerName);
        return stack;
    }

    public static ItemStack bindOwner(ItemStack stack, UUID owner, String ownerName) {
        // Binding is setOwner plus the flag; setOwner alone leaves isBound false on a fresh stack.
        setOwner(stack, owner, ownerName).m_41784_().m_128379_(StringTable.getString(6221), true);
        return stack;
    }

    public static boolean isBound(ItemStack stack) {
        // False for a stack with no tag at all.
        return stack.m_41783_() != null && stack.m_41783_().m_128471_(StringTable.getString(6221));
    }

    public static Optional<UUID> getOwner(ItemStack stack) {
        var nbt = stack.m_41783_();
        // Empty when the stack has no tag or the owner key is missing.
        return nbt != null && nbt.m_128403_(StringTable.getString(6219)) ? Optional.of(nbt.m_128342_(StringTable.getString(6219))) :
                Optional.empty();
    }

    public static String getOwnerName(ItemStack stack) {
        var nbt = stack.m_41783_();
        // A stack without a tag gives an empty name, which the tooltip treats as having no owner.
        return nbt == null ? "" :
                nbt.m_128461_(StringTable.getString(6220));
    }

    @Override
    public boolean m_5812_(ItemStack stack) {
        return true;
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        // No tooltip lines without a stored owner name.
        String name = getOwnerName(stack);
        if (name.isEmpty()) return;
        tooltip.add(Component.m_237110_(StringTable.getString(6222), name)
                .m_130940_(ChatFormatting.RED));
        tooltip.add(Component.m_237115_(StringTable.getString(6223))
                .m_130940_(ChatFormatting.DARK_GRAY));
        tooltip.add(Component.m_237115_(StringTable.getString(6224))
                .m_130940_(ChatFormatting.DARK_GRAY));
    }
}
