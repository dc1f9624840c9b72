// Stand-in for net.minecraftforge.items.ItemHandlerHelper (written from the mod's callers).
package net.minecraftforge.items;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class ItemHandlerHelper {
    /** Puts the stack into the player's inventory; what does not fit is dropped at the player. */
    public static void giveItemToPlayer(Player player, ItemStack stack) {
        // No pickup sound is played here, unlike Forge's helper.
        if (!player.m_150109_().m_36054_(stack) && !stack.m_41619_())
            player.m_19983_(stack);
    }
}
