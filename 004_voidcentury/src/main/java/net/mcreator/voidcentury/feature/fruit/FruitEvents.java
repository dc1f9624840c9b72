package net.mcreator.voidcentury.feature.fruit;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.support.CommonConfig;
import net.mcreator.voidcentury.support.FruitSavedData;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.mcreator.voidcentury.support.StringDecoder;
import net.mcreator.voidcentury.VoidCenturyGameRules;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Devil Fruit ownership rules:
 * <ul>
 *     <li>Fruit ownership is tracked per player from what they carry.</li>
 *     <li>Claimed fruits cannot enter the world as item entities while their owner holds them.</li>
 *     <li>Claimed fruits cannot be eaten by players they are blocked for.</li>
 *     <li>Death by another player transfers the fruit to the killer.</li>
 *     <li>Offline owners lose their fruit after the configured number of days
 *         (see {@link CommonConfig#getMaxAge()}).</li>
 * </ul>
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public class FruitEvents {

    private static final int checkIntervalTicks = 60;

    private static int tickCounter = 0;

    private static final int pruneIntervalTicks = 1200;

    /**
     * 86,400,000 ms; a long, so maxDays times this cannot overflow int.
     */
    private static final long oneDayMillis = 24L * 60L * 60L * 1000L;

    /**
     * Every {@link #checkIntervalTicks} ticks, records the fruit each online
     * player carries or releases their ownership if they carry none. Every
     * {@link #pruneIntervalTicks} ticks, stale ownership is pruned as well.
     */
    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        tickCounter++;
        // Every 60 ticks, about 3 seconds at 20 ticks per second.
        if (tickCounter % checkIntervalTicks != 0) return;

        MinecraftServer currentServer = ServerLifecycleHooks.getCurrentServer();
        if (currentServer == null) return;

        ServerLevel level = currentServer.m_129783_();
        if (!VoidCenturyGameRules.uniqueFruits(level)) return;

        FruitSavedData fruitData = FruitSavedData.get(level);
        List<ServerPlayer> players = currentServer.m_6846_().m_11314_();
        for (ServerPlayer player : players) {
            // The equipped fruit comes first, then the first fruit in the main inventory; only one
            // fruit is recorded per player.
            String fruitKey = findFruitKey(player);
            UUID uuid = player.m_20148_();
            if (fruitKey != null) {
                fruitData.setOwner(fruitKey, uuid);
            } else {
                // A player carrying no fruit loses any ownership they hold, so dropping or storing
                // the fruit frees the claim.
                fruitData.clearOwner(uuid);
            }
        }

        // 1200 is a multiple of 60, so pruning always falls on a tick that already passed the
        // ownership check.
        if (tickCounter % pruneIntervalTicks == 0) {
            pruneStaleFruits(currentServer, fruitData);
        }
    }

    /**
     * Releases fruits whose owners are offline and have not been seen within
     * the configured number of days.
     */
    private static void pruneStaleFruits(MinecraftServer server, FruitSavedData fruitData) {
        int maxDays = CommonConfig.getMaxAge();
        // Zero or a negative value turns pruning off.
        if (maxDays <= 0) return;

        // Online players are passed in so they are never pruned, however old their last-seen time
        // is.
        Set<UUID> online = new HashSet<>();
        for (ServerPlayer p : server.m_6846_().m_11314_()) {
            online.add(p.m_20148_());
        }

        // Example: maxDays 7 gives a limit of 604,800,000 ms.
        int pruned = fruitData.sweepInactive(online, System.currentTimeMillis(), maxDays * oneDayMillis);
        if (pruned > 0) {
            VoidCenturyMod.LOGGER.info(StringDecoder.lookup(1660), pruned, maxDays);
        }
    }

    /**
     * Records the login time. If the player has a pending fruit loss, their
     * fruit is cleared, matching fruits in their inventory are removed and the
     * loss is reported to them.
     */
    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        FruitSavedData fruitData = FruitSavedData.get(player.m_284548_());
        // Recorded before the pending check, so every login resets the offline age.
        fruitData.setLastSeen(player.m_20148_(), System.currentTimeMillis());

        if (!fruitData.consumeForfeit(player.m_20148_())) return;

        ItemStack stack = PlayerSkillHelper.getDevilFruit(player);
        // The name is read before clearing; once cleared it can no longer be read.
        Component fruitName = stack.m_41619_() ? null : stack.m_41786_();

        PlayerSkillHelper.clearDevilFruit(player);
        for (ItemStack invStack : player.m_150109_().f_35974_) {
            String key = fruitKeyOf(invStack);
            if (key != null && fruitData.isClaimedByOther(key, player.m_20148_())) {
                // Setting the count to 0 empties the stack in place; only fruits now claimed by
                // another player are removed.
                invStack.m_41764_(0);
            }
        }

        // Without an equipped fruit, the message without a fruit name is sent.
        player.m_5661_(
                (fruitName == null ? Component.m_237110_(StringDecoder.lookup(1661), CommonConfig.getMaxAge()) : Component.m_237110_(StringDecoder.lookup(1662), fruitName, CommonConfig.getMaxAge()))
                        .m_130940_(ChatFormatting.RED),
                false
        );
    }

    /**
     * Records the logout time so offline age is counted from this moment.
     */
    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        FruitSavedData.get(player.m_284548_()).setLastSeen(player.m_20148_(), System.currentTimeMillis());
    }

    /**
     * Cancels item entities of fruits that are already claimed, while their owner still holds one.
     */
    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        // Client-side joins are ignored; claims live in server saved data.
        if (event.getLevel().m_5776_()) return;
        if (!(event.getEntity() instanceof ItemEntity entity)) return;

        if (!VoidCenturyGameRules.uniqueFruits(event.getLevel())) return;

        String key = fruitKeyOf(entity.m_32055_());
        // The ServerLevel check comes after the key lookup, so non-fruit items return before it.
        if (key == null || !(event.getLevel() instanceof ServerLevel level)) return;

        FruitSavedData fruitData = FruitSavedData.get(level);
        // A claim blocks the drop while its owner still holds the fruit, so a claimed fruit cannot
        // exist twice; the owner's own fruit, dropped or spilled, stays on the ground.
        if (fruitData.hasClaim(key) && ownerHoldsFruit(level, fruitData.ownerOf(key), key)) {
            // Cancelling stops the item entity from spawning, so the dropped stack is gone rather
            // than left on the ground.
            event.setCanceled(true);
            VoidCenturyMod.LOGGER.debug(StringDecoder.lookup(1663), key);
        }
    }

    /** True unless the fruit's owner is online and carries no copy of it any more. */
    private static boolean ownerHoldsFruit(ServerLevel level, UUID owner, String key) {
        ServerPlayer player = level.m_7654_().m_6846_().m_11259_(owner);
        if (player == null || key.equals(fruitKeyOf(PlayerSkillHelper.getDevilFruit(player)))) return true;
        for (ItemStack stack : player.m_150109_().f_35974_) {
            if (key.equals(fruitKeyOf(stack))) return true;
        }
        return false;
    }

    /**
     * Prevent eating someone else's fruit.
     */
    @SubscribeEvent
    public static void onStartEating(LivingEntityUseItemEvent.Start event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (!(player.m_9236_() instanceof ServerLevel level)) return;

        if (!VoidCenturyGameRules.uniqueFruits(level)) return;

        String key = fruitKeyOf(event.getItem());
        if (key == null) return;

        FruitSavedData fruitData = FruitSavedData.get(level);
        // Canceled when the fruit is claimed by another player.
        if (fruitData.isClaimedByOther(key, player.m_20148_())) {
            event.setCanceled(true);
            player.m_5661_(Component.m_237115_(StringDecoder.lookup(1664)).m_130940_(ChatFormatting.RED), true);
        }
    }

    /**
     * On death, transfer the carried fruit to the player who delivered the
     * killing blow.
     * <p>
     * The transfer is skipped if the killer is not a player, the killer is
     * the same player, or fruit transfer is disabled for the level.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (!(player.m_9236_() instanceof ServerLevel level)) return;

        ItemStack stack = PlayerSkillHelper.getDevilFruit(player);
        // Only the equipped fruit slot is checked; fruits in the inventory are not transferred.
        if (fruitKeyOf(stack) == null) return;

        // Uses the entity responsible for the damage, so a projectile's shooter counts as the
        // killer.
        if (!(event.getSource().m_7639_() instanceof Player killer)) return;
        if (killer.m_20148_().equals(player.m_20148_())) return;

        // Checked last, after the cheaper checks on item and killer.
        if (!VoidCenturyGameRules.stealOnKill(level)) return;

        transferFruit(player, killer, stack, FruitSavedData.get(level));
    }

    private static void transferFruit(ServerPlayer player, Player killer, ItemStack stack, FruitSavedData fruitData) {
        // One copy is given even if the equipped stack holds more.
        ItemStack copy = stack.m_41777_();
        copy.m_41764_(1);
        String key = fruitKeyOf(copy);
        Component name = copy.m_41786_();

        // The victim's fruit is cleared before the killer receives it, so the fruit is never held
        // by both.
        PlayerSkillHelper.clearDevilFruit(player);

        // The fruit's claim is released first, so a dropped copy is not cancelled on join.
        fruitData.clearName(key);

        // If the killer's inventory is full, the copy is dropped as an item entity at the killer.
        if (!killer.m_150109_().m_36054_(copy)) {
            killer.m_36176_(copy, false);
        }

        // Ownership is set after the drop; the item entity was checked on join while the fruit was
        // unclaimed.
        fruitData.setOwner(key, killer.m_20148_());

        killer.m_5661_(
                Component.m_237110_(StringDecoder.lookup(1665), player.m_5446_(), name).m_130940_(ChatFormatting.GOLD),
                false
        );
        player.m_5661_(
                Component.m_237110_(StringDecoder.lookup(1666), name, killer.m_5446_()).m_130940_(ChatFormatting.RED),
                false
        );
    }


    private static String findFruitKey(ServerPlayer player) {
        String key = fruitKeyOf(PlayerSkillHelper.getDevilFruit(player));
        if (key != null) return key;

        for (ItemStack stack : player.m_150109_().f_35974_) {
            String invKey = fruitKeyOf(stack);
            if (invKey != null) return invKey;
        }
        return null;
    }

    /**
     * Identify items that count as Devil Fruits using the shared helper so
     * claims are keyed by item registration names.
     */
    private static String fruitKeyOf(ItemStack stack) {
        // Returns null for anything that is not a devil fruit, so callers use null to mean no
        // fruit.
        if (!PlayerSkillHelper.isDevilFruit(stack)) return null;
        ResourceLocation key = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        return key == null ? null : key.toString();
    }
    
}
