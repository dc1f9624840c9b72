package net.mcreator.voidcentury.feature.raid;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * World-wide overrides for a mission stage's rewards, stored as {@link SavedData} on the
 * overworld so that edits survive a restart.
 *
 * <p>{@link #effective} returns what a stage actually pays: the stage's own rewards, or the
 * edited values where an override exists.
 */
public class RewardOverrides extends SavedData {
    private static final String DATA_NAME = "voidcentury_reward_overrides";

    /** The editable part of a reward. Advancements and commands are not editable here. */
    public record Entry(double bounty, int experience, List<Rewards.ItemReward> items) {
        public static final Entry EMPTY = new Entry(0, 0, List.of());
    }

    private final Map<String, Entry> overrides = new HashMap<>();

    /**
     * The rewards a stage settles with: the stage's own where it has not been edited, and the
     * edited values where it has been.
     *
     * <p>Advancements and commands are taken from the stage unchanged. The display is rebuilt
     * from the edited values.
     */
    public static Rewards effective(String arcId, RaidStage stage) {
        RewardOverrides store = get();
        // With no running server or no overworld there is no store, so every stage pays its own
        // rewards unchanged.
        Entry entry = store == null ? null : store.overrides.get(RaidNetwork.key(arcId, stage.id));
        if (entry == null) {
            return stage.rewards;
        }

        // Only bounty, experience and items come from the override; any display lines the stage
        // defined are replaced by lines built from the edited values.
        return new Rewards(stage.rewards.advancements, entry.items(), stage.rewards.commands,
                entry.experience(), entry.bounty(), display(entry));
    }

    private static List<LocalizedText> display(Entry entry) {
        List<LocalizedText> lines = new ArrayList<>();
        // Zero or negative bounty and experience add no line, so an entry with everything zero and
        // no items shows an empty display.
        if (entry.bounty() > 0) lines.add(LocalizedText.of(format(entry.bounty()) + " Berries"));
        if (entry.experience() > 0) lines.add(LocalizedText.of(entry.experience() + " XP"));
        for (Rewards.ItemReward item : entry.items()) {
            lines.add(LocalizedText.of(item.itemId() + " x" + item.count()));
        }
        return lines;
    }

    private static String format(double bounty) {
        // Whole amounts print without a decimal part, e.g. 1500.0 shows as "1500" and 1500.5 stays
        // "1500.5".
        return bounty == Math.floor(bounty) ? String.valueOf((long) bounty) : String.valueOf(bounty);
    }

    /** The values the editor opens the stage with: the override where one exists, else the stage's. */
    public static Entry current(String arcId, RaidStage stage) {
        RewardOverrides store = get();
        Entry entry = store == null ? null : store.overrides.get(RaidNetwork.key(arcId, stage.id));
        // An unedited stage opens with its own values; its advancements, commands and display are
        // not part of the entry.
        return entry != null ? entry
                : new Entry(stage.rewards.bounty, stage.rewards.experience, stage.rewards.items);
    }

    public static void put(String arcId, int stageId, Entry entry) {
        RewardOverrides store = get();
        // Without a server nothing is stored and the edit is dropped without notice.
        if (store == null) return;
        store.overrides.put(RaidNetwork.key(arcId, stageId), entry);
        // Marks the data dirty so the new entry is written at the next save.
        store.m_77762_();
    }

    public static void clear(String arcId, int stageId) {
        RewardOverrides store = get();
        if (store == null) return;
        // Only marks dirty when an entry was actually removed, so clearing an unedited stage
        // causes no write.
        if (store.overrides.remove(RaidNetwork.key(arcId, stageId)) != null) store.m_77762_();
    }

    public static boolean edited(String arcId, int stageId) {
        RewardOverrides store = get();
        return store != null && store.overrides.containsKey(RaidNetwork.key(arcId, stageId));
    }

    private static RewardOverrides get() {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return null;

        ServerLevel overworld = server.m_129880_(Level.f_46428_);
        if (overworld == null) return null;

        // The store always lives on the overworld, so every dimension sees the same overrides; a
        // missing file yields an empty store.
        return overworld.m_8895_()
                .m_164861_(RewardOverrides::load, RewardOverrides::new, DATA_NAME);
    }

    public static RewardOverrides load(CompoundTag tag) {
        RewardOverrides store = new RewardOverrides();
        // Each top-level key is one stage key as built by RaidNetwork.key, holding bounty,
        // experience and an item list.
        for (String key : tag.m_128431_()) {
            CompoundTag entry = tag.m_128469_(key);
            List<Rewards.ItemReward> items = new ArrayList<>();
            // 10 is the NBT type id of a compound tag
            ListTag list = entry.m_128437_("items", 10);
            for (int i = 0; i < list.size(); i++) {
                CompoundTag item = list.m_128728_(i);
                // A missing "item" or "count" reads back as an empty string or zero rather than
                // failing.
                items.add(new Rewards.ItemReward(item.m_128461_("item"), item.m_128451_("count")));
            }
            store.overrides.put(key, new Entry(
                    entry.m_128459_("bounty"), entry.m_128451_("experience"), items));
        }
        return store;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        // Writes the same layout load reads; the keys "bounty", "experience", "items", "item" and
        // "count" must stay in step with it.
        overrides.forEach((key, entry) -> {
            CompoundTag stored = new CompoundTag();
            stored.m_128347_("bounty", entry.bounty());
            stored.m_128405_("experience", entry.experience());

            ListTag list = new ListTag();
            for (Rewards.ItemReward item : entry.items()) {
                CompoundTag element = new CompoundTag();
                element.m_128359_("item", item.itemId());
                element.m_128405_("count", item.count());
                list.add(element);
            }
            stored.m_128365_("items", list);

            tag.m_128365_(key, stored);
        });
        return tag;
    }
}
