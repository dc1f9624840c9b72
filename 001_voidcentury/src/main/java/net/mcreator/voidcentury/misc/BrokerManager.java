/*
 * Runs the broker trader. A server-tick pass every 600 ticks may spawn a broker near a player who
 * has villagers or citizens close by and no broker in a wide box around them. A living-tick pass
 * removes brokers that were not spawned by command. Offers are not stored: they are rerolled from
 * the trader's UUID on each call, so getOfferEntries and buyItem see the same list, and only the
 * sold item ids persist in the trader's data. buyItem charges belly, hands over the part and may
 * start an ambush.
 */
package net.mcreator.voidcentury.misc;

import java.util.ArrayList;
import java.util.List;

import net.mcreator.voidcentury.ability.TraderMob;
import net.mcreator.voidcentury.support.CitizenEntity;
import net.minecraft.ChatFormatting;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Spawns brokers near settlements at night and handles buying parts from
 * them; a purchase may trigger an ambush.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class BrokerManager {
    /** Radius around a player searched for villagers or citizens. */
    private static final int brokerSearchRadius = 48;

    /** Radius in which an existing broker prevents a new one. */
    private static final int villagerSearchRange = 300;

    /** Distinct parts offered by a single broker. */
    private static final int offerCount = 3;

    /** Price a broker charges, in tenths of the part value (2.5x). */
    private static final int sellMultiplier = 25;

    /** Price in tenths of the part value (1.5x). */
    private static final int buyMultiplier = 15;

    /** Chance (%) that buying triggers an ambush. */
    private static final int ambushChance = 40;

    private static final String soldKey = "voidcentury_broker_sold";

    private static final String brokerSalt = "voidcentury_broker_fixed";

    /**
     * No instances; the class keeps no mutable static state, so everything per broker lives on the
     * entity.
     */
    private BrokerManager() {
    }

    /** Offers of the given trader, rolled from a seed fixed by its UUID. */
    static List<Item> rollOffers(TraderMob trader) {
        List<Item> offers = new ArrayList<>();
        Level level = trader.m_9236_();
        // Off a server level the list is empty, so every buyItem call on such a trader returns
        // early.
        if (!(level instanceof ServerLevel serverLevel)) return offers;
        // The seed depends only on the trader's UUID, so each call starts the same random sequence
        // and the offers never need saving.
        RandomSource random = RandomSource.m_216335_(trader.m_20148_().getLeastSignificantBits());
        // At most 24 draws, stopping at three distinct items; empty stacks and repeats are
        // skipped, so a trader can end up with fewer than three offers.
        for (int attempts = 0; attempts < 24 && offers.size() < offerCount; attempts++) {
            ItemStack part = BindingRemover.randomPart(serverLevel, random);
            if (!part.m_41619_() && !offers.contains(part.m_41720_()))
                offers.add(part.m_41720_());
        }
        return offers;
    }

    /** Belly a broker asks for an item stack (2.5x part value). */
    public static long sellPrice(ItemStack stack) {
        // Integer arithmetic truncates: a part value of 3 gives 3 * 25 / 10 = 7, and a value of
        // 100 gives 250.
        return BindingRemover.partValue(stack) * sellMultiplier / 10L;
    }

    /** 1.5x the part value of an item stack. */
    public static long buyPrice(ItemStack stack) {
        // Same scheme at 15 tenths: a part value of 3 gives 45 / 10 = 4.
        return BindingRemover.partValue(stack) * buyMultiplier / 10L;
    }

    /** Item ids this broker has already sold. */
    private static ListTag getSoldTag(TraderMob trader) {
        // Tag type 8 selects string entries, which matches the StringTag ids that buyItem appends.
        return trader.getPersistentData().m_128437_(StringTable.getString(5286), 8);
    }

    private static String itemId(Item item) {
        // String.valueOf turns a missing registry key into the text "null" instead of throwing.
        return String.valueOf(ForgeRegistries.ITEMS.getKey(item));
    }

    /** Encodes each offer as id|price|availability (1 = available, 0 = sold). */
    static List<String> getOfferEntries(TraderMob trader) {
        ListTag sold = getSoldTag(trader);
        List<String> entries = new ArrayList<>();
        // Each price is taken from a fresh single stack of the item, and an item whose id is in
        // the sold list ends with 0, for example "id|250|0".
        for (Item item : rollOffers(trader))
            entries.add(itemId(item) + "|" + sellPrice(new ItemStack(item)) + "|"
                    + (sold.contains(StringTag.m_129297_(itemId(item))) ? 0 : 1));
        return entries;
    }

    /** Sells one offered part to the player for belly; may trigger an ambush. */
    static void buyItem(ServerPlayer player, TraderMob trader, String id) {
        Item item = ForgeRegistries.ITEMS.getValue(ResourceLocation.m_135820_(id));
        // Rerolling the offers rejects any id this trader never offered, even if the item exists.
        if (item == null || !rollOffers(trader).contains(item)) return;

        ListTag sold = getSoldTag(trader);
        // Each part can be bought once per trader; a second attempt only gets a refusal message.
        if (sold.contains(StringTag.m_129297_(id))) {
            player.m_5661_(Component.m_237115_(StringTable.getString(5276)).m_130940_(ChatFormatting.RED), true);
            return;
        }
        ItemStack part = new ItemStack(item);
        long price = sellPrice(part);
        // Belly is taken before anything is recorded, so a failed payment leaves the sold list and
        // the inventory untouched and reports the price.
        if (!net.mcreator.voidcentury.feature.belly.Belly.takeBelly(player, price)) {
            player.m_5661_(Component.m_237110_(StringTable.getString(2404), net.mcreator.voidcentury.feature.belly.Belly.formatBelly(price))
                    .m_130940_(ChatFormatting.RED), true);
            return;
        }
        // The part is marked sold before it is handed over. The list is stored again under the
        // same key, so the addition is kept even if the list that was read was created fresh.
        sold.add(StringTag.m_129297_(id));
        trader.getPersistentData().m_128365_(StringTable.getString(5286), sold);

        BindingRemover.preparePart(player.m_284548_(), part);
        // If adding the part to the inventory fails, the stack goes to m_36176_ instead.
        if (!player.m_150109_().m_36054_(part))
            player.m_36176_(part, false);
        player.m_5661_(Component.m_237110_(StringTable.getString(5277), net.mcreator.voidcentury.feature.belly.Belly.formatBelly(price))
                .m_130940_(ChatFormatting.GOLD), true);
        // Spending is recorded at a tenth of the price, so 250 belly counts as 25.0.
        SpendingTracker.recordSpending(player, price / 10.0);

        ServerLevel level = player.m_284548_();
        // An ambush needs both a roll below ambushChance out of 100 and
        // DimensionCheck.allowsAmbush. Hunters are scaled by the player's bounty, but never by
        // less than 3.0E7.
        if (level.m_213780_().m_188503_(100) < ambushChance && DimensionCheck.allowsAmbush(level)) {
            player.m_5661_(Component.m_237115_(StringTable.getString(5287))
                    .m_130944_(ChatFormatting.RED, ChatFormatting.BOLD), false);
            HunterSpawner.spawnHunters(player, Math.max(3.0E7, net.mcreator.voidcentury.support.PlayerSkillHelper.getBounty(player)));
        } else {
            player.m_5661_(Component.m_237115_(StringTable.getString(5288))
                    .m_130940_(ChatFormatting.DARK_GRAY), false);
        }
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        // Only the END phase runs, and only on server ticks that are a multiple of 600.
        if (event.getServer().m_129921_() % 600 != 0) return;
        for (ServerPlayer player : event.getServer().m_6846_().m_11314_()) {
            ServerLevel level = player.m_284548_();
            if (level.m_46472_() != Level.f_46428_ || !level.m_46462_() || player.m_5833_())
                continue;
            if (!level.m_46469_().m_46207_(DimensionCheck.brokerSpawning)) continue;
            // Each eligible player has a 15% chance per pass; any roll above 0.15 skips them.
            if (level.m_213780_().m_188501_() > 0.15F) continue;
            // Brokers only turn up near villagers or citizens.
            AABB areaAroundPlayerForVillagers = player.m_20191_()
                    .m_82400_(brokerSearchRadius);
            if (level.m_45976_(CitizenEntity.class, areaAroundPlayerForVillagers).isEmpty()
                    && level.m_45976_(AbstractVillager.class, areaAroundPlayerForVillagers).isEmpty())
                continue;
            // Any broker inside the player's box grown by 300 blocks prevents a new one.
            if (!level.m_6443_(TraderMob.class,
                    player.m_20191_().m_82400_(villagerSearchRange),
                    b -> b.getTradeType() == TraderMob.TradeType.BROKER).isEmpty())
                continue;
            BlockPos spot = findSpawnPos(player);
            // If no spot is found or the entity cannot be created, the player is skipped silently;
            // only a placed broker produces the message.
            if (spot == null) continue;
            TraderMob broker = spawnBroker(level, spot, false);
            if (broker == null) continue;
            player.m_5661_(Component.m_237115_(StringTable.getString(5289))
                    .m_130944_(ChatFormatting.DARK_PURPLE, ChatFormatting.ITALIC), true);
        }
    }

    private static BlockPos findSpawnPos(ServerPlayer player) {
        ServerLevel level = player.m_284548_();
        RandomSource random = player.m_217043_();
        // Up to 12 tries on a ring 12 to 24 blocks from the player; a distance draw of 0.5 gives
        // 18 blocks.
        for (int i = 0; i < 12; i++) {
            double angle = random.m_188500_() * Math.PI * 2;
            double distance = 12 + random.m_188500_() * 12;
            BlockPos column = BlockPos.m_274561_(player.m_20185_() + Math.cos(angle) * distance, 0,
                    player.m_20189_() + Math.sin(angle) * distance);
            if (!level.m_46749_(column)) continue;
            BlockPos surface = level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, column);
            // The surface must be within 8 blocks of the player's height, so a surface at 72 with
            // the player at 64 passes. The fluid state of the block below must also pass m_76178_.
            if (Math.abs(surface.m_123342_() - player.m_20186_()) <= 8
                    && level.m_6425_(surface.m_7495_()).m_76178_())
                return surface;
        }
        // Returns null after 12 failures, which the caller treats as no spawn on this pass.
        return null;
    }

    private static TraderMob spawnBroker(ServerLevel level, BlockPos pos, boolean manual) {
        TraderMob broker = net.mcreator.voidcentury.init.VoidCenturyModEntities.brokerEntity.get().m_20615_(level);
        if (broker == null) return null;
        // Placed at the block's center, with a random first angle of up to 360 and 0 for the
        // second.
        broker.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5,
                level.m_213780_().m_188501_() * 360f, 0f);
        broker.m_6518_(level, level.m_6436_(pos), MobSpawnType.EVENT,        null, null);
        // The manual flag is stored under the same key that onTick reads, so brokers spawned by
        // command are exempt from removal.
        if (manual) broker.getPersistentData().m_128379_(StringTable.getString(5290), true);
        level.m_7967_(broker);
        level.m_8767_(ParticleTypes.f_123755_, pos.m_123341_() + 0.5, pos.m_123342_() + 1,
                pos.m_123343_() + 0.5, 20, 0.3, 0.6, 0.3, 0.01);
        return broker;
    }

    /** Brokers not spawned by command vanish during the day. */
    @SubscribeEvent
    public static void onTick(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof TraderMob trader)) return;
        if (trader.getTradeType() != TraderMob.TradeType.BROKER) return;
        // Runs only when the trader's tick count is a multiple of 100, so removal can lag by up to
        // 99 ticks.
        if ((trader.f_19797_ % 100) != 0) return;
        if (!(trader.m_9236_() instanceof ServerLevel level)) return;
        // A trader is removed only when m_46461_ holds for the level and the trader lacks the
        // manual flag set by spawnBroker.
        if (!level.m_46461_()
                || trader.getPersistentData().m_128471_(StringTable.getString(5290))) {
            return;
        }
        level.m_8767_(ParticleTypes.f_123755_, trader.m_20185_(), trader.m_20186_() + 1.0,
                trader.m_20189_(), 20, 0.3, 0.6, 0.3, 0.01);
        level.m_5594_(null, trader.m_20183_(),
                SoundEvents.f_11937_, SoundSource.NEUTRAL, 0.6F, 0.8F);
        trader.m_146870_();
    }

    @SubscribeEvent
    public static void onCommands(RegisterCommandsEvent event) {
        // Needs permission level 2. The source's player supplies the level and the spawn position,
        // and the broker is flagged manual so the living-tick removal skips it.
        event.getDispatcher().register(Commands.m_82127_(StringTable.getString(583))
                .requires(source -> source.m_6761_(2))
                .executes(context -> {
                    ServerPlayer player = context.getSource().m_81375_();
                    TraderMob broker = spawnBroker(player.m_284548_(),
                            player.m_20183_(), true);
                    // Returns 0 when the entity could not be created and 1 after a spawn with
                    // feedback.
                    if (broker == null) return 0;
                    context.getSource().m_288197_(
                            () -> Component.m_237115_(StringTable.getString(5291)), true);
                    return 1;
                }));
    }
}
