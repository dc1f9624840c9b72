/*
 * Turns use of the item into a raid mission request. When WorldRules.isRaidEnabled allows raids,
 * the client sends a RaidMissionMessage through the mod's packet handler. The message asks to
 * cancel the mission while sneaking, or to open the mission menu otherwise. The server side sends
 * nothing and only reports the use, so the request is handled wherever the message is received.
 * When raids are off, both sides pass and the client shows a red notice.
 */
package net.mcreator.voidcentury.ability;

import java.util.List;

import net.mcreator.voidcentury.VoidCenturyMod;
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

public class StrawhatMissionsItem extends Item {

    public StrawhatMissionsItem(Item.Properties properties) {
        super(properties.m_41497_(Rarity.UNCOMMON).m_41487_(1));
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level world, Player player, InteractionHand hand) {
        ItemStack itemstack = player.m_21120_(hand);
        // Checked on both sides, so the request goes out only when the client sees raids as
        // enabled.
        if (!WorldRules.isRaidEnabled(world)) {
            // Only the client shows the notice, in the action bar, so it appears once.
            if (world.m_5776_()) player.m_5661_(net.minecraft.network.chat.Component.m_237115_("voidcentury.raid.disabled").m_130940_(net.minecraft.ChatFormatting.RED), true);
            return InteractionResultHolder.m_19098_(itemstack);
        }
        // Sneaking cancels the current mission, otherwise the mission menu is requested.
        if (world.m_5776_()) {
            RaidMessages.RaidAction action = player.m_6144_() ? RaidMessages.RaidAction.CANCEL : RaidMessages.RaidAction.OPEN;
            // The null and 0 fill the message's other two fields, which neither action sets here.
            VoidCenturyMod.PACKET_HANDLER.sendToServer(new RaidMessages.RaidMissionMessage(action, null, 0));
        }
        return InteractionResultHolder.m_19092_(itemstack, world.m_5776_());
    }

    @Override
    public void m_7373_(ItemStack itemstack, Level world, List<Component> list, TooltipFlag flag) {
        super.m_7373_(itemstack, world, list, flag);
        list.add(Component.m_237115_("item.voidcentury.strawhat_missions.description_0").m_130940_(ChatFormatting.GRAY));
        list.add(Component.m_237115_("item.voidcentury.strawhat_missions.description_1").m_130940_(ChatFormatting.DARK_GRAY));
    }
}
