/*
 * Runs the treasure auction from a server tick gated to every 20 ticks. When nothing is scheduled,
 * onServerTick picks a treasure, saves it with its day and announces it. On that day, past the
 * threshold, it calls startAuction, clears the schedule and fills the static activeAuction. While
 * that is set, each tick goes to updateAuction for house bids, warnings and finally endAuction,
 * and player bids from the bid command edit the same Auction object.
 */
package net.mcreator.voidcentury.misc;

import com.mojang.brigadier.arguments.LongArgumentType;

import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.Commands;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Treasure auction. A treasure is picked and scheduled two in-game days ahead; on that day it is
 * auctioned to players inside the auction region, who bid with /bid &lt;amount&gt;.
 *
 * <p>The saved data holds only the scheduled day and item; a running auction lives in memory.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class TreasureAuctionData extends SavedData {
    private static final int BASE_DELAY = 180;
    private static final int ANNOUNCE_INTERVAL = 15;
    private static final int MIN_BIDDERS = 5;
    private static final int DAY_TICK_THRESHOLD = 6000; // auction opens 6000 ticks into the day

    /**
     * Names for house bidders; index 0 is also the buyer when no house bidder led at the close.
     */
    private static final String[] TREASURE_NAMES = { StringTable.getString(2433), StringTable.getString(2434),
            StringTable.getString(2435), StringTable.getString(2436) };

    /**
     * -1, or any day already past, makes the next tick schedule a new treasure.
     */
    private long nextEventDay = -1;
    private ItemStack currentItem = ItemStack.f_41583_;

    /**
     * Static and never saved, so a running auction is lost at shutdown; its schedule was already
     * cleared when it started.
     */
    private static Auction activeAuction;

    /**
     * State of one running auction; topBidder is null whenever no player leads, while
     * topBidderName may still hold a house bidder's name.
     */
    static final class Auction {
        final ItemStack item;
        long endTime;
        long currentPrice;
        long maxPrice;
        long nextAnnounce;
        UUID topBidder;
        String topBidderName;

        Auction(ItemStack item, long startPrice, long endTime, long maxPrice) {
            this.item = item;
            this.currentPrice = startPrice;
            this.endTime = endTime;
            this.maxPrice = maxPrice;
        }
    }

    public static TreasureAuctionData load(CompoundTag tag) {
        TreasureAuctionData data = new TreasureAuctionData();
        data.nextEventDay = tag.m_128454_(StringTable.getString(2414));
        data.currentItem = ItemStack.m_41712_(tag.m_128469_(StringTable.getString(2415)));
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128356_(StringTable.getString(2414), nextEventDay);
        tag.m_128365_(StringTable.getString(2415), currentItem.m_41739_(new CompoundTag()));
        return tag;
    }

    /**
     * Looked up on every call under one key, with load and the no-argument constructor as the read
     * and create factories.
     */
    private static TreasureAuctionData getData(MinecraftServer server) {
        return server.m_129783_().m_8895_().m_164861_(TreasureAuctionData::load, TreasureAuctionData::new,
                StringTable.getString(2416));
    }

    /**
     * Draws four candidates and keeps the highest tier, the first one on ties: for tiers 2, 5, 5,
     * 3 the second draw wins. If none has treasure info, the empty stack returned makes callers
     * give up.
     */
    private static ItemStack pickTreasure(ServerLevel level) {
        RandomSource random = level.m_213780_();
        ItemStack best = ItemStack.f_41583_;
        int bestTier = -1;
        for (int i = 0; i < 4; i++) {
            ItemStack candidate = BindingRemover.randomTreasure(level, random);
            BindingRemover.TreasureInfo info = BindingRemover.getTreasureInfo(candidate);
            if (info != null && info.tier > bestTier) {
                bestTier = info.tier;
                best = candidate;
            }
        }
        return best;
    }

    /**
     * Twice the base value, but never under 1,000,000: base 300,000 gives 1,000,000 and base
     * 800,000 gives 1,600,000. It is both the opening price and the house sale floor.
     */
    private static long getMinimumPrice(ItemStack stack) {
        return Math.max(1_000_000L, BindingRemover.getBaseValue(stack) * 2L);
    }

    /** Whether the player is in the overworld inside the auction region. */
    public static boolean isInAuctionArea(ServerPlayer player) {
        // A missing region means no player is ever in the area. Coordinates are floored, so -0.5
        // maps to -1 rather than 0.
        net.mcreator.voidcentury.support.LocationLookup.LocationResult region = net.mcreator.voidcentury.support.LocationLookup.find(StringTable.getString(2366));
        return region != null && player.m_9236_().m_46472_() == Level.f_46428_
                && region.contains((int) Math.floor(player.m_20185_()), (int) Math.floor(player.m_20189_()));
    }

    @SubscribeEvent
    public static void onServerStopped(ServerStoppedEvent event) {
        // A running auction belongs to the server that started it.
        activeAuction = null;
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        MinecraftServer server = event.getServer();
        if (event.phase != TickEvent.Phase.END || server.m_129921_() % 20 != 0)
            return; // once a second, gated
        if (!net.mcreator.voidcentury.feature.world.OnePieceWorld.isActive())
            return;
        ServerLevel overworld = server.m_129783_();

        // A running auction is advanced even if the game rule below has since been turned off; the
        // rule only gates scheduling and starting.
        if (activeAuction != null) {
            updateAuction(server, overworld.m_46467_());
            return;
        }

        if (!overworld.m_46469_().m_46207_(DimensionCheck.RULE_TREASURE_AUCTION))
            return;
        TreasureAuctionData data = getData(server);
        // Whole days elapsed: a day time of 50000 gives day 2.
        long day = overworld.m_46468_() / 24000L;

        // Also taken when a scheduled day passed without the auction opening, for example after a
        // time skip; the old treasure is then replaced.
        if (data.nextEventDay < day || data.currentItem.m_41619_()) {
            // Nothing scheduled (or the scheduled day has passed): pick a treasure and schedule it.
            ItemStack picked = pickTreasure(overworld);
            if (picked.m_41619_())
                return;
            // When the treasure is picked on day 10, the auction opens on day 12 once that day's
            // ticks reach DAY_TICK_THRESHOLD.
            data.nextEventDay = day + 2; // two in-game days before the auction
            data.currentItem = picked;
            data.m_77762_();
            BountyMessenger.announce(server, StringTable.getString(2417),
                    new BountyMessenger.GradeComponent(picked.m_41778_()));
        } else if (data.nextEventDay == day && overworld.m_46468_() % 24000L >= DAY_TICK_THRESHOLD) {
            startAuction(server, data.currentItem); // same game day, past the threshold
            // Clearing the schedule here means the next scheduling pass happens on the first tick
            // after this auction ends.
            data.nextEventDay = -1;
            data.currentItem = ItemStack.f_41583_;
            data.m_77762_();
        }
    }

    private static void startAuction(MinecraftServer server, ItemStack item) {
        long now = server.m_129783_().m_46467_();
        long minimum = getMinimumPrice(item);
        RandomSource random = server.m_129783_().m_213780_();
        // Runs 3600 ticks from now. maxPrice is the minimum times (1.6 plus 1.6 times a random
        // draw): with a minimum of 1,000,000 and a draw of 0.5 it is 2,400,000.
        activeAuction = new Auction(item.m_41777_(), minimum, now + 3600L,
                Math.round(minimum * (1.6 + random.m_188500_() * 1.6)));
        activeAuction.nextAnnounce = now + 20L * (20 + random.m_188503_(20));

        MutableComponent announcement = Component
                .m_237110_(StringTable.getString(2418),
                        item.m_41786_(), net.mcreator.voidcentury.feature.belly.Belly.formatBelly(minimum), 3)
                .m_130944_(ChatFormatting.GOLD, ChatFormatting.BOLD);
        for (ServerPlayer player : server.m_6846_().m_11314_())
            player.m_5661_(announcement, false);
        broadcastStatus(server);
    }

    // Advances the running auction: simulated rival bids, countdown warnings and the close.
    private static void updateAuction(MinecraftServer server, long now) {
        Auction auction = activeAuction;
        RandomSource random = server.m_129783_().m_213780_();
        // The smallest price that beats the current one, shared by house bids and the bid
        // command's check.
        long nextIncrement = roundUp(auction.currentPrice);

        // A house bidder always answers when a player leads, but only on a coin flip when a house
        // name leads or nobody has bid; no house bid may pass maxPrice.
        if (now >= auction.nextAnnounce && nextIncrement <= auction.maxPrice
                && (auction.topBidder != null || random.m_188501_() < 0.5f)) {
            auction.currentPrice = nextIncrement;
            // Clearing topBidder takes the lead from any player, who must bid again to win.
            auction.topBidder = null; // a house bidder takes the lead
            auction.topBidderName = TREASURE_NAMES[random.m_188503_(TREASURE_NAMES.length)];
            extendEndTime(auction, now);
            broadcastToAuctionArea(server, Component
                    .m_237110_(StringTable.getString(2419), auction.topBidderName,
                            net.mcreator.voidcentury.feature.belly.Belly.formatBelly(auction.currentPrice))
                    .m_130940_(ChatFormatting.LIGHT_PURPLE));
            broadcastStatus(server);
        }
        // The timer resets whenever it is due, even when no house bid was placed, so the coin flip
        // is retried later.
        if (now >= auction.nextAnnounce)
            auction.nextAnnounce = now + 20L * (6 + random.m_188503_(10));

        // Integer division: 615 ticks left gives 30. After an extension to 300 ticks the count
        // restarts near 15, so only the 10-second warning can follow.
        long secondsLeft = (auction.endTime - now) / 20L;
        if (secondsLeft == 30 || secondsLeft == 10) {
            broadcastToAuctionArea(server,
                    Component.m_237110_(StringTable.getString(2420), secondsLeft)
                            .m_130940_(ChatFormatting.YELLOW));
        }
        if (now >= auction.endTime)
            endAuction(server);
    }

    /**
     * Raises the price by 5% and rounds up to the next 1,000: 1,000,000 becomes 1,050,000, and
     * 1,234,567 becomes 1,297,000.
     */
    private static long roundUp(long price) {
        return (long) Math.ceil(price * 1.05 / 1000.0) * 1000L;
    }

    // A new bid keeps at least 300 ticks on the clock.
    private static void extendEndTime(Auction auction, long now) {
        // Only ever lengthens the auction: with 1,000 ticks left a bid changes nothing, and with
        // 100 left the end moves to 300 ticks away.
        if (auction.endTime - now < 300L)
            auction.endTime = now + 300L;
    }

    private static void endAuction(MinecraftServer server) {
        Auction auction = activeAuction;
        // Cleared before paying out, so the next tick goes back to scheduling.
        activeAuction = null;
        // The winner is looked up by UUID; a player who has left counts as absent.
        ServerPlayer winner = auction.topBidder == null ? null
                : server.m_6846_().m_11259_(auction.topBidder);

        // Belly is charged only here, since the bid command only checked the balance; if takeBelly
        // returns false, the house branch runs.
        if (winner != null && net.mcreator.voidcentury.feature.belly.Belly.takeBelly(winner, auction.currentPrice)) {
            ItemStack won = auction.item.m_41777_();
            BindingRemover.prepareTreasure(winner.m_284548_(), won);
            if (!winner.m_150109_().m_36054_(won))
                winner.m_36176_(won, false);
            broadcast(server, Component
                    .m_237110_(StringTable.getString(2421), winner.m_5446_(), auction.item.m_41786_(),
                            net.mcreator.voidcentury.feature.belly.Belly.formatBelly(auction.currentPrice))
                    .m_130944_(ChatFormatting.GOLD, ChatFormatting.BOLD));
            BountyMessenger.announce(server, StringTable.getString(2422), winner.m_36316_().getName(),
                    new BountyMessenger.GradeComponent(auction.item.m_41778_()),
                    net.mcreator.voidcentury.feature.belly.Belly.formatBelly(auction.currentPrice));
        } else {
            // Unsold or the winner cannot pay: a house bidder buys it.
            String buyer = auction.topBidderName != null && auction.topBidder == null
                    ? auction.topBidderName
                    : TREASURE_NAMES[0];
            // currentPrice starts at the minimum and every bid raises it, so this normally equals
            // currentPrice; the max still enforces the floor.
            long sale = Math.max(auction.currentPrice, getMinimumPrice(auction.item));
            broadcast(server, Component
                    .m_237110_(StringTable.getString(2423), buyer, auction.item.m_41786_(),
                            net.mcreator.voidcentury.feature.belly.Belly.formatBelly(sale))
                    .m_130940_(ChatFormatting.LIGHT_PURPLE));
            BountyMessenger.announce(server, StringTable.getString(2424), buyer,
                    new BountyMessenger.GradeComponent(auction.item.m_41778_()),
                    net.mcreator.voidcentury.feature.belly.Belly.formatBelly(sale));
        }
    }

    private static void broadcast(MinecraftServer server, Component message) {
        for (ServerPlayer player : server.m_6846_().m_11314_())
            player.m_5661_(message, false);
    }

    private static void broadcastToAuctionArea(MinecraftServer server, Component message) {
        for (ServerPlayer player : server.m_6846_().m_11314_())
            if (isInAuctionArea(player))
                player.m_5661_(message, false);
    }

    /**
     * Shows the price with two click-to-bid links: at 2,000,000 they offer 2,100,000 and
     * 2,500,000, and the first is exactly the least a bid must reach.
     */
    private static void broadcastStatus(MinecraftServer server) {
        Auction auction = activeAuction;
        if (auction == null)
            return;
        long plus5 = roundUp(auction.currentPrice);
        long plus25 = (long) Math.ceil(auction.currentPrice * 1.25 / 1000.0) * 1000L;
        broadcastToAuctionArea(server, Component
                .m_237110_(StringTable.getString(2425), net.mcreator.voidcentury.feature.belly.Belly.formatBelly(auction.currentPrice))
                .m_130940_(ChatFormatting.GRAY)
                .m_130946_(StringTable.getString(548)).m_7220_(priceLink(plus5))
                .m_130946_(StringTable.getString(548)).m_7220_(priceLink(plus25)));
    }

    private static Component priceLink(long price) {
        // Clicking runs the literal /bid text with this price, which still goes through every
        // check of the bid handler.
        return Component.m_237113_("[" + net.mcreator.voidcentury.feature.belly.Belly.formatBelly(price) + " ฿]")
                .m_130938_(style -> style.m_131140_(ChatFormatting.GOLD).m_131136_(true)
                        .m_131142_(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/bid " + price)));
    }

    @SubscribeEvent
    public static void onCommands(RegisterCommandsEvent event) {
        event.getDispatcher().register(Commands.m_82127_(StringTable.getString(570))
                .then(Commands.m_82129_(StringTable.getString(2426), LongArgumentType.longArg(1))
                        .executes(ctx -> {
                            ServerPlayer player = ctx.getSource().m_81375_();
                            long amount = LongArgumentType.getLong(ctx, StringTable.getString(2426));
                            Auction auction = activeAuction;
                            if (auction == null)
                                return sendError(player, StringTable.getString(2430));
                            if (!isInAuctionArea(player))
                                return sendError(player, StringTable.getString(2431));
                            // The checks run in this order: auction running, bidder in the area,
                            // amount at least roundUp of the price, balance covering it. Each
                            // failure sends a red message and returns 0.
                            if (amount < roundUp(auction.currentPrice))
                                return sendError(player, StringTable.getString(2432),
                                        net.mcreator.voidcentury.feature.belly.Belly.formatBelly(roundUp(auction.currentPrice)));
                            if (net.mcreator.voidcentury.feature.belly.Belly.getBelly(player) < amount)
                                return sendError(player, StringTable.getString(2404),
                                        net.mcreator.voidcentury.feature.belly.Belly.formatBelly(amount));
                            // The bid replaces the price outright, so bidding above roundUp is
                            // allowed and sets the base for the next step.
                            auction.currentPrice = amount;
                            auction.topBidder = player.m_20148_();
                            auction.topBidderName = player.m_36316_().getName();
                            extendEndTime(auction, player.f_8924_.m_129783_().m_46467_());
                            broadcastToAuctionArea(player.f_8924_, Component
                                    .m_237110_(StringTable.getString(2419), auction.topBidderName,
                                            net.mcreator.voidcentury.feature.belly.Belly.formatBelly(auction.currentPrice))
                                    .m_130940_(ChatFormatting.AQUA));
                            player.m_284548_().m_5594_(null, player.m_20183_(),
                                    SoundEvents.f_12210_.get(), SoundSource.PLAYERS, 0.6f, 1.4f);
                            broadcastStatus(player.f_8924_);
                            return 1;
                        })));

        // Without a subcommand, reports the running auction, else the scheduled treasure and days
        // left, else a notice.
        event.getDispatcher().register(Commands.m_82127_(StringTable.getString(569))
                .executes(ctx -> {
                    MinecraftServer server = ctx.getSource().m_81377_();
                    Auction auction = activeAuction;
                    TreasureAuctionData data = getData(server);
                    MutableComponent message;
                    if (auction != null) {
                        message = Component.m_237110_(StringTable.getString(2427),
                                auction.item.m_41786_(), net.mcreator.voidcentury.feature.belly.Belly.formatBelly(auction.currentPrice),
                                auction.topBidderName == null ? StringTable.getString(677) : auction.topBidderName);
                    } else if (data.nextEventDay >= 0 && !data.currentItem.m_41619_()) {
                        // An auction scheduled for day 12 gives 1 on day 11, and 0 on day 12
                        // before the threshold.
                        long daysLeft = data.nextEventDay
                                - server.m_129783_().m_46468_() / 24000L;
                        message = Component.m_237110_(StringTable.getString(2428),
                                data.currentItem.m_41786_(), daysLeft);
                    } else {
                        message = Component.m_237115_(StringTable.getString(2429));
                    }
                    ctx.getSource().m_288197_(() -> message, false);
                    return 1;
                })
                .then(Commands.m_82127_(StringTable.getString(919))
                        .requires(s -> s.m_6761_(2))
                        .executes(ctx -> {
                            MinecraftServer server = ctx.getSource().m_81377_();
                            // Starts at once without touching the saved schedule, so a scheduled
                            // treasure still opens after this one ends, or is replaced if its day
                            // passed.
                            if (activeAuction != null || !net.mcreator.voidcentury.feature.world.OnePieceWorld.isActive())
                                return 0;
                            ItemStack picked = pickTreasure(server.m_129783_());
                            if (picked.m_41619_())
                                return 0;
                            startAuction(server, picked);
                            return 1;
                        })));
    }

    /**
     * Returns 0 so handlers can return its result directly as a failed command.
     */
    private static int sendError(ServerPlayer player, String message, Object... args) {
        player.m_5661_(Component.m_237110_(message, args).m_130940_(ChatFormatting.RED), false);
        return 0;
    }
}
