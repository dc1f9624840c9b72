/*
 * Keeps each player's Belly balance as a long under a key in a nested compound of the player's
 * persistent data, and pushes every change to that player's client. setBelly is the single writer:
 * it clamps at zero, stores the value and calls syncBelly, which sends a SyncPacket that sets the
 * client-side Counter. Login, respawn and dimension changes resend the value. The command tree
 * shows the caller's balance or lets permission-2 sources add, subtract or set the balance of
 * chosen players.
 */
package net.mcreator.voidcentury.feature.belly;

import com.mojang.brigadier.arguments.LongArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.util.Collection;
import java.util.Locale;
import java.util.function.Supplier;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.support.Counter;
import net.mcreator.voidcentury.support.StringDecoder;
import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Server-authoritative "Belly" balance for players, kept as a long in a compound tag of the
 * player's persistent data and synced to the owning client.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class Belly {

    private static final String BELLY_TAG = "voidcentury_belly";

    private Belly() {
    }

    /** Current Belly balance (0 if never set). */
    public static long getBelly(Player player) {
        // Reading a missing compound yields an empty one and a missing long yields 0, so a player
        // who was never given Belly reads as 0.
        return player.getPersistentData().m_128469_(StringDecoder.lookup(1363)).m_128454_(StringDecoder.lookup(1364));
    }

    /** Sets the balance (clamped to >= 0) and syncs to the client. */
    public static void setBelly(ServerPlayer player, long amount) {
        CompoundTag persistent = player.getPersistentData();
        // The compound returned for an absent key is a fresh tag not yet attached, which is why it
        // is written back into persistent data two lines below.
        CompoundTag belly = persistent.m_128469_(StringDecoder.lookup(1363));
        // Negative amounts are stored as 0, for example -5 becomes 0.
        belly.m_128356_(StringDecoder.lookup(1364), Math.max(0L, amount));
        persistent.m_128365_(StringDecoder.lookup(1363), belly);
        syncBelly(player);
    }

    /** Adds to the balance and syncs to the client. */
    public static void addBelly(ServerPlayer player, long amount) {
        // A negative amount lowers the balance but stops at zero through setBelly, so 30 plus -50
        // gives 0.
        setBelly(player, getBelly(player) + amount);
    }

    /**
     * Deducts {@code amount} if the player can afford it.
     * Returns true (and deducts) on success, false (and deducts nothing) if short.
     */
    public static boolean takeBelly(ServerPlayer player, long amount) {
        long bal = getBelly(player);
        // With a balance of 40, a cost of 50 returns false and leaves the balance alone, while a
        // cost of 40 succeeds and leaves 0.
        if (bal < amount) return false;
        setBelly(player, bal - amount);
        return true;
    }

    /**
     * The fixed display format, applied in {@link Locale#ROOT}, with commas turned into dots.
     */
    public static String formatBelly(long value) {
        // Locale.ROOT keeps the output identical whatever the server's locale is, and any comma in
        // the formatted text is then replaced with a dot.
        return String.format(Locale.ROOT, StringDecoder.lookup(1365), value).replace(',', '.');
    }

    /** Pushes the current balance to {@code player}'s client. */
    public static void syncBelly(ServerPlayer player) {
        // The PLAYER distributor sends to this one player's connection only.
        VoidCenturyMod.PACKET_HANDLER.send(
                PacketDistributor.PLAYER.with(() -> player),
                new SyncPacket(getBelly(player)));
    }

    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer sp) syncBelly(sp);
    }

    @SubscribeEvent
    public static void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getEntity() instanceof ServerPlayer sp) syncBelly(sp);
    }

    @SubscribeEvent
    public static void onDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (event.getEntity() instanceof ServerPlayer sp) syncBelly(sp);
    }


    // -----------------------------------------------------------------------
    // Network: push the balance to the owning client.
    // -----------------------------------------------------------------------

    /** Server -> owning client: set the local {@link Counter} value. */
    public static class SyncPacket {
        /**
         * The balance carried by the packet; the buffer constructor must read it in the same form
         * that encode writes it.
         */
        private final long value;

        public SyncPacket(long value) {
            this.value = value;
        }

        public SyncPacket(FriendlyByteBuf buf) {
            this.value = buf.m_130258_();
        }

        public static void encode(SyncPacket msg, FriendlyByteBuf buf) {
            buf.m_130103_(msg.value);
        }

        public static void handle(SyncPacket msg, Supplier<NetworkEvent.Context> ctx) {
            NetworkEvent.Context context = ctx.get();
            // The work runs on the main thread, and DistExecutor limits the Counter update to the
            // client side.
            context.enqueueWork(() ->
                    DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> Counter.setCounter(msg.value)));
            // Marks the packet as handled so the network layer does not treat it as unprocessed.
            context.setPacketHandled(true);
        }
    }

    /**
     * Registers the sync packet.
     */
    public static void registerPackets() {
        // Pairs encode with the buffer constructor as decoder and handle as the receiver.
        VoidCenturyMod.addNetworkMessage(SyncPacket.class, SyncPacket::encode, SyncPacket::new, SyncPacket::handle);
    }

    // -----------------------------------------------------------------------
    // Command tree: the root shows the caller's balance; the permission-2
    // subcommands take <targets> <amount> and change the targets' balances.
    // -----------------------------------------------------------------------

    interface BellyAction {
        /**
         * Applies one subcommand's change to a single target player.
         */
        void apply(ServerPlayer player, long amount);
    }

    /** Registers the Belly command tree. */
    public static void registerCommands(RegisterCommandsEvent event) {
        event.getDispatcher().register(Commands.m_82127_(StringDecoder.lookup(255))
                .executes(ctx -> {
                    // Fails with a command error when the source is not a player, such as the
                    // console.
                    ServerPlayer self = ctx.getSource().m_81375_();
                    self.m_5661_(
                            Component.m_237110_(StringDecoder.lookup(1372), new Object[]{formatBelly(getBelly(self))})
                            .m_130940_(ChatFormatting.GOLD), false);
                    return 1;
                })
                .then(buildBellyCommand(StringDecoder.lookup(1366), (p, amount) -> addBelly(p, amount)))
                .then(buildBellyCommand(StringDecoder.lookup(1367), (p, amount) -> setBelly(p, getBelly(p) - amount)))
                .then(buildBellyCommand(StringDecoder.lookup(1368), (p, amount) -> setBelly(p, amount))));
    }

    private static LiteralArgumentBuilder<CommandSourceStack> buildBellyCommand(String op, BellyAction action) {
        // Builds one subcommand that needs permission level 2 and takes a target selector followed
        // by an amount.
        return Commands.m_82127_(op)
                .requires(src -> src.m_6761_(2))
                .then(Commands.m_82129_(StringDecoder.lookup(1369), EntityArgument.m_91470_())
                        .then(Commands.m_82129_(StringDecoder.lookup(1370), LongArgumentType.longArg(0))
                                .executes(ctx -> {
                                    // longArg(0) rejects negative input while parsing, so the
                                    // amount here is always zero or more; subtract therefore
                                    // relies on setBelly's clamp, for example 20 minus 50 gives 0.
                                    long amount = LongArgumentType.getLong(ctx, StringDecoder.lookup(1370));
                                    // A selector can match several players, and each one gets the
                                    // same change.
                                    Collection<ServerPlayer> targets = EntityArgument.m_91477_(ctx, StringDecoder.lookup(1369));
                                    for (ServerPlayer target : targets) {
                                        action.apply(target, amount);
                                    }
                                    // The true flag also sends the feedback to other operators.
                                    ctx.getSource().m_288197_(
                                            () -> Component.m_237110_(StringDecoder.lookup(1371), new Object[]{targets.size()}),
                                            true);
                                    // The command result is the number of affected players, for
                                    // example 3 when three players matched.
                                    return targets.size();
                                })));
    }

}
