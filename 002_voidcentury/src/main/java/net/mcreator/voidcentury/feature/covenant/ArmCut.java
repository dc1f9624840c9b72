/*
 * Runs a server-side arm-cut attempt against the covenant: startCut opens the client screen, the
 * screen sends back hit or miss results, and resolveAttempt counts misses in a per-player map
 * until a hit or the third miss. A hit resets the covenant, sends DonePacket to the client and
 * stores a deadline in a second map. A server tick handler reads that map once every 20 ticks and
 * shows the raid message once the deadline has passed. Both maps are keyed by player UUID and live
 * for as long as the class is loaded.
 */
package net.mcreator.voidcentury.feature.covenant;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.ability.ArmCutScreen;
import net.mcreator.voidcentury.ability.Covenant;
import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Lets a player with at least covenant level 1 cut off an arm to reset the
 * covenant.
 *
 * The {@link net.mcreator.voidcentury.ability.ArmCutScreen} client UI reports
 * each attempt as a hit or a miss. Each miss deals fall damage and shows how
 * many tries remain; the third miss fails the attempt. A successful cut resets
 * the covenant, refreshes titles, shows the Imu overlay on the client and, a
 * short while later, a raid message in chat.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class ArmCut {

    /**
     * Both are passed to RaidManager.start; RAID_STAGE is also the lowest stored covenant level
     * that startCut accepts.
     */
    private static final String COVENANT_KEY = "covenant";
    private static final int RAID_STAGE = 1;

    /** Misses before the attempt is failed. */
    private static final int MAX_MISSES = 3;

    /** Fall damage per miss. */
    private static final float SELF_DAMAGE = 10.0F;

    /** Ticks after a successful cut before the raid message is shown. */
    private static final int COOLDOWN_TICKS = 53;

    /** Misses for the current attempt, per player (server-side). */
    private static final Map<UUID, Integer> attemptCounts = new HashMap<>();

    /** Game time at which each player's raid message is due (server-side). */
    private static final Map<UUID, Long> cooldownEnds = new HashMap<>();

    private ArmCut() {
    }

    /* ------------------------------------------------------------------ */
    /* Blade detection                                                     */
    /* ------------------------------------------------------------------ */

    /** True when the main hand holds a sword or an axe. */
    public static boolean isBladeHeld(ServerPlayer player) {
        // A main-hand item counts if it carries either item tag or its item is a SwordItem or an
        // AxeItem; any one of the four checks is enough.
        ItemStack weapon = player.m_21120_(InteractionHand.MAIN_HAND);
        return weapon.m_204117_(ItemTags.f_271388_) || weapon.m_204117_(ItemTags.f_271207_)
                || weapon.m_41720_() instanceof SwordItem || weapon.m_41720_() instanceof AxeItem;
    }

    /* ------------------------------------------------------------------ */
    /* Flows                                                               */
    /* ------------------------------------------------------------------ */

    /** Begins a fresh attempt and opens the client UI. Returns false when the
     * stored covenant level is below 1. */
    public static boolean startCut(ServerPlayer player) {
        // Putting 0 also wipes the misses of any earlier unfinished attempt, so calling startCut
        // again gives the full three tries.
        if (Covenant.getStoredLevel(player) < RAID_STAGE) return false;
        attemptCounts.put(player.m_20148_(), 0);
        VoidCenturyMod.PACKET_HANDLER.send(
                net.minecraftforge.network.PacketDistributor.PLAYER.with(() -> player), new StartPacket());
        return true;
    }

    /** Resolves one attempt reported by the UI: a hit cuts the arm, a miss
     * deals damage and counts toward failing the attempt. */
    static void resolveAttempt(ServerPlayer player, boolean hit) {
        // The entry exists only between startCut and the end of the attempt, because both success
        // and failure remove it; a result arriving after that is ignored.
        Integer missed = attemptCounts.get(player.m_20148_());
        if (missed == null) return; // No attempt in flight (stray packet).
        if (hit) {
            completeCut(player);
            return;
        }
        int misses = missed + 1;
        // Damage is dealt before the count is checked, so every miss hurts, including the one that
        // fails the attempt.
        player.m_6469_(player.m_269291_().m_269425_(), SELF_DAMAGE);
        // Trace: the first miss stores 1 and reports 2 tries left, the second stores 2 and reports
        // 1, and the third gives 3, which is not below MAX_MISSES, so it falls through to failure.
        if (misses < MAX_MISSES) {
            attemptCounts.put(player.m_20148_(), misses);
            // Passes true here, while the failure and success messages pass false.
            player.m_5661_(Component.m_237110_(
                            "voidcentury.armcut.miss", MAX_MISSES - misses)
                    .m_130940_(ChatFormatting.RED), true);
            return;
        }
        // Out of tries: the attempt fails.
        attemptCounts.remove(player.m_20148_());
        player.m_5661_(Component.m_237115_("voidcentury.armcut.failed")
                .m_130940_(ChatFormatting.DARK_RED), false);
    }

    private static void completeCut(ServerPlayer player) {
        // Removed first so that any further result packet for this attempt finds no entry and is
        // ignored.
        attemptCounts.remove(player.m_20148_());
        Covenant.resetCovenant(player);
        // Particles are spawned only when the level is a ServerLevel: 25 of them, 1.2 blocks above
        // the player's position, with a spread of 0.3 on each axis.
        if (player.m_9236_() instanceof ServerLevel level) {
            level.m_8767_(ParticleTypes.f_123798_, player.m_20185_(), player.m_20186_() + 1.2D,
                    player.m_20189_(), 25, 0.3D, 0.3D, 0.3D, 0.1D);
        }
        player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_12317_,
                SoundSource.PLAYERS, 1.0F, 0.7F);
        // Runs after resetCovenant, so the synced titles already reflect the reset covenant.
        net.mcreator.voidcentury.feature.shichibukai.TitleNetwork
                .syncTitles(player.f_8924_);
        player.m_5661_(Component.m_237115_("voidcentury.armcut.done")
                .m_130940_(ChatFormatting.GREEN), false);
        // The client shows the Imu overlay.
        VoidCenturyMod.PACKET_HANDLER.send(
                net.minecraftforge.network.PacketDistributor.PLAYER.with(() -> player), new DonePacket());
        // The deadline is in game time: a cut at game time 1000 is due at 1053. A second cut
        // before that overwrites the earlier deadline.
        cooldownEnds.put(player.m_20148_(), player.m_9236_().m_46467_() + COOLDOWN_TICKS);
    }

    /* ------------------------------------------------------------------ */
    /* Delayed raid message                                                */
    /* ------------------------------------------------------------------ */

    private static void showRaidMessage(ServerPlayer player) {
        // RaidManager.start may return null, and then no chat line is shown.
        net.minecraft.network.chat.Component message =
                net.mcreator.voidcentury.feature.raid.RaidManager
                        .start(player, COVENANT_KEY, RAID_STAGE);
        if (message != null) {
            player.m_5661_(message.m_6881_().m_130940_(ChatFormatting.GRAY), false);
        }
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Returns early when no deadline is pending, so the player lookups run only while a raid
        // message is due.
        if (event.phase != TickEvent.Phase.END || cooldownEnds.isEmpty()) return;
        net.minecraft.server.MinecraftServer server =
                net.minecraftforge.server.ServerLifecycleHooks.getCurrentServer();
        // The scan runs on every 20th server tick, so a message can appear up to 19 ticks after
        // its deadline.
        if (server == null || server.m_129921_() % 20 != 0) return;
        // An entry for a player who is no longer online is dropped without a message; an entry
        // still before its deadline is kept; a due entry shows the message once and is removed.
        cooldownEnds.entrySet().removeIf(entry -> {
            ServerPlayer player = server.m_6846_().m_11259_(entry.getKey());
            if (player == null) return true;
            if (player.m_9236_().m_46467_() < entry.getValue()) return false;
            showRaidMessage(player);
            return true;
        });
    }

    /* ------------------------------------------------------------------ */
    /* Network                                                             */
    /* ------------------------------------------------------------------ */

    /** Server → client: open the arm-cut UI. */
    public static class StartPacket {
        /**
         * Carries no payload, so the buffer constructor and encode both leave the buffer untouched
         * and stay in step.
         */
        public StartPacket() {
        }

        public StartPacket(FriendlyByteBuf buf) {
        }

        public static void encode(StartPacket pkt, FriendlyByteBuf buf) {
        }

        public static void handle(StartPacket pkt, java.util.function.Supplier<net.minecraftforge.network.NetworkEvent.Context> ctx) {
            net.minecraftforge.network.NetworkEvent.Context context = ctx.get();
            // The work runs on the receiving thread queue, and the screen opens only on the client
            // dist, so a dedicated server never loads the screen class.
            context.enqueueWork(() -> net.minecraftforge.fml.DistExecutor.unsafeRunWhenOn(
                    net.minecraftforge.api.distmarker.Dist.CLIENT,
                    () -> () -> ArmCutScreen.open()));
            context.setPacketHandled(true);
        }

        public static void register() {
            VoidCenturyMod.addNetworkMessage(StartPacket.class, StartPacket::encode, StartPacket::new, StartPacket::handle);
        }
    }

    /** Client → server: one attempt resolved — a hit (arm cut) or a miss
     * (self-damage). */
    public static class AttemptPacket {
        /**
         * The only payload: true when the client reports that the cut landed.
         */
        private final boolean hit;

        public AttemptPacket(boolean hit) {
            this.hit = hit;
        }

        public AttemptPacket(FriendlyByteBuf buf) {
            // Reads exactly the one boolean that encode writes.
            this.hit = buf.readBoolean();
        }

        public static void encode(AttemptPacket pkt, FriendlyByteBuf buf) {
            buf.writeBoolean(pkt.hit);
        }

        public static void handle(AttemptPacket pkt, java.util.function.Supplier<net.minecraftforge.network.NetworkEvent.Context> ctx) {
            net.minecraftforge.network.NetworkEvent.Context context = ctx.get();
            context.enqueueWork(() -> {
                // getSender can return null; then the result is dropped without touching any
                // attempt.
                ServerPlayer player = context.getSender();
                if (player != null) {
                    resolveAttempt(player, pkt.hit);
                }
            });
            context.setPacketHandled(true);
        }

        public static void register() {
            VoidCenturyMod.addNetworkMessage(AttemptPacket.class, AttemptPacket::encode, AttemptPacket::new, AttemptPacket::handle);
        }
    }

    /** Server → client: the arm is cut — show the Imu overlay. */
    public static class DonePacket {
        /**
         * Empty payload, like StartPacket.
         */
        public DonePacket() {
        }

        public DonePacket(FriendlyByteBuf buf) {
        }

        public static void encode(DonePacket pkt, FriendlyByteBuf buf) {
        }

        public static void handle(DonePacket pkt, java.util.function.Supplier<net.minecraftforge.network.NetworkEvent.Context> ctx) {
            net.minecraftforge.network.NetworkEvent.Context context = ctx.get();
            // Only on the client dist does this start the Imu overlay; nothing else happens on
            // receipt.
            context.enqueueWork(() -> net.minecraftforge.fml.DistExecutor.unsafeRunWhenOn(
                    net.minecraftforge.api.distmarker.Dist.CLIENT,
                    () -> () -> net.mcreator.voidcentury.client.covenant.ImuAngryOverlay.trigger()));
            context.setPacketHandled(true);
        }

        public static void register() {
            VoidCenturyMod.addNetworkMessage(DonePacket.class, DonePacket::encode, DonePacket::new, DonePacket::handle);
        }
    }

    /**
     * Registers all three message types through VoidCenturyMod.addNetworkMessage, which must
     * happen before any of them is sent.
     */
    public static void register() {
        StartPacket.register();
        AttemptPacket.register();
        DonePacket.register();
    }
}
