/*
 * Every 40th server tick end, reads the Shichibukai state once, takes order items from each online
 * player except the stored Fleet Admiral, and then lowers any online member whose level is above
 * their cap down to that cap. Separately, it cancels attacks by a Shichibukai player on any entity
 * whose type carries the marine_forces tag, and tells the attacker why. The state is fetched fresh
 * from PlayerExemptions at each check, so the tick counter is the only thing kept between checks.
 */
package net.mcreator.voidcentury.client;

import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Upholds the Shichibukai order: takes order items from everyone but the Fleet
 * Admiral, caps each online member's level at the member's stored cap, and stops
 * Shichibukai from attacking marine forces.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public class OrderEventHandler {

    /** Entity types a Shichibukai may not attack. */
    public static final TagKey<EntityType<?>> MARINE_FORCES_TAG =
            TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("voidcentury", "marine_forces"));

    /** Server ticks between checks. */
    private static final int TICK_INTERVAL = 40;

    /**
     * Counts only END-phase ticks, so each server tick adds exactly one.
     */
    private static int tickCounter = 0;

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        // The pre-increment makes the first counted tick 1, so the first check runs on the 40th
        // tick end, then the 80th, and so on.
        if (++OrderEventHandler.tickCounter % OrderEventHandler.TICK_INTERVAL != 0) return;

        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;

        // This one state object feeds both the item sweep and the level caps, so both see the same
        // Fleet Admiral and member list.
        PlayerExemptions.ShichibukaiState state = PlayerExemptions.getState(server);

        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            // Items are removed before the empty-member check below, so order items are taken even
            // when the order has no members.
            removeOrderItems(player, state);
        }

        if (state.members().isEmpty()) return;

        for (PlayerExemptions.ShichibukaiMember member : state.members()) {
            // This lookup yields null for members who are offline; they are skipped now and capped
            // at a later check while online.
            ServerPlayer onlineMember = server.m_6846_().m_11259_(member.uuid());
            if (onlineMember == null) continue;
            // Only lowers levels: a member at level 50 with cap 30 is set to 30, while one at 20
            // is left alone.
            if (PlayerStats.getLevel(onlineMember) > member.cap()) {
                PlayerStats.setLevel(onlineMember, member.cap());
            }
        }
    }

    /**
     * Removes every order item from a player's inventory unless they are the
     * current Fleet Admiral.
     */
    private static void removeOrderItems(ServerPlayer player,
                                         PlayerExemptions.ShichibukaiState state) {
        // If no Fleet Admiral is stored, equals is false, so every player loses their order items.
        if (player.m_20148_().equals(state.fleetAdmiral())) {
            return;
        }

        Inventory inventory = player.m_150109_();
        boolean removed = false;

        // Walks every slot by index, so all matching stacks are cleared, not just the first.
        for (int i = 0; i < inventory.m_6643_(); i++) {
            ItemStack stack = inventory.m_8020_(i);
            if (stack.m_150930_(ModItems.ORDERS.get())) {
                inventory.m_6836_(i, ItemStack.f_41583_);
                removed = true;
            }
        }

        // One message per check, however many stacks were removed.
        if (removed) {
            player.m_5661_(
                    Component.m_237115_("voidcentury.orders.lost")
                            .m_130940_(ChatFormatting.GRAY),
                    false);
        }
    }

    /** Cancels a Shichibukai player's attack on a marine force entity. */
    @SubscribeEvent
    public static void onLivingAttack(LivingAttackEvent event) {
        // Only attacks whose source entity is a server player go further; the pattern both tests
        // and binds the attacker.
        if (!(event.getSource().m_7639_() instanceof ServerPlayer shichibukai)) return;
        if (!event.getEntity().m_6095_().m_204039_(MARINE_FORCES_TAG)) return;
        if (!PlayerExemptions.isShichibukai(shichibukai)) return;

        // Cancelling the attack event stops the hit before any damage is applied.
        event.setCanceled(true);
        shichibukai.m_5661_(
                Component.m_237115_("voidcentury.shichibukai.no_attack")
                        .m_130940_(ChatFormatting.LIGHT_PURPLE),
                true);
    }
}
