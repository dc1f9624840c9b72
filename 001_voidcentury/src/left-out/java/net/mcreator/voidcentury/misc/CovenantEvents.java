/*
 * Runs a timing minigame that spends a covenant charge on success. startCovenant checks the
 * charges, records a miss count of zero for the player and tells the client to open the timing
 * screen. The client answers with a ToggleCovenantPacket, which handleCovenantAttempt resolves
 * only while the player's entry exists. A hit completes the attempt, plays effects, sends the
 * overlay packet and records a cooldown end that onServerTick polls once per second. Both maps are
 * static and keyed by player UUID.
 */
package net.mcreator.voidcentury.misc;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Covenant minigame.
 *
 * Starting the ability opens the client minigame; the client reports a hit or a miss. Each miss hurts the
 * player and after three misses the attempt ends. A hit consumes a charge, plays the effects and sends a
 * ready message once the cooldown has passed.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class CovenantEvents {

    private CovenantEvents() {}

    private static final String COVENANT_TAG = "covenant";
    private static final int MIN_CHARGES     = 1;
    private static final int MAX_FAILURES    = 3;
    private static final float DAMAGE_AMOUNT  = 10f;
    private static final int COOLDOWN_TICKS  = 53;

    /**
     * A player having an entry here means an attempt is open; the value counts the misses so far.
     */
    private static final Map<UUID, Integer> attemptCounts = new HashMap<>();
    /**
     * Game time at which each player's ready message becomes due.
     */
    private static final Map<UUID, Long> cooldownEnds = new HashMap<>();

    // ─── Public API ───────────────────────────────────────────────────────────

    public static boolean holdingWeapon(ServerPlayer player) {
        ItemStack stack = player.m_21120_(InteractionHand.MAIN_HAND);
        // A stack counts as a weapon if it carries either of two item tags, or if its item is a
        // SwordItem or AxeItem.
        if (stack.m_204117_(ItemTags.f_271388_) || stack.m_204117_(ItemTags.f_271207_)) return true;
        var item = stack.m_41720_();
        return item instanceof SwordItem || item instanceof AxeItem;
    }

    public static boolean startCovenant(ServerPlayer player) {
        // Charges are only checked here and are spent in completeCovenant, so failed attempts cost
        // no charge.
        if (CovenantCharges.getCharges(player) < MIN_CHARGES) return false;
        // Resetting the count to 0 also restarts an attempt that is already running, discarding
        // its misses.
        attemptCounts.put(player.m_20148_(), 0);
        VoidCenturyMod.PACKET_HANDLER.send(
                PacketDistributor.PLAYER.with(() -> player), new OpenCovenantPacket());
        return true;
    }

    static void handleCovenantAttempt(ServerPlayer player, boolean hit) {
        Integer attempts = attemptCounts.get(player.m_20148_());
        // Reports with no open attempt, whether before a start or after the attempt ended, are
        // ignored.
        if (attempts == null) return;
        // A hit completes the attempt at once, whatever misses came before it.
        if (hit) {
            completeCovenant(player);
            return;
        }
        int nextAttempts = attempts + 1;
        // The damage is applied before the count is checked, so the final miss also hurts.
        player.m_6469_(player.m_269291_().m_269425_(), DAMAGE_AMOUNT);
        // Example: the first miss makes the count 1, which is stored, and the message shows 2
        // tries left. The third miss makes it 3, which ends the attempt.
        if (nextAttempts < MAX_FAILURES) {
            attemptCounts.put(player.m_20148_(), nextAttempts);
            player.m_5661_(
                    Component.m_237110_(StringTable.getString(2901), MAX_FAILURES - nextAttempts)
                            .m_130940_(ChatFormatting.RED),
                    true);
        } else {
            attemptCounts.remove(player.m_20148_());
            player.m_5661_(
                    Component.m_237115_(StringTable.getString(2902))
                            .m_130940_(ChatFormatting.DARK_RED),
                    false);
        }
    }

    private static void completeCovenant(ServerPlayer player) {
        // Removing the entry first causes any later report for this attempt to be ignored.
        attemptCounts.remove(player.m_20148_());
        CovenantCharges.consumeCharge(player);
        StatusUtil.applyEffect(player, 2, 0);
        if (player.m_9236_() instanceof ServerLevel sl) {
            sl.m_8767_(ParticleTypes.f_123798_,
                    player.m_20185_(), player.m_20186_() + 1.2, player.m_20189_(),
                    25, 0.3, 0.3, 0.3, 0.1);
        }
        player.m_9236_().m_5594_(null, player.m_20183_(),
                SoundEvents.f_12317_, SoundSource.PLAYERS, 1.0F, 0.7F);
        RankSync.syncToClients(player.f_8924_);
        player.m_5661_(
                Component.m_237115_(StringTable.getString(2903))
                        .m_130940_(ChatFormatting.GREEN),
                false);
        // Start Imu angry overlay on client
        VoidCenturyMod.PACKET_HANDLER.send(
                PacketDistributor.PLAYER.with(() -> player), new AngryOverlayPacket());
        // The cooldown ends 53 ticks of level time from now. A new completion overwrites any end
        // still pending.
        cooldownEnds.put(player.m_20148_(), player.m_9236_().m_46467_() + COOLDOWN_TICKS);
    }

    private static void sendReadyMessage(ServerPlayer player) {
        Component msg = AllyDataLookup.findMessage(player, StringTable.getString(1154), 1);
        // A null lookup sends nothing, and onServerTick still drops the entry.
        if (msg != null) player.m_5661_(msg.m_6881_().m_130940_(ChatFormatting.GRAY), false);
    }

    // Once per second, sends the ready message to players whose cooldown has passed.
    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Returning early when no cooldown is pending skips the server lookup on most ticks.
        if (event.phase != TickEvent.Phase.END || cooldownEnds.isEmpty()) return;
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        // Checking only on server ticks divisible by 20 means the message can arrive up to 19
        // ticks after the cooldown ends.
        if (server == null || server.m_129921_() % 20 != 0) return;
        // removeIf drops players who are no longer in the list without a message, keeps entries
        // that are not yet due, and drops each due entry once its message is sent. Each message
        // therefore goes out at most once.
        cooldownEnds.entrySet().removeIf(entry -> {
            ServerPlayer player = server.m_6846_().m_11259_(entry.getKey());
            if (player == null) return true;
            if (player.m_9236_().m_46467_() < entry.getValue()) return false;
            sendReadyMessage(player);
            return true;
        });
    }

    // ─── Packet ───────────────────────────────────────────────────────────────

    public static class ToggleCovenantPacket {
        private final boolean hit;

        public ToggleCovenantPacket(boolean hit) { this.hit = hit; }
        /**
         * Decoding reads the single boolean that encode writes, so the two must stay in step.
         */
        public ToggleCovenantPacket(FriendlyByteBuf buf) { this.hit = buf.readBoolean(); }

        public static void encode(ToggleCovenantPacket msg, FriendlyByteBuf buf) {
            buf.writeBoolean(msg.hit);
        }

        public static void handle(ToggleCovenantPacket msg, Supplier<NetworkEvent.Context> ctx) {
            NetworkEvent.Context c = ctx.get();
            // The work is queued for the main thread instead of running on the network thread, so
            // the maps and the player are touched on the thread that ticks them.
            c.enqueueWork(() -> {
                ServerPlayer player = c.getSender();
                // A packet with no sending player is dropped.
                if (player == null) return;
                handleCovenantAttempt(player, msg.hit);
            });
            c.setPacketHandled(true);
        }

        public static void register() {
            VoidCenturyMod.addNetworkMessage(ToggleCovenantPacket.class,
                    ToggleCovenantPacket::encode, ToggleCovenantPacket::new, ToggleCovenantPacket::handle);
        }
    }

    public static class OpenCovenantPacket {
        public OpenCovenantPacket() {}
        /**
         * The packet has no payload: its arrival alone is the signal, and both encode and this
         * constructor do nothing.
         */
        public OpenCovenantPacket(FriendlyByteBuf buf) {}

        public static void encode(OpenCovenantPacket msg, FriendlyByteBuf buf) {}

        public static void handle(OpenCovenantPacket msg, Supplier<NetworkEvent.Context> ctx) {
            NetworkEvent.Context c = ctx.get();
            // DistExecutor opens the screen only on a physical client, so client classes are never
            // loaded on a dedicated server.
            c.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () ->
                    () -> TimingBarScreen.open()));
            c.setPacketHandled(true);
        }

        public static void register() {
            VoidCenturyMod.addNetworkMessage(OpenCovenantPacket.class,
                    OpenCovenantPacket::encode, OpenCovenantPacket::new, OpenCovenantPacket::handle);
        }
    }

    /** Server → Client: trigger Imu angry overlay when Covenant fires. */
    public static class AngryOverlayPacket {
        public AngryOverlayPacket() {}
        public AngryOverlayPacket(FriendlyByteBuf buf) {}

        public static void encode(AngryOverlayPacket msg, FriendlyByteBuf buf) {}

        public static void handle(AngryOverlayPacket msg, java.util.function.Supplier<NetworkEvent.Context> ctx) {
            var c = ctx.get();
            // Uses the same client-only dispatch as OpenCovenantPacket, but starts the overlay
            // instead of opening the screen.
            c.enqueueWork(() -> net.minecraftforge.fml.DistExecutor.unsafeRunWhenOn(
                    net.minecraftforge.api.distmarker.Dist.CLIENT,
                    () -> () -> net.mcreator.voidcentury.client.covenant.ImuAngryOverlay.startAngry()));
            c.setPacketHandled(true);
        }

        public static void register() {
            net.mcreator.voidcentury.VoidCenturyMod.addNetworkMessage(
                    AngryOverlayPacket.class,
                    AngryOverlayPacket::encode, AngryOverlayPacket::new, AngryOverlayPacket::handle);
        }
    }

    public static void registerPackets() {
        OpenCovenantPacket.register();
        ToggleCovenantPacket.register();
        AngryOverlayPacket.register();
    }
}
