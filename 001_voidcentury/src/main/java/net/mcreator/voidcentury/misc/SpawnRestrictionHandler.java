/*
 * Restricts mobs while CommonConfig.getHostileMobsEnabled() returns true; every handler except
 * onPlayerTick and onLogout checks this first. Spawning is cut at three points: the mob-spawning
 * and patrol game rules are switched off at server start, natural spawn lists are filtered to
 * allowedSpawnTypes, and finalized spawns of other types are cancelled. onJoin then rejects any
 * Enemy or blockedJoinTypes entity joining a server level, unless it was marked as made by egg,
 * command or dispenser. Earning rpPlacedAdvancement strips removedItems from the player and starts
 * a countdown that repeats the strip on each tick.
 */
package net.mcreator.voidcentury.misc;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.biome.MobSpawnSettings;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.event.entity.player.AdvancementEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "voidcentury")
public final class SpawnRestrictionHandler {
    private static final String rpPlacedKey = "voidcentury_rp_placed";

    private static final Set<ResourceLocation> allowedSpawnTypes = Set.of(
        new ResourceLocation(StringTable.getString(543), StringTable.getString(5977)),
        new ResourceLocation(StringTable.getString(72), StringTable.getString(2317)),
        new ResourceLocation(StringTable.getString(72), StringTable.getString(5978))
    );

    private static final Set<ResourceLocation> blockedJoinTypes = Set.of(
        new ResourceLocation(StringTable.getString(262), StringTable.getString(5551)),
        new ResourceLocation(StringTable.getString(262), StringTable.getString(2846))
    );

    private static final ResourceLocation rpPlacedAdvancement = new ResourceLocation(StringTable.getString(262), StringTable.getString(5979));

    private static final Set<ResourceLocation> removedItems = Set.of(
        new ResourceLocation(StringTable.getString(262), StringTable.getString(5980)),
        new ResourceLocation(StringTable.getString(262), StringTable.getString(5981)),
        new ResourceLocation(StringTable.getString(543), StringTable.getString(5982)),
        new ResourceLocation(StringTable.getString(543), StringTable.getString(5226)),
        new ResourceLocation(StringTable.getString(883), StringTable.getString(5983))
    );

    private static final int effectDelayTicks = 40;
    /**
     * Maps a player UUID to the sweeps still due. onAdvancement fills it, onPlayerTick counts it
     * down and logout drops the entry.
     */
    private static final Map<UUID, Integer> pendingPlayers = new HashMap<>();

    private SpawnRestrictionHandler() {
    }

    @SubscribeEvent
    public static void onServerStarted(ServerStartedEvent event) {
        if (!net.mcreator.voidcentury.support.CommonConfig.getHostileMobsEnabled()) {
            return;
        }
        GameRules rules = event.getServer().m_129900_();
        // These rules are rewritten at every server start, so turning them back on by hand lasts
        // only until the next start.
        rules.m_46170_(GameRuleKeys.mobSpawningRule).m_46246_(false, event.getServer());
        rules.m_46170_(GameRuleKeys.patrolSpawningRule).m_46246_(false, event.getServer());
    }

    @SubscribeEvent
    public static void onPotentialSpawns(LevelEvent.PotentialSpawns event) {
        if (!net.mcreator.voidcentury.support.CommonConfig.getHostileMobsEnabled()) {
            return;
        }
        // Iterates a copy, because removeSpawnerData changes the event's own list.
        for (MobSpawnSettings.SpawnerData data : List.copyOf(event.getSpawnerDataList())) {
            ResourceLocation type = EntityType.m_20613_(data.f_48404_);
            if (!allowedSpawnTypes.contains(type)) {
                event.removeSpawnerData(data);
            }
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onFinalizeSpawn(MobSpawnEvent.FinalizeSpawn event) {
        if (!net.mcreator.voidcentury.support.CommonConfig.getHostileMobsEnabled()) {
            return;
        }
        MobSpawnType spawnType = event.getSpawnType();
        // Spawns from eggs, commands and dispensers are never cancelled here. They get a boolean
        // marker, which onJoin reads to let them in.
        if (spawnType == MobSpawnType.SPAWN_EGG || spawnType == MobSpawnType.COMMAND || spawnType == MobSpawnType.DISPENSER) {
            event.getEntity().getPersistentData().m_128379_(StringTable.getString(5976), true);
            return;
        }
        // Other spawn types, such as breeding, pass this handler unchanged.
        if (spawnType == MobSpawnType.NATURAL || spawnType == MobSpawnType.CHUNK_GENERATION || spawnType == MobSpawnType.SPAWNER || spawnType == MobSpawnType.STRUCTURE || spawnType == MobSpawnType.PATROL) {
            ResourceLocation type = EntityType.m_20613_(event.getEntity().m_6095_());
            if (!allowedSpawnTypes.contains(type)) {
                event.setSpawnCancelled(true);
            }
        }
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onAdvancement(AdvancementEvent.AdvancementEarnEvent event) {
        if (!net.mcreator.voidcentury.support.CommonConfig.getHostileMobsEnabled()) {
            return;
        }
        if (rpPlacedAdvancement.equals(event.getAdvancement().m_138327_())) {
            removeRestrictedItems(event.getEntity());
            // The entry starts at 40. Each end-of-tick sweep stores one less, and the sweep that
            // sees 1 removes the entry, so 40 sweeps follow this first one.
            pendingPlayers.put(event.getEntity().m_20148_(), effectDelayTicks);
        }
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Skips the client side and the START phase, so each player is swept at most once per
        // server tick.
        if (pendingPlayers.isEmpty() || event.phase != TickEvent.Phase.END || event.player.m_9236_().m_5776_()) {
            return;
        }
        Integer ticks = pendingPlayers.get(event.player.m_20148_());
        if (ticks == null) {
            return;
        }
        removeRestrictedItems(event.player);
        if (ticks <= 1) {
            pendingPlayers.remove(event.player.m_20148_());
        } else {
            pendingPlayers.put(event.player.m_20148_(), ticks - 1);
        }
    }

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        // A player who logs out before the countdown ends gets no further sweeps when they return.
        pendingPlayers.remove(event.getEntity().m_20148_());
    }

    // Clears every matching stack (-1 = no count limit) from the player's inventory.
    private static void removeRestrictedItems(Player player) {
        // The crafting grid's slots are passed too, so matching stacks there are cleared along
        // with the inventory.
        player.m_150109_().m_36022_(stack -> removedItems.contains(ForgeRegistries.ITEMS.getKey(stack.m_41720_())), -1, player.f_36095_.m_39730_());
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onJoin(EntityJoinLevelEvent event) {
        Entity entity = event.getEntity();
        if (!(event.getLevel() instanceof ServerLevel) || !net.mcreator.voidcentury.support.CommonConfig.getHostileMobsEnabled() || entity.getPersistentData().m_128471_(StringTable.getString(5976))) {
            return;
        }
        // Any Enemy is cancelled regardless of allowedSpawnTypes, so an unmarked natural spawn
        // that passed onFinalizeSpawn is still rejected here if it implements Enemy.
        if (entity instanceof Enemy || blockedJoinTypes.contains(EntityType.m_20613_(entity.m_6095_()))) {
            event.setCanceled(true);
        }
    }
}
