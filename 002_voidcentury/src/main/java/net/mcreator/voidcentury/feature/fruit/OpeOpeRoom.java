package net.mcreator.voidcentury.feature.fruit;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The Ope Ope Fruit's Room: a sphere around where the caster opened it, with a radius that grows
 * with the caster's maximum energy. Opening it while sneaking makes an awakened room.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class OpeOpeRoom {
    private static final double MIN_RADIUS = 10.0;
    private static final double MAX_RADIUS = 26.0;
    private static final double ENERGY_PER_BLOCK = 120.0;

    /** One open room: a sphere in a single dimension. */
    public record Room(Vec3 center, double radius, ResourceKey<Level> dimension, boolean awakened) {
        public boolean contains(Entity entity) {
            // Dimension keys are compared by reference.
            return entity.m_9236_().m_46472_() == dimension
                    && entity.m_20182_().m_82557_(center) <= radius * radius;
        }

        /** The room's level for part 001's techniques (misc.GammaAbilities): 2 when awakened, else 1. */
        public int getLevel() {
            return awakened ? 2 : 1;
        }

        /** Whether the room strengthens part 001's techniques: an awakened room. */
        public boolean isEnhanced() {
            return awakened;
        }
    }

    /** Open rooms, one per caster, keyed by the caster's UUID. */
    private static final Map<UUID, Room> ROOMS = new ConcurrentHashMap<>();

    private OpeOpeRoom() {}

    public static Optional<Room> of(Player player) {
        return Optional.ofNullable(ROOMS.get(player.m_20148_()));
    }

    /** Whether the player has a room open right now. */
    public static boolean isOpen(Player player) {
        return ROOMS.containsKey(player.m_20148_());
    }

    /** Closes the player's room if one is open, otherwise opens one; sneaking opens it awakened. */
    public static void toggle(ServerPlayer player) {
        // If a room was removed, this call only closes; the caster's sneaking state is ignored.
        if (ROOMS.remove(player.m_20148_()) != null) {
            OpeOpeRoomNetwork.announceClose(player.m_20148_());
            player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_11738_, SoundSource.PLAYERS, 0.6f, 1.6f);
            return;
        }
        boolean awakened = player.m_6144_();
        // The centre is fixed at the caster's mid-height when the room opens; the room does not
        // follow the caster.
        Room room = new Room(player.m_20182_().m_82520_(0, player.m_20206_() / 2.0f, 0),
                radiusFor(player), player.m_9236_().m_46472_(), awakened);
        ROOMS.put(player.m_20148_(), room);
        player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_11736_, SoundSource.PLAYERS, 0.8f, awakened ? 1.0f : 1.4f);
        player.m_5661_(Component.m_237115_(awakened ? "voidcentury.message.k_room" : "voidcentury.message.room")
                .m_130940_(awakened ? ChatFormatting.GREEN : ChatFormatting.AQUA), true);
        OpeOpeRoomNetwork.announceOpen(player, room);
    }

    /** One extra block of radius per ENERGY_PER_BLOCK of maximum energy, capped at MAX_RADIUS. */
    private static double radiusFor(Player player) {
        double energy = PlayerSkillHelper.getPlayerVariables(player).map(v -> v.PlayerEnergyMAX).orElse(0.0);
        // With 600 maximum energy the radius is 10 + 600/120 = 15. The cap of 26 is reached at
        // 1,920 energy. No energy data gives the minimum of 10.
        return Math.min(MAX_RADIUS, MIN_RADIUS + energy / ENERGY_PER_BLOCK);
    }

    /** The living entities inside someone's room, except the caster. */
    public static List<LivingEntity> everyoneIn(ServerPlayer player, Room room) {
        // The cube around the sphere narrows the entity query, and contains() then trims it to the
        // sphere.
        AABB box = new AABB(room.center(), room.center()).m_82400_(room.radius());
        return player.m_9236_().m_6443_(LivingEntity.class, box,
                e -> e.m_6084_() && e != player && room.contains(e));
    }

    /**
     * The entity the player is looking at if it is inside the room, otherwise the one in the room
     * nearest to the player.
     */
    public static Optional<LivingEntity> target(ServerPlayer player, Room room) {
        Optional<LivingEntity> eye = looked(player, room.radius());
        // A looked-at entity outside the sphere, for example beyond its edge within reach, falls
        // back to the nearest entity.
        if (eye.isPresent() && room.contains(eye.get()))
            return eye;
        AABB box = new AABB(room.center(), room.center()).m_82400_(room.radius());
        return player.m_9236_().m_6443_(LivingEntity.class, box,
                        e -> e.m_6084_() && e != player && room.contains(e))
                .stream().min(Comparator.comparingDouble(e -> e.m_20280_(player)));
    }

    /** The living entity in the room nearest to the player. */
    public static Optional<LivingEntity> nearest(ServerPlayer player, Room room) {
        return everyoneIn(player, room).stream().min(Comparator.comparingDouble(e -> e.m_20280_(player)));
    }

    /** Closes the player's room if one is open. */
    public static void close(ServerPlayer player) {
        if (ROOMS.remove(player.m_20148_()) != null)
            OpeOpeRoomNetwork.announceClose(player.m_20148_());
    }

    /** The living entity under the player's line of sight, up to {@code reach} blocks away. */
    private static Optional<LivingEntity> looked(ServerPlayer player, double reach) {
        Vec3 eye = player.m_146892_();
        Vec3 ray = player.m_20154_().m_82490_(reach);
        // The corridor is the player's box swept along the ray and widened by one block, bounding
        // which entities the ray test considers.
        AABB corridor = player.m_20191_().m_82369_(ray).m_82400_(1.0);
        EntityHitResult hit = ProjectileUtil.m_37287_(
                player, eye, eye.m_82549_(ray), corridor,
                e -> e instanceof LivingEntity && e != player && e.m_6084_(),
                reach * reach);
        return hit == null ? Optional.empty() : Optional.of((LivingEntity) hit.m_82443_());
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player))
            return;
        Room room = ROOMS.get(player.m_20148_());
        if (room == null)
            return;
        // A room stays in the dimension it was opened in; it closes once its caster leaves it.
        if (player.m_9236_().m_46472_() != room.dimension()) {
            ROOMS.remove(player.m_20148_());
            OpeOpeRoomNetwork.announceClose(player.m_20148_());
        }
    }

    /** A caster logging out closes their room. */
    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        // The close is broadcast only if a room was actually open.
        if (ROOMS.remove(event.getEntity().m_20148_()) != null)
            OpeOpeRoomNetwork.announceClose(event.getEntity().m_20148_());
    }
}
