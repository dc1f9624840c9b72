/*
 * Gives each player two items once, on first login, and records each gift as a boolean flag in the
 * same nested persistent-data compound that the Elbaf raid countdown uses. A command gives the
 * second item again on demand.
 */
package net.mcreator.voidcentury.feature.raid;

import net.mcreator.voidcentury.support.ItemRegistry;
import net.mcreator.voidcentury.support.StringDecoder;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "voidcentury")
public final class FirstJoinGift {

    private static final String MISSIONS_GIVEN_KEY = "voidcentury_missions_given";
    private static final String GUIDE_GIVEN_KEY = "voidcentury_guide_given";

    private FirstJoinGift() {}

    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        CompoundTag root = player.getPersistentData();
        CompoundTag data = root.m_128469_(StringDecoder.lookup(1363));
        // Each flag is checked and set independently, so a player who already had the first item
        // still receives the second if its flag is missing.
        if (!data.m_128471_(StringDecoder.lookup(2258))) {
            data.m_128379_(StringDecoder.lookup(2258), true);
            giveItem(player, ItemRegistry.remote.get());
        }
        if (!data.m_128471_(StringDecoder.lookup(2259))) {
            data.m_128379_(StringDecoder.lookup(2259), true);
            giveItem(player, ItemRegistry.guide.get());
        }

        // The compound may have been newly created; store it so the flags persist.
        root.m_128365_(StringDecoder.lookup(1363), data);
    }

    public static void registerCommands(RegisterCommandsEvent event) {
        // The command acts on the calling player and gives the guide every time with no flag
        // check, followed by a chat message; returning 1 reports one success to Brigadier.
        event.getDispatcher().register(Commands.m_82127_(StringDecoder.lookup(263))
            .executes(ctx -> {
                ServerPlayer player = ctx.getSource().m_81375_();
                giveItem(player, ItemRegistry.guide.get());
                player.m_5661_(Component.m_237115_(StringDecoder.lookup(2260)), false);
                return 1;
            }));
    }

    /**
     * Tries the inventory first; when the stack does not fit, it is dropped at the player so the
     * item is not lost.
     */
    private static void giveItem(ServerPlayer player, Item item) {
        ItemStack stack = new ItemStack(item);
        if (!player.m_150109_().m_36054_(stack)) {
            player.m_36176_(stack, false);
        }
    }
}
