/*
 * Runs poneglyph items on the server. It builds item stacks tagged with a text id, picks the id
 * that belongs to a world position, and handles a player reading an item. It also drops road
 * poneglyphs from certain player kills. Reading needs either a skill or a living Kouzuki Oden
 * bound to the player nearby. The first read of each id is stored in a string list inside the
 * player's persistent data. The kill drop checks that same list, and road reads are counted
 * against ROAD_ITEMS to decide completion. An operator command gives road poneglyphs and handles a
 * raid-leader claim.
 */
package net.mcreator.voidcentury.misc;

import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.List;
import java.util.Map;

import net.mcreator.minepiece.entity.KouzukiOdenEntity;
import net.minecraft.ChatFormatting;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Poneglyph items: reading them, tracking which ones a player has read, the road
 * poneglyph progress, road poneglyph drops and the related admin commands.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class PoneglyphManager {

/**
 * Static-only holder; it is never instantiated.
 */
private PoneglyphManager() {}

/** Skill id whose holder reads poneglyphs with no Kouzuki Oden near ({@link #isNearLaughTale}'s skill check). */
public static final double READING_SKILL = 17.0;

/** Search radius for a Kouzuki Oden entity around the player. */
private static final double CHECK_RANGE = 16.0;
/**
 * Its size is the number of road reads needed for completion. The give command also uses it as its
 * whitelist and suggestion list.
 */
public static final List<String> ROAD_ITEMS = List.of(
        StringTable.getString(4470),
        StringTable.getString(4471),
        StringTable.getString(938),
        StringTable.getString(4472));
// Region keys whose poneglyph is fixed.
private static final Map<String, String> BIOME_OVERRIDES = Map.of(
        StringTable.getString(2355), StringTable.getString(4473),
        StringTable.getString(4474), StringTable.getString(4474));
/**
 * Pool for the chunk-based pick; the hashed index selects by position, so reordering entries
 * changes which id each chunk gets.
 */
private static final List<String> PONEGLYPH_IDS = List.of(
        StringTable.getString(4475),
        StringTable.getString(4476),
        StringTable.getString(4477));
/** Entity type id -> road poneglyph dropped when a player kills it. */
private static final Map<String, String> MOB_DROPS = Map.of(
        StringTable.getString(4478), StringTable.getString(4470),
        StringTable.getString(4479), StringTable.getString(4470),
        StringTable.getString(3555), StringTable.getString(4471),
        StringTable.getString(3556), StringTable.getString(4471),
        StringTable.getString(468), StringTable.getString(938),
        StringTable.getString(4480), StringTable.getString(4472));
public static final String LAUGH_TALE_ID = "voidcentury:laugh_tale";

private static final String DATA_KEY = "voidcentury_poneglyphs";

/**
 * Poneglyph id for a position: fixed inside some overworld regions, otherwise
 * picked per 16-block chunk.
 */
static String getPoneglyphIdAt(Level level, BlockPos pos) {
    // Only the one dimension compared here consults region overrides; other dimensions go straight
    // to the chunk hash.
    if (level.m_46472_() == Level.f_46428_) {
        for (net.mcreator.voidcentury.support.LocationLookup.LocationResult region : net.mcreator.voidcentury.support.LocationLookup.getRegions()) {
            // Regions are tried in the order getRegions returns them, and the first that contains
            // the block's x and z and has an override key wins. Height is ignored.
            if (region.contains(pos.m_123341_(), pos.m_123343_()) && BIOME_OVERRIDES.containsKey(region.getBiomeKey())) {
                return BIOME_OVERRIDES.get(region.getBiomeKey());
            }
        }
    }
    // Shifting by 4 floors block coordinates to chunk coordinates, negatives included, so every
    // block in a chunk maps alike. For x = 35 and z = -5: chunk 2 and -1, so h = 2*31 - 1 = 61.
    long h = (pos.m_123341_() >> 4) * 31L + (pos.m_123343_() >> 4);
    // floorMod keeps the index in range for negative hashes too: 61 gives index 1, and -4 gives
    // index 2.
    return PONEGLYPH_IDS.get(Math.floorMod(h, PONEGLYPH_IDS.size()));
}

/** Builds a poneglyph item carrying its text id (golden = road poneglyph). */
public static ItemStack createPoneglyph(boolean golden, String poneglyphId) {
    // The cast to ItemLike gives both branches one type so the conditional compiles.
    ItemStack stack = new ItemStack(golden ? (ItemLike) net.mcreator.voidcentury.support.ItemRegistry.roadPoneglyph.get()
            : (ItemLike) net.mcreator.voidcentury.support.ItemRegistry.poneglyphRubbing.get());
    // Creates the tag if needed and writes the id under the same key that getStoredName reads.
    stack.m_41784_().m_128359_(StringTable.getString(4449), poneglyphId);
    return stack;
}

/** The text id carried by a poneglyph item ("" if it has no tag). */
public static String getStoredName(ItemStack stack) {
    // A tag without that key also yields an empty string, so collectPoneglyph ignores both cases
    // alike.
    return stack.m_41782_() ? stack.m_41783_().m_128461_(StringTable.getString(4449)) : "";
}

/**
 * True if the skill check passes or a living Kouzuki Oden tagged with this
 * player's UUID is within 16 blocks.
 */
public static boolean isNearLaughTale(ServerPlayer player) {
    // Skill holders skip the entity search entirely.
    if (net.mcreator.voidcentury.support.PlayerSkillHelper.isSkill(player, READING_SKILL)) return true;
    String playerUuid = player.m_20149_();
    // The search box grows by CHECK_RANGE on every axis, so it is a cube, not a sphere. A boss
    // counts only if it is alive and its stored string equals this player's UUID. A boss bound to
    // someone else does not count.
    return !player.m_9236_().m_6443_(KouzukiOdenEntity.class,
            player.m_20191_().m_82400_(CHECK_RANGE),
            boss -> boss.m_6084_()
                    && playerUuid.equals(boss.getPersistentData().m_128461_(StringTable.getString(2177)))).isEmpty();
}

// Persistent collected-set lives under the player's persistent data's own subtag.
private static ListTag getCollectedList(ServerPlayer player) {
    // When the key is absent, the compound getter returns a fresh, unattached tag. This is why
    // addCollected must write it back.
    var customData = player.getPersistentData().m_128469_(StringTable.getString(2455));
    // Type 8 is the NBT string tag, so a list stored with another element type reads as empty.
    return customData.m_128437_(StringTable.getString(4450), 8);
}

private static boolean hasCollected(ServerPlayer player, String entry) {
    // Linear scan comparing each entry's string value. Cost grows with the number of reads
    // recorded.
    for (Tag tag : getCollectedList(player)) {
        if (entry.equals(tag.m_7916_())) return true;
    }
    return false;
}

/** Permanently record an entry, writing this mod's subtag back into persistent data. */
private static void addCollected(ServerPlayer player, String entry) {
    ListTag list = getCollectedList(player);
    // This appends without any duplicate check; collectPoneglyph only calls it after hasCollected
    // returned false.
    list.add(StringTag.m_129297_(entry));
    CompoundTag customData = player.getPersistentData().m_128469_(StringTable.getString(2455));
    customData.m_128365_(StringTable.getString(4450), list);
    // Putting back both the list and the compound attaches them to persistent data even when the
    // getters created them fresh.
    player.getPersistentData().m_128365_(StringTable.getString(2455), customData);
}

/** Reads a poneglyph item; the first reading of each one is recorded and announced. */
static void collectPoneglyph(ServerPlayer player, ItemStack stack, boolean golden) {
    String poneglyphId = getStoredName(stack);
    // Items with no stored id are ignored without any message.
    if (poneglyphId.isEmpty()) return;

    if (!isNearLaughTale(player)) {
        player.m_5661_(Component.m_237115_(StringTable.getString(4451))
                .m_130940_(ChatFormatting.GRAY), true);
        return;
    }

    // The prefix depends on golden, so the same id read as a rubbing and as a road poneglyph is
    // recorded separately.
    String recordKey = (golden ? StringTable.getString(4452) : StringTable.getString(4453)) + poneglyphId;
    // Decided before any output, so the text below shows on every read, but recording happens only
    // once.
    boolean first = !hasCollected(player, recordKey);

    player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_11713_,
            SoundSource.PLAYERS, 1.0f, 0.8f);
    player.m_213846_(Component.m_237115_(StringTable.getString(4454))
            .m_130940_(ChatFormatting.DARK_AQUA));
    player.m_213846_(Component.m_237115_("voidcentury.poneglyph."
            + (golden ? StringTable.getString(4455) : StringTable.getString(4456)) + poneglyphId)
            .m_130940_(ChatFormatting.AQUA));

    // Repeat reads stop here: no recording, broadcast, count or advancement.
    if (!first) return; // already read: nothing more to do

    addCollected(player, recordKey);
    if (!golden) {
        // A first rubbing read is announced server-wide with the player's name and the rubbing's
        // translation key.
        BountyMessenger.broadcast(player.f_8924_, StringTable.getString(4457),
                player.m_36316_().getName(),
                new BountyMessenger.GradeComponent("item.voidcentury.poneglyph_rubbing." + poneglyphId));
    } else {
        // Count the road poneglyphs read so far.
        int count = 0;
        // Rechecks every road id, including the one just recorded, using keys of the form "road:"
        // plus the id.
        for (String road : ROAD_ITEMS) if (hasCollected(player, "road:" + road)) count++;
        player.m_213846_(
                Component.m_237110_(StringTable.getString(4458), count, ROAD_ITEMS.size())
                        .m_130940_(ChatFormatting.GOLD));
        // Fires on the read that brings the count to the list size, for example the fourth of
        // four.
        if (count == ROAD_ITEMS.size()) {
            net.mcreator.voidcentury.support.PlayerSkillHelper.grantAdvancement(player, StringTable.getString(4459));
            // Which completion message is sent depends on the hostile-mobs config flag.
            player.m_213846_(Component.m_237115_(net.mcreator.voidcentury.support.CommonConfig.getHostileMobsEnabled() ? StringTable.getString(4460) : StringTable.getString(4461))
                    .m_130944_(ChatFormatting.GOLD, ChatFormatting.BOLD));
            BountyMessenger.broadcast(player.f_8924_,
                    StringTable.getString(4462),
                    player.m_36316_().getName());
        }
    }
}

@SubscribeEvent
public static void onRegisterCommands(RegisterCommandsEvent event) {
    // Needs permission level 2.
    event.getDispatcher().register(Commands.m_82127_(StringTable.getString(4463))
            .requires(source -> source.m_6761_(2))
            .then(Commands.m_82127_(StringTable.getString(4464))
                    .then(Commands.m_82129_(StringTable.getString(3136), EntityArgument.m_91466_())
                            .executes(c -> {
                                ServerPlayer target = EntityArgument.m_91474_(c, StringTable.getString(3136));
                                // Both branches grant the same advancement. When this returns
                                // false, the broadcast also names the current leader. When it
                                // returns true, a second gold, bold copy goes to every player
                                // through the player list.
                                boolean claimed = RaidLeaderData.claimIfUnclaimed(target);
                                if (!claimed) {
                                    net.mcreator.voidcentury.support.PlayerSkillHelper.grantAdvancement(target, StringTable.getString(4467));
                                    BountyMessenger.broadcast(target.f_8924_, StringTable.getString(4468),
                                            target.m_36316_().getName(), RaidLeaderData.getLeaderName(target.f_8924_));
                                    return 1;
                                }
                                net.mcreator.voidcentury.support.PlayerSkillHelper.grantAdvancement(target, StringTable.getString(4467));
                                BountyMessenger.broadcast(target.f_8924_, StringTable.getString(4469),
                                        target.m_36316_().getName());
                                target.f_8924_.m_6846_().m_240416_(
                                        Component.m_237110_(StringTable.getString(4469), target.m_36316_().getName())
                                                .m_130944_(ChatFormatting.GOLD, ChatFormatting.BOLD), false);
                                // Both branches report success with 1.
                                return 1;
                            })))
            .then(Commands.m_82127_(StringTable.getString(3664))
                    .then(Commands.m_82129_(StringTable.getString(3136), EntityArgument.m_91466_())
                            .then(Commands.m_82129_(StringTable.getString(4465), StringArgumentType.word())
                                    .suggests((ctx, builder) -> SharedSuggestionProvider.m_82970_(ROAD_ITEMS, builder))
                                    .executes(c -> {
                                        String roadId = StringArgumentType.getString(c, StringTable.getString(4465));
                                        // An unknown road id returns 0 without feedback.
                                        if (!ROAD_ITEMS.contains(roadId)) return 0;
                                        ServerPlayer target = EntityArgument.m_91474_(c, StringTable.getString(3136));
                                        ItemStack drop = createPoneglyph(true, roadId);
                                        // If the inventory does not take the stack, it is dropped
                                        // at the player instead of being lost.
                                        if (!target.m_150109_().m_36054_(drop)) target.m_36176_(drop, false);
                                        return 1;
                                    })))));
}

@SubscribeEvent
public static void onDeath(LivingDeathEvent event) {
    LivingEntity dead = event.getEntity();
    // Drops are decided only on the logical server.
    if (dead.m_9236_().m_5776_()) return;
    // Only deaths whose damage source resolves to a server player can drop anything.
    if (!(event.getSource().m_7639_() instanceof ServerPlayer player)) return;

    ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(dead.m_6095_());
    // Looks up the full namespaced type id; a type missing from the registry yields null and no
    // drop.
    String roadId = id == null ? null : MOB_DROPS.get(id.toString());
    // The drop repeats on every qualifying kill until the player has a recorded read under the
    // "road:" key, so extra copies can pile up before the first read.
    if (roadId == null || hasCollected(player, "road:" + roadId)) return;

    ItemStack drop = createPoneglyph(true, roadId);
    if (!player.m_150109_().m_36054_(drop)) player.m_36176_(drop, false);
    // Sent as a chat message rather than to the action bar.
    player.m_5661_(Component.m_237110_(StringTable.getString(4466), dead.m_5446_())
            .m_130940_(ChatFormatting.DARK_RED), false);
}

}
