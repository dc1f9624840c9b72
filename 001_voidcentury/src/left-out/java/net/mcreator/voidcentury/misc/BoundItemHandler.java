package net.mcreator.voidcentury.misc;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Keeps every player's Devil Fruit binding unique across the server.
 *
 * <p>Responsibilities:
 * <ul>
 *   <li>Periodically synchronises the claims of online players and prunes claims of
 *       offline players past the configured retention window.</li>
 *   <li>On login, strips the player's fruit and any inventory fruit claimed by another
 *       player when their own claim was dropped.</li>
 *   <li>Cancels the spawn of ground item entities holding an already claimed fruit and
 *       releases the claim when such an item entity is destroyed.</li>
 *   <li>Blocks eating a fruit claimed by another player.</li>
 *   <li>On a player kill in a PvP level, hands the victim's fruit to the killer.</li>
 * </ul>
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public class BoundItemHandler {

    /**
     * Sync period in ticks. CLEANUP_INTERVAL is only tested after this gate passes, so it must
     * stay a multiple of 60 (1200 = 20 × 60) or the prune runs only at their common multiple.
     */
    private static final int  CHECK_INTERVAL         = 60;
    /**
     * Counts END-phase server ticks only and is never reset.
     */
    private static int        tickCounter             = 0;

    // ── Retention and expiry ──────────────────────────────────────────────────

    /**
     * Interval, in ticks, of the stale-claim prune (every 1200 ticks).
     */
    private static final int                   CLEANUP_INTERVAL    = 1200;

    /**
     * 86,400,000 ms. The long literals keep the product in long arithmetic.
     */
    private static final long DAY_MILLIS = 24L * 60L * 60L * 1000L;

    /**
     * Scans online players every {@link #CHECK_INTERVAL} ticks and synchronises their
     * claims with the stored claim data, using the active fruit or the first fruit found
     * in the main inventory. Also triggers the periodic stale-binding prune every
     * {@link #CLEANUP_INTERVAL} ticks.
     *
     * @param event Server tick end event.
     */
    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Each server tick fires a START and an END event. Counting only END gives one increment
        // per tick.
        if (event.phase != TickEvent.Phase.END) return;
        // The counter is pre-incremented, so the first sync happens at tick 60, not tick 0.
        if (++tickCounter % CHECK_INTERVAL != 0) return;

        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        // No current server means there is nothing to sync.
        if (server == null) return;

        // Live binding enforcement only on supported dimensions.
        ServerLevel level = server.m_129783_();
        // Returning here also skips the prune below, which sits after this check.
        if (!DimensionCheck.isSupportedLevel(level)) return;
        FruitClaimData data = FruitClaimData.forLevel(level);

        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            String itemId = findBindingKey(player);
            UUID uuid = player.m_20148_();
            if (itemId != null) {
                String slotItemId = FruitStorage.getStoredItemId(player);
                data.mark(itemId);
                data.mark(slotItemId);
                if (slotItemId != null) {
                    // With a stored copy, the active key and the stored key both go to this
                    // player.
                    data.claimBoth(itemId, slotItemId, uuid);
                } else {
                    // No stored copy: claim the active fruit alone.
                    data.claimExclusive(itemId, uuid);
                }
            } else {
                // A player with no fruit found anywhere loses every claim at the next sync, within
                // 60 ticks.
                data.removeOwner(uuid);
            }
        }

        // Periodic prune of stale bindings (offline players past the retention window).
        if (tickCounter % CLEANUP_INTERVAL == 0) {
            // Runs on every 20th sync, when tickCounter is a multiple of 1200.
            pruneExpired(server, data);
        }
    }

    /**
     * Releases the claims of offline players that are older than the configured retention
     * window and logs how many were released.
     *
     * @param server Current server.
     * @param data   Unified claim-data for the server.
     */
    private static void pruneExpired(MinecraftServer server, FruitClaimData data) {
        int days = ModConfig2.getRetentionDays();
        if (days <= 0) return;            // a non-positive retention disables pruning

        // Online players are passed in so that only offline players' claims can expire.
        Set<UUID> onlineUuids = new HashSet<>();
        for (ServerPlayer p : server.m_6846_().m_11314_()) onlineUuids.add(p.m_20148_());

        // Widened to long before multiplying. For example, 30 days gives 2,592,000,000 ms, which
        // is above the int maximum.
        long cutoffWindowMillis = days * DAY_MILLIS;
        int removed = data.expireStale(onlineUuids, System.currentTimeMillis(), cutoffWindowMillis);
        if (removed > 0) {
            // Logged only when something was released, so no-op prunes stay silent.
            VoidCenturyMod.LOGGER.info(StringTable.getString(3281), removed, days);
        }
    }

    /**
     * Records the login time for the arriving player. If the player's claim was dropped,
     * clears their active fruit, removes every inventory fruit claimed by another player
     * and tells the player about it.
     *
     * @param event Player logged in event.
     */
    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        UUID uuid = player.m_20148_();

        ServerLevel level = player.m_284548_();

        FruitClaimData data = FruitClaimData.forLevel(level);
        // The time is stamped before the expiry check, so every login refreshes it, even when the
        // method returns on the next line.
        data.recordTime(uuid, System.currentTimeMillis());
        // Everything below runs only when removeExpired reports a dropped claim for this player.
        if (!data.removeExpired(uuid)) return;

        ItemStack unbound    = AbilityHelper.getDevilFruit(player);
        // The name is captured before the fruit is cleared. An empty stack gives null, which
        // selects the message without an item name.
        Component equipped = unbound.m_41619_() ? null : unbound.m_41786_();
        AbilityHelper.clearDevilFruit(player);
        for (ItemStack stack : player.m_150109_().f_35974_) {
            String itemId = getBindingKey(stack);
            // Only fruits claimed by another player are zeroed in place. Unclaimed fruits and the
            // player's own stay.
            if (itemId != null && data.isClaimedByOther(itemId, uuid)) stack.m_41764_(0);
        }

        player.m_5661_((equipped == null
                ? Component.m_237110_(StringTable.getString(3282), ModConfig2.getRetentionDays())
                : Component.m_237110_(StringTable.getString(3283), equipped, ModConfig2.getRetentionDays()))
            .m_130940_(ChatFormatting.RED), false);
    }

    /** Records logout time for the departing player's bindings. */
    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        UUID uuid = player.m_20148_();
        FruitClaimData.forLevel(player.m_284548_()).recordTime(uuid, System.currentTimeMillis());
    }

    // ── Claimed items → cancel ground spawn ───────────────────────────────────
    // Cancels every ItemEntity entering a server level whose fruit is already claimed.
    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        if (event.getLevel().m_5776_()) return;
        if (!(event.getEntity() instanceof ItemEntity itemEntity)) return;
        // Only run on supported levels.
        if (!DimensionCheck.isSupportedLevel(event.getLevel())) return;

        // Stacks that are not Devil Fruits are never cancelled.
        String itemId = getBindingKey(itemEntity.m_32055_());
        if (itemId == null) return;

        if (!(event.getLevel() instanceof ServerLevel sl)) return;
        FruitClaimData data = FruitClaimData.forLevel(sl);

        // A claim cancels the spawn while its claimant still holds the fruit, so a claimed fruit
        // cannot exist twice; the claimant's own fruit, dropped or spilled, stays.
        if (data.hasClaim(itemId) && claimantHoldsFruit(sl, data.getOwner(itemId), itemId)) {
            event.setCanceled(true);
            VoidCenturyMod.LOGGER.debug(StringTable.getString(3284), itemId);
        }
    }

    /** True unless the fruit's claimant is online and carries no copy of it any more. */
    private static boolean claimantHoldsFruit(ServerLevel level, UUID owner, String itemId) {
        ServerPlayer player = level.m_7654_().m_6846_().m_11259_(owner);
        if (player == null || itemId.equals(getBindingKey(AbilityHelper.getDevilFruit(player)))) return true;
        for (ItemStack stack : player.m_150109_().f_35974_) {
            if (itemId.equals(getBindingKey(stack))) return true;
        }
        return false;
    }

    // ── Auto-cleanup bound items that despawn ──────────────────────────────────
    // When a fruit ItemEntity leaves a server level because it was destroyed, its
    // claim is released.
    @SubscribeEvent
    public static void onEntityLeave(EntityLeaveLevelEvent event) {
        if (event.getLevel().m_5776_()) return;
        if (!(event.getEntity() instanceof ItemEntity itemEntity)) return;
        if (!(event.getLevel() instanceof ServerLevel sl)) return;

        Entity.RemovalReason reason = itemEntity.m_146911_();
        // An entity with no removal reason leaves its claim untouched.
        if (reason == null) return;
        String itemId = getBindingKey(itemEntity.m_32055_());
        if (itemId == null) return;

        // Release only when killed, or discarded after aging out or far below the world.
        boolean wasDespawned =
            reason == Entity.RemovalReason.KILLED
            || (reason == Entity.RemovalReason.DISCARDED
                && (itemEntity.m_32059_() >= itemEntity.lifespan - 1
                    || itemEntity.m_20186_() < sl.m_141937_() - 32));

        // DISCARDED alone is not enough. The age and depth tests single out aging out and falling
        // below the world. For example, with a minimum build height of -64 the depth limit is
        // below -96. Other discards keep the claim.
        if (!wasDespawned) return;

        // Receives the whole stack, not the binding key.
        BindingRemover.remove(sl, itemEntity.m_32055_());
    }

    // ── Eating by non-binders → cancel consumption ────────────────────────────

    /**
     * Prevents a player from eating a Devil Fruit bound to someone else.
     *
     * @param start Eating-start event for a living entity.
     */
    @SubscribeEvent
    public static void onStartEating(LivingEntityUseItemEvent.Start start) {
        if (!(start.getEntity() instanceof ServerPlayer player)) return;
        if (!(player.m_9236_() instanceof ServerLevel level)) return;
        if (!DimensionCheck.isSupportedLevel(level)) return;

        String itemId = getBindingKey(start.getItem());
        if (itemId == null) return;

        // Unclaimed fruits, and fruits claimed by this player, can still be eaten.
        if (FruitClaimData.forLevel(level).isClaimedByOther(itemId, player.m_20148_())) {
            start.setCanceled(true);
            // Cancelling the Start event stops the eating before it begins.
            player.m_5661_(Component.m_237115_(StringTable.getString(3285)).m_130940_(ChatFormatting.RED), true);
        }
    }

    // ── Player kills ──────────────────────────────────────────────────────────

    /**
     * When a player holding an active Devil Fruit is killed by another player in a
     * PvP-enabled level, transfers the fruit to the killer.
     *
     * @param event Living death event.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onDeath(LivingDeathEvent event) {
        // HIGHEST priority runs this ahead of lower-priority listeners of the same death event.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (!(player.m_9236_() instanceof ServerLevel level)) return;

        ItemStack boundItem = AbilityHelper.getDevilFruit(player);
        // Only the active fruit is transferred; fruits in the inventory stay with the victim.
        if (getBindingKey(boundItem) == null) return;

        // A death not caused by a Player leaves the fruit with the victim.
        if (event.getSource().m_7639_() instanceof Player killer) {
            // Compared by UUID, so a player killing themselves keeps their fruit.
            if (killer.m_20148_().equals(player.m_20148_())) return;   // self-kill
            // The PvP check uses the victim's level.
            if (!DimensionCheck.isPvpLevel(level)) return;            // not a PvP zone
            transferBoundItem(player, killer, boundItem, FruitClaimData.forLevel(level));
            return;
        }
    }

    /**
     * Transfers the victim's bound Devil Fruit to the killer.
     * <p>Clears the fruit from the victim, gives a single copy to the killer (dropping it
     * if the inventory is full), claims it for the killer's UUID and notifies both players.
     *
     * @param victim Player whose Devil Fruit binding is being transferred.
     * @param killer Player receiving the binding.
     * @param stack  Victim's Devil Fruit stack.
     * @param data   Unified claim-data for the server.
     */
    private static void transferBoundItem(ServerPlayer victim, Player killer, ItemStack stack, FruitClaimData data) {
        // Capture a fresh copy of the binding before clearing the victim slot.
        ItemStack transfer = stack.m_41777_();
        // Exactly one fruit moves to the killer. A stack of 3 still yields 1.
        transfer.m_41764_(1);
        // Key and name are read from the copy, which clearing the victim does not affect.
        String itemId = getBindingKey(transfer);
        Component itemName = transfer.m_41786_();

        // Clear the victim's active fruit.
        AbilityHelper.clearDevilFruit(victim);

        // Give the killer the copy and claim the fruit for them.
        if (!killer.m_150109_().m_36054_(transfer)) {
            // Release the existing claim first so the dropped copy can enter the level.
            BindingRemover.remove(victim.m_284548_(), transfer);
            killer.m_36176_(transfer, false);
        }
        // The claim is assigned whether the copy went into the inventory or was dropped.
        data.claimExclusive(itemId, killer.m_20148_());

        killer.m_5661_(Component.m_237110_(StringTable.getString(3286), victim.m_5446_(), itemName)
            .m_130940_(ChatFormatting.GOLD), false);
        victim.m_5661_(Component.m_237110_(StringTable.getString(3287), itemName, killer.m_5446_())
            .m_130940_(ChatFormatting.RED), false);
    }

    // ── Shared helpers ────────────────────────────────────────────────────────

    /**
     * Retrieves the registry ID of the Devil Fruit a player has bound.
     * <p>Checks the active Devil Fruit first, then the main inventory items as a fallback.
     *
     * @param player Server player.
     * @return String item identifier, or {@code null} if the player has no fruit bound.
     */
    private static String findBindingKey(ServerPlayer player) {
        // The active fruit wins. Otherwise the first fruit in main-inventory slot order is used.
        String id = getBindingKey(AbilityHelper.getDevilFruit(player));
        if (id != null) return id;
        // Fallback: a fruit in the main inventory.
        for (ItemStack stack : player.m_150109_().f_35974_) {
            String s = getBindingKey(stack);
            if (s != null) return s;
        }
        return null;
    }

    /**
     * Gets the stable binding key for a Devil Fruit.
     *
     * @param stack ItemStack to check.
     * @return The item's registry ID, or {@code null} if not a Devil Fruit.
     */
    private static String getBindingKey(ItemStack stack) {
        if (!AbilityHelper.isDevilFruit(stack)) return null;
        // A null key means the item is unregistered, and it is treated as not bindable.
        ResourceLocation rl = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        // The key has the form namespace:path.
        return (rl == null) ? null : rl.toString();
    }
}
