/*
 * Keeps each player's belly balance as a long in the "PlayerPersisted" sub-tag of their persistent
 * data and mirrors it to that player's client. Every write goes through setBelly, which clamps at
 * zero and sends a BellySyncPacket; logins, respawns and dimension changes resend the stored
 * value. registerPackets must run for the packet to be sent or received, and registerCommands
 * builds the voidcenturybelly command that reads the balance or changes it for chosen players.
 */
package net.mcreator.voidcentury.feature.belly;

import com.mojang.brigadier.arguments.LongArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.util.Collection;
import java.util.Locale;
import java.util.function.Supplier;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.ability.SharedCounter;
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

@Mod.EventBusSubscriber(modid = "voidcentury")
public final class Belly {
    private static final String BELLY_KEY = "voidcentury_belly";

    private Belly() {
    }

    public static long getBelly(Player player) {
        return player.getPersistentData().m_128469_("PlayerPersisted").m_128454_(BELLY_KEY);
    }

    /**
     * Values below zero are stored as 0, and every call syncs even when the value is unchanged.
     */
    public static void setBelly(ServerPlayer player, long value) {
        CompoundTag persistent = player.getPersistentData();
        CompoundTag saved = persistent.m_128469_("PlayerPersisted");
        saved.m_128356_(BELLY_KEY, Math.max(0L, value));
        persistent.m_128365_("PlayerPersisted", saved);
        syncBelly(player);
    }

    public static void addBelly(ServerPlayer player, long amount) {
        setBelly(player, getBelly(player) + amount);
    }

    /**
     * Takes nothing and returns false when the balance is short; with a balance of 50, taking 50
     * succeeds and leaves 0, while taking 51 fails.
     */
    public static boolean tryTakeBelly(ServerPlayer player, long amount) {
        long current = getBelly(player);
        if (current < amount) {
            return false;
        }
        setBelly(player, current - amount);
        return true;
    }

    public static String formatBelly(long value) {
        // Groups digits with Locale.ROOT commas, then swaps them for dots, so 1234567 becomes
        // "1.234.567".
        return String.format(Locale.ROOT, "%,d", value).replace(',', '.');
    }

    /**
     * Sent only to the given player, carrying the value read back from storage, so the client sees
     * the clamped amount.
     */
    public static void syncBelly(ServerPlayer player) {
        VoidCenturyMod.PACKET_HANDLER.send(
                PacketDistributor.PLAYER.with(() -> player),
                new BellySyncPacket(getBelly(player))
        );
    }

    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            syncBelly(player);
        }
    }

    @SubscribeEvent
    public static void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            syncBelly(player);
        }
    }

    @SubscribeEvent
    public static void onDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            syncBelly(player);
        }
    }

    /**
     * Carries one long; the buffer constructor reads exactly what encode writes.
     */
    public static class BellySyncPacket {
        private final long value;

        public BellySyncPacket(long value) {
            this.value = value;
        }

        public BellySyncPacket(FriendlyByteBuf buf) {
            this.value = buf.m_130258_();
        }

        public static void encode(BellySyncPacket msg, FriendlyByteBuf buf) {
            buf.m_130103_(msg.value);
        }

        public static void handle(BellySyncPacket msg, Supplier<NetworkEvent.Context> contextSupplier) {
            NetworkEvent.Context ctx = contextSupplier.get();
            // The update is queued with enqueueWork and runs only on Dist.CLIENT, where
            // SharedCounter.setValue receives the number; the packet is marked handled either way.
            ctx.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> SharedCounter.setValue(msg.value)));
            ctx.setPacketHandled(true);
        }
    }

    public static void registerPackets() {
        VoidCenturyMod.addNetworkMessage(
                BellySyncPacket.class,
                BellySyncPacket::encode,
                BellySyncPacket::new,
                BellySyncPacket::handle
        );
    }

    /**
     * The bare command reports the caller's own balance in gold; add, take and set act on a player
     * selector and a non-negative amount.
     */
    public static void registerCommands(RegisterCommandsEvent event) {
        event.getDispatcher().register(
                Commands.m_82127_("voidcenturybelly")
                        .executes(ctx -> {
                            ServerPlayer player = ((CommandSourceStack) ctx.getSource()).m_81375_();
                            player.m_5661_(Component.m_237110_(
                                            "voidcentury.belly.have",
                                            formatBelly(getBelly(player))
                                    )
                                    .m_130940_(ChatFormatting.GOLD), false);
                            return 1;
                        })
                        .then(createAmountCommand("add", Belly::addBelly))
                        .then(createAmountCommand("take", (player, amount) -> setBelly(player, getBelly(player) - amount)))
                        .then(createAmountCommand("set", Belly::setBelly))
        );
    }

    private static LiteralArgumentBuilder<CommandSourceStack> createAmountCommand(String literal, BellyAction action) {
        return Commands.m_82127_(literal)
                .requires(source -> source.m_6761_(2))
                .then(
                        Commands.m_82129_("jogadores", EntityArgument.m_91470_())
                                .then(
                                        Commands.m_82129_("valor", LongArgumentType.longArg(0L))
                                                .executes(ctx -> {
                                                    // longArg(0L) rejects negative amounts before
                                                    // execution, so add can only raise a balance and set
                                                    // only assign non-negative ones.
                                                    long amount = LongArgumentType.getLong(ctx, "valor");
                                                    Collection<ServerPlayer> players = EntityArgument.m_91477_(ctx, "jogadores");
                                                    for (ServerPlayer player : players) {
                                                        action.apply(player, amount);
                                                    }
                                                    ((CommandSourceStack) ctx.getSource()).m_288197_(
                                                            () -> Component.m_237110_(
                                                                    "voidcentury.belly.changed",
                                                                    players.size()
                                                            ),
                                                            true
                                                    );
                                                    // The command result is the number of players
                                                    // affected, the same count the feedback message
                                                    // carries.
                                                    return players.size();
                                                })
                                )
                );
    }

    /**
     * Matches the (player, amount) shape of addBelly and setBelly, so they and the take lambda
     * plug in directly.
     */
    interface BellyAction {
        void apply(ServerPlayer player, long amount);
    }
}
