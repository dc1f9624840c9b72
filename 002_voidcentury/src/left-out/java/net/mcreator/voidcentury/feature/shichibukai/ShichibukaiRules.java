package net.mcreator.voidcentury.feature.shichibukai;

import net.mcreator.voidcentury.ability.AdmiralChecker;
import net.mcreator.voidcentury.ability.ModItems;
import net.mcreator.voidcentury.ability.PlayerSkills;
import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Shichibukai rules that do not belong to a command:
 *
 * <ul>
 *   <li><b>Bounty ceiling</b>: an online Shichibukai whose bounty rises
 *       above the recorded value is set back to it.</li>
 *   <li><b>Government orders</b>: only the orders holder may keep the
 *       orders items; they are removed from any other player's inventory.</li>
 *   <li><b>Marine forces</b>: a Shichibukai cannot attack them.</li>
 * </ul>
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public class ShichibukaiRules {


    /** Marinhas que um Shichibukai nao pode atacar. */
    public static final TagKey<EntityType<?>> MARINE_FORCES_TAG = TagKey.m_203882_(
            Registries.f_256939_, new ResourceLocation("voidcentury", "marine_forces"));

    /**
     * 40 ticks is 2 s. The counter is a static int that keeps counting across server restarts;
     * overflow only shifts the phase of the check.
     */
    private static final int CHECK_INTERVAL_TICKS = 40; // 2 s
    private static int tickCounter;

    // ==================== Periodic checks ====================

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END)
            return;
        if (++tickCounter % CHECK_INTERVAL_TICKS != 0)
            return;

        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null)
            return;

        AdmiralChecker.ShichibukaiData data = AdmiralChecker.getData(server);

        // Only the orders holder may keep the Government orders.
        for (ServerPlayer online : server.m_6846_().m_11314_()) {
            // This runs for every online player, even when there are no members, so stray orders
            // are always taken away.
            stripOrderItems(online, data);
        }

        if (data.members().isEmpty())
            return;

        for (AdmiralChecker.ShichibukaiMember member : data.members()) {
            // Online members above their recorded bounty are set back to it.
            ServerPlayer online = server.m_6846_().m_11259_(member.playerId());
            if (online == null)
                continue;

            // This only lowers a bounty and never raises it; the ceiling is checked once every 2
            // s, so a bounty can sit above it for a short time.
            if (PlayerSkills.getBounty(online) > member.bountyCeiling())
                PlayerSkills.setBounty(online, member.bountyCeiling());
        }
    }

    /** Removes every orders item from a player who is not the orders holder. */
    private static void stripOrderItems(ServerPlayer player, AdmiralChecker.ShichibukaiData data) {
        // When there is no holder, equals(null) is false, so every player loses the orders.
        if (player.m_20148_().equals(data.ordersHolder()))
            return; // the holder keeps them

        Inventory inventory = player.m_150109_();
        boolean taken = false;
        for (int slot = 0; slot < inventory.m_6643_(); slot++) {
            if (inventory.m_8020_(slot).m_150930_(ModItems.governmentOrders.get())) {
                // Whole stacks are cleared, not single items.
                inventory.m_6836_(slot, ItemStack.f_41583_);
                taken = true;
            }
        }
        if (taken) {
            player.m_5661_(Component.m_237115_("voidcentury.orders.lost")
                    .m_130940_(ChatFormatting.GRAY), false);
        }
    }

    // ==================== Marine protection ====================

    /**
     * A Shichibukai cannot hurt Marine forces: the hit is cancelled and the
     * attacker is told so.
     */
    @SubscribeEvent
    public static void onAttack(LivingAttackEvent event) {
        // Indirect hits, such as arrows whose causing entity is the player, are covered too; mobs
        // and environmental damage pass through.
        if (!(event.getSource().m_7639_() instanceof ServerPlayer attacker))
            return;
        if (!event.getEntity().m_6095_().m_204039_(MARINE_FORCES_TAG))
            return;
        if (!AdmiralChecker.isShichibukai((Player) attacker))
            return;

        event.setCanceled(true);
        attacker.m_5661_(Component.m_237115_("voidcentury.shichibukai.no_attack")
                .m_130940_(ChatFormatting.LIGHT_PURPLE), true);
    }
}
