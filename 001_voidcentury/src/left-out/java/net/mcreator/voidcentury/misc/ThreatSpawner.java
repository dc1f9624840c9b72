package net.mcreator.voidcentury.misc;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Spawns a boosted guardian near a player once they have stayed in the
 * dimension for the configured number of ticks, at most once per crew while
 * any of its members remains there.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public class ThreatSpawner {

    private static final int WARNING_LIMIT = 15;
    private static final int HEIGHT_CHECK = 6;
    /**
     * Number of random sites tried before the spawn is abandoned.
     */
    private static final int SPAWN_ATTEMPTS = 12;

    private static final ResourceLocation mobType = new ResourceLocation(StringTable.getString(262),
            StringTable.getString(5324));

    // Ticks each player has spent in the dimension, or NO_TIMER once the timer ran out.
    private static final Map<UUID, Integer> countdowns = new WeakHashMap<>();
    /**
     * Keys are crew names, or player UUID strings for players without a crew.
     */
    private static final Set<String> spawnedPlayers = new HashSet<>();

    /** Reserved counter value meaning the guardian already awakened. */
    private static final int NO_TIMER = -1;

    /**
     * Passed as a multiplier: the stored MULTIPLY_TOTAL amount is 4.0 − 1 = 3.0, so 100 max health
     * becomes 400.
     */
    private static final double HEALTH_BONUS = 4.0;
    private static final double DAMAGE_BONUS = 2.5;
    private static final double SPEED_BONUS = 1.35;
    private static final double REACH_BONUS = 12.0;
    private static final double ARMOR_BONUS = 8.0;
    private static final double FOLLOW_BONUS = 32.0;

    /** Set a running timer so it runs out on the next tick; returns whether one was running. */
    public static boolean suppressSpawn(ServerPlayer player) {
        Integer ticks = countdowns.get(player.m_20148_());
        // Null means no timer is running; NO_TIMER means the guardian was already handled.
        if (ticks == null || ticks == NO_TIMER)
            return false;

        // MAX_VALUE − 1 means the next tick's increment reaches MAX_VALUE without overflow, and
        // that is never below any int threshold.
        countdowns.put(player.m_20148_(), Integer.MAX_VALUE - 1);
        return true;
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Runs only on the server, once per player tick, in the END phase.
        if (event.phase != TickEvent.Phase.END || event.player.m_9236_().m_5776_())
            return;
        if (!(event.player instanceof ServerPlayer player))
            return;
        // In blocked levels the timer neither advances nor resets.
        if (RocketEntity.isLevelBlocked(player.m_9236_()))
            return;

        if (player.m_9236_().m_46472_() != VoidTeleportHandler.dimensionKey) {
            // Left the dimension: drop the timer and send -1 to the client.
            if (countdowns.remove(player.m_20148_()) != null) {
                // -1 tells the client to stop showing the countdown. It is sent only if a timer
                // existed.
                SyncIndexPacket.send(player, -1);
                forgetPlayer(player);
            }
            return;
        }

        // A player just arriving starts at 0.
        int ticks = countdowns.getOrDefault(player.m_20148_(), 0);
        if (ticks == NO_TIMER)
            return;

        ticks++;
        // With a threshold of 1 or less, the spawn happens on the first tick in the dimension.
        if (ticks < ModConfig2.getFourthCooldownTicks()) {
            countdowns.put(player.m_20148_(), ticks);
            // Syncs on tick 1 and every 20 ticks after, e.g. with a threshold of 6000, tick 20
            // sends 5980.
            if (ticks % 20 == 0 || ticks == 1) {
                SyncIndexPacket.send(player, ModConfig2.getFourthCooldownTicks() - ticks);
            }
            return;
        }

        // Hit the spawn threshold. The counter rests at NO_TIMER.
        countdowns.put(player.m_20148_(), NO_TIMER);
        SyncIndexPacket.send(player, -1);

        // Only one guardian per crew while any of its members stays in the dimension.
        if (!spawnedPlayers.add(AggroUtil.getCrewNameOrUuid(player)))
            return;

        // The timer is retired even when the crew already has a guardian, so that player gets no
        // spawn later.
        spawnGuardian(player);
    }

    /** Logging out ends the stay as leaving the dimension does. */
    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer player && countdowns.remove(player.m_20148_()) != null)
            forgetPlayer(player);
    }

    /** Once no other crew member is left in this dimension, the crew may face a guardian again. */
    private static void forgetPlayer(ServerPlayer player) {
        String key = AggroUtil.getCrewNameOrUuid(player);
        // The leaving player is skipped explicitly. Crew membership is then matched by the same
        // key used in spawnedPlayers.
        for (ServerPlayer other : player.f_8924_.m_6846_().m_11314_()) {
            if (other != player
                    && other.m_9236_().m_46472_() == VoidTeleportHandler.dimensionKey
                    && key.equals(AggroUtil.getCrewNameOrUuid(other))) {
                return;
            }
        }
        spawnedPlayers.remove(key);
    }

    private static void spawnGuardian(ServerPlayer player) {
        // If the type is not registered, this logs a warning and stops. The timer stays at
        // NO_TIMER, so there is no retry.
        EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(mobType);
        if (type == null) {
            VoidCenturyMod.LOGGER.warn(StringTable.getString(5313), mobType);
            return;
        }

        ServerLevel level = player.m_284548_();
        BlockPos spot = findSpawnPos(level, player);
        if (spot == null)
            return; // no clear spot — the timer stays retired, no retry loop

        // May return null if the spawn fails; no boosts or message follow then.
        Entity guardian = type.m_262496_(level, spot, MobSpawnType.EVENT);
        if (guardian == null)
            return;
        applyBoosts(guardian);

        player.m_5661_(Component.m_237115_(StringTable.getString(5314)), false);
    }

    private static final UUID HEALTH_UUID = UUID.fromString(StringTable.getString(5325));
    private static final UUID DAMAGE_UUID = UUID.fromString(StringTable.getString(5326));
    private static final UUID SPEED_UUID = UUID.fromString(StringTable.getString(5327));
    private static final UUID REACH_UUID = UUID.fromString(StringTable.getString(5328));
    private static final UUID ARMOR_UUID = UUID.fromString(StringTable.getString(5329));
    private static final UUID KNOCKBACK_UUID = UUID.fromString(StringTable.getString(5330));
    private static final UUID FOLLOW_UUID = UUID.fromString(StringTable.getString(5331));

    /**
     * Boost a guardian: the first three attributes are multiplied, the rest are
     * added flat. Health is then filled up to the new maximum and the mob is
     * made persistent.
     */
    public static void applyBoosts(Entity entity) {
        if (!(entity instanceof LivingEntity living))
            return;

        addMultiplierBonus(living, Attributes.f_22276_, HEALTH_UUID, StringTable.getString(5315),
                HEALTH_BONUS);
        addMultiplierBonus(living, Attributes.f_22281_, DAMAGE_UUID, StringTable.getString(5316),
                DAMAGE_BONUS);
        addMultiplierBonus(living, Attributes.f_22279_, SPEED_UUID, StringTable.getString(5317),
                SPEED_BONUS);

        addFlatBonus(living, Attributes.f_22284_, REACH_UUID, StringTable.getString(5318), REACH_BONUS);
        addFlatBonus(living, Attributes.f_22285_, ARMOR_UUID, StringTable.getString(5319), ARMOR_BONUS);
        addFlatBonus(living, Attributes.f_22277_, FOLLOW_UUID, StringTable.getString(5320),
                FOLLOW_BONUS);

        addFlatBonus(living, Attributes.f_22278_, KNOCKBACK_UUID, StringTable.getString(5321), 1.0);

        // Health is refilled after the max-health modifier, or the guardian would keep its old
        // current health.
        living.m_21153_(living.m_21233_());
        // Made persistent so the boosted guardian is not despawned.
        if (living instanceof Mob mob)
            mob.m_21530_();
        VoidCenturyMod.LOGGER.info(StringTable.getString(5322), Math.round(living.m_21233_()));
    }

    private static void addMultiplierBonus(LivingEntity entity, Attribute attribute, UUID id, String name,
            double multiplier) {
        // Stores multiplier − 1 because MULTIPLY_TOTAL scales by 1 + amount, e.g. 2.5 is stored as
        // 1.5.
        applyModifier(entity, attribute, id, name, multiplier - 1.0, AttributeModifier.Operation.MULTIPLY_TOTAL);
    }

    private static void addFlatBonus(LivingEntity entity, Attribute attribute, UUID id, String name, double amount) {
        applyModifier(entity, attribute, id, name, amount, AttributeModifier.Operation.ADDITION);
    }

    private static void applyModifier(LivingEntity entity, Attribute attribute, UUID id, String name,
            double amount, AttributeModifier.Operation operation) {
        AttributeInstance instance = entity.m_21051_(attribute);
        // Entities without this attribute are skipped silently.
        if (instance == null)
            return;
        // Removing by id first keeps repeated calls from stacking two modifiers with the same id.
        instance.m_22120_(id);
        instance.m_22125_(new AttributeModifier(id, name, amount, operation));
    }

    // =========================================================================
    // Site selection
    // =========================================================================

    /** Find a clear spawn site 6 to 15 blocks from the player, or null. */
    private static BlockPos findSpawnPos(ServerLevel level, ServerPlayer player) {
        RandomSource rng = level.f_46441_;
        for (int i = 0; i < SPAWN_ATTEMPTS; i++) {
            double angle = rng.m_188500_() * Math.PI * 2.0;
            // Uniform angle with a radius from 6 to 15 blocks around the player.
            double radius = 6.0 + rng.m_188500_() * 9.0;
            int x = (int) Math.round(player.m_20185_() + Math.cos(angle) * radius);
            int z = (int) Math.round(player.m_20189_() + Math.sin(angle) * radius);
            // Load the chunk before reading its heightmap.
            level.m_6325_(x >> 4, z >> 4);
            // Surface height from the heightmap ignoring leaves. The candidate position is the
            // block at that height.
            int surfaceY = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
            BlockPos pos = new BlockPos(x, surfaceY, z);
            if (isClearSpace(level, pos)) {
                return pos;
            }
        }
        VoidCenturyMod.LOGGER.info(StringTable.getString(5323),
                player.m_7755_().getString());
        return null;
    }

    /**
     * A floor block with a collision shape under a 2-tall column whose blocks
     * have none.
     */
    public static boolean isClearSpace(Level level, BlockPos pos) {
        // The block below must have a collision shape, and the candidate and the block above it
        // must have none.
        return !level.m_8055_(pos.m_7495_()).m_60812_(level, pos.m_7495_()).m_83281_()
                && level.m_8055_(pos).m_60812_(level, pos).m_83281_()
                && level.m_8055_(pos.m_7494_()).m_60812_(level, pos.m_7494_()).m_83281_();
    }
}
