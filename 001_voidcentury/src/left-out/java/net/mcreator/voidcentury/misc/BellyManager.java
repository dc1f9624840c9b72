/*
 * Keeps a non-negative long balance per player in the player's persistent NBT and mirrors it to
 * that player's client. Every write goes through setBelly, which clamps at zero, stores the nested
 * compound back and then calls syncBelly, so the client copy is refreshed after each change.
 * BellySyncPacket carries the single long, and on the client its handler passes the value to
 * TickClock.setTicks. registerPackets has to run before the first sync is sent. registerCommands
 * adds a command that shows the caller's balance, plus operator-only add, subtract and set
 * subcommands.
 */
package net.mcreator.voidcentury.misc;

import com.mojang.brigadier.arguments.LongArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.util.Collection;
import java.util.Locale;
import java.util.function.Supplier;

import net.mcreator.voidcentury.VoidCenturyMod;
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
public final class BellyManager {
    private static final String bellyTagKey = "voidcentury_belly";

    private BellyManager() {
    }

    /**
     * Reads a long from a nested compound. A player who has never had a value written reads 0,
     * because a missing compound or key yields an empty tag and a zero long.
     */
    public static long getBelly(Player player) {
        return player.getPersistentData().m_128469_(StringTable.getString(2455)).m_128454_(StringTable.getString(2493));
    }

    public static void setBelly(ServerPlayer player, long amount) {
        CompoundTag persistentData = player.getPersistentData();
        // When none exists yet this is a new, detached empty tag, so it is put back under the same
        // key below; without that step the first write would be lost.
        CompoundTag belly = persistentData.m_128469_(StringTable.getString(2455));
        belly.m_128356_(StringTable.getString(2493), Math.max(0L, amount));
        persistentData.m_128365_(StringTable.getString(2455), belly);
        syncBelly(player);
    }

    public static void addBelly(ServerPlayer player, long amount) {
        setBelly(player, getBelly(player) + amount);
    }

    /**
     * Checks and subtracts in one step. With 100 stored, asking for 150 returns false and leaves
     * 100 untouched, while asking for 40 stores 60 and returns true.
     */
    public static boolean tryConsumeBelly(ServerPlayer player, long amount) {
        long currentBelly = getBelly(player);
        if (currentBelly < amount) {
            return false;
        }
        setBelly(player, currentBelly - amount);
        return true;
    }

    /**
     * Locale.ROOT keeps the output independent of the server's locale; every comma the pattern
     * produces then becomes a dot.
     */
    public static String formatBelly(long amount) {
        return String.format(Locale.ROOT, StringTable.getString(2494), amount).replace(',', '.');
    }

    public static void syncBelly(ServerPlayer player) {
        VoidCenturyMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> player), new BellySyncPacket(getBelly(player)));
    }

    /**
     * The balance is resent on login, respawn and dimension change so that the client matches the
     * server after each of these.
     */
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

    public static class BellySyncPacket {
        private final long belly;

        public BellySyncPacket(long belly) {
            this.belly = belly;
        }

        public BellySyncPacket(FriendlyByteBuf buffer) {
            this.belly = buffer.m_130258_();
        }

        public static void encode(BellySyncPacket message, FriendlyByteBuf buffer) {
            buffer.m_130103_(message.belly);
        }

        /**
         * The work is queued onto the main thread, and DistExecutor makes it do nothing anywhere
         * but the client side.
         */
        public static void handle(BellySyncPacket message, Supplier<NetworkEvent.Context> context) {
            NetworkEvent.Context ctx = context.get();
            ctx.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> TickClock.setTicks(message.belly)));
            ctx.setPacketHandled(true);
        }
    }

    public static void registerPackets() {
        VoidCenturyMod.addNetworkMessage(BellySyncPacket.class, BellySyncPacket::encode, BellySyncPacket::new, BellySyncPacket::handle);
    }

    public static void registerCommands(RegisterCommandsEvent event) {
        // The bare command needs no permission level and reports the executing player's own
        // balance. Subtract goes through setBelly, so 20 minus 50 leaves 0.
        event.getDispatcher().register(Commands.m_82127_(StringTable.getString(554))
            .executes(context -> {
                ServerPlayer player = context.getSource().m_81375_();
                player.m_5661_(Component.m_237110_(StringTable.getString(2500), formatBelly(getBelly(player))).m_130940_(ChatFormatting.GOLD), false);
                return 1;
            })
            .then(buildBellyCommand(StringTable.getString(2495), BellyManager::addBelly))
            .then(buildBellyCommand(StringTable.getString(2496), (player, amount) -> setBelly(player, getBelly(player) - amount)))
            .then(buildBellyCommand(StringTable.getString(2497), BellyManager::setBelly)));
    }

    /**
     * Builds "<name> <targets> <amount>" at permission level 2. The amount argument rejects values
     * below 0.
     */
    private static LiteralArgumentBuilder<CommandSourceStack> buildBellyCommand(String name, BellyAction action) {
        return Commands.m_82127_(name)
                .requires(source -> source.m_6761_(2))
            .then(Commands.m_82129_(StringTable.getString(2498), EntityArgument.m_91470_())
            .then(Commands.m_82129_(StringTable.getString(2426), LongArgumentType.longArg(0L))
            .executes(context -> {
                long amount = LongArgumentType.getLong(context, StringTable.getString(2426));
                Collection<ServerPlayer> players = EntityArgument.m_91477_(context, StringTable.getString(2498));
                for (ServerPlayer player : players) {
                    action.apply(player, amount);
                }
                // The feedback gives the number of affected players and is also broadcast to other
                // operators; that same count is the command's return value.
                context.getSource().m_288197_(() -> Component.m_237110_(StringTable.getString(2499), players.size()), true);
                return players.size();
            })));
    }

    interface BellyAction {
        void apply(ServerPlayer player, long amount);
    }
}
