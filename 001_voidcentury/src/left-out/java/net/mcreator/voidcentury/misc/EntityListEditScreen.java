/*
 * Edits a titled group of entity lists, each entry pairing an entity id with a count, and sends
 * the result to the server. All drafts live in `lists` as `ListEntry` objects whose fields the
 * widget responders change in place. After every structural change (tab switch, add, delete, page
 * turn) `m_7856_` runs again and rebuilds the widgets from that state. Name boxes get completion
 * hints from a cached, sorted list of registered entity ids, and Tab accepts the hint. Nothing
 * leaves the client until `sendEntries` builds a `CooldownGroup` from the drafts.
 */
package net.mcreator.voidcentury.misc;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.registries.ForgeRegistries;
import org.lwjgl.glfw.GLFW;

/**
 * Editor for a titled group of entity lists, each entry an entity id with a count.
 * The entry grid pages 4 entries at a time while the lists page across the
 * left/right buttons; entity names tab-complete against the registered entity
 * types as they are typed. Edits stay in memory until they are sent to the server.
 */
@OnlyIn(Dist.CLIENT)
public class EntityListEditScreen extends Screen {

    /** Mutable draft of a single entry; the count is kept as editable text. */
    static final class ListEntry {
        /**
         * Holds whatever the name box last reported, untrimmed and in any case; `sendEntries`
         * trims and lowercases it.
         */
        String name;
        /**
         * Only digits reach this field through the box filter, but it can still be empty, so
         * `sendEntries` has to parse it defensively.
         */
        String count;
        ListEntry(String name, String count) {
            this.name = name;
            this.count = count;
        }
    }

    // Entries shown per page.
    private static final int COLUMNS = 4;

    // Source id of the edited group; 0 when there is none.
    private final int sourceId;
    /**
     * Written by the title box responder on each keystroke, so it survives widget rebuilds and
     * goes out with `sendEntries`.
     */
    private String title;

    // NAME:COUNT drafts, one inner list per tab.
    private final List<List<ListEntry>> lists = new ArrayList<>();
    /**
     * Can point past the end after a list is deleted; `m_7856_` clamps it before use.
     */
    private int listIndex;
    // Entry page within the active list; reset to 0 when switching lists.
    private int pageIndex;

    // Live name fields for the current page, polled by the tab-completion hook.
    private final List<EditBox> entryBoxes = new ArrayList<>();

    /**
     * Static and built on first use, so every instance of the screen shares it and it is never
     * rebuilt for the rest of the session.
     */
    private static List<String> cachedEntityIds;

    public EntityListEditScreen(EntryRegistry.CooldownGroup initial) {
        super(Component.m_237115_(StringTable.getString(1431)));
        // A null group yields id 0, which hides the trigger button in `m_7856_`.
        this.sourceId = initial == null ? 0 : initial.getSourceId();
        this.title = initial == null ? "" : initial.getTitle();
        if (initial != null) {
            for (List<EntryRegistry.CooldownEntry> list : initial.getLists()) {
                List<ListEntry> copy = new ArrayList<>();
                for (EntryRegistry.CooldownEntry entry : list) {
                    copy.add(new ListEntry(entry.getName(), String.valueOf(entry.getCount())));
                }
                lists.add(copy);
            }
        }
        // Guarantees at least one list, because `m_7856_` indexes `lists.get(listIndex)` without
        // checking for empty.
        if (lists.isEmpty()) {
            lists.add(new ArrayList<>(List.of(new ListEntry("", StringTable.getString(1432)))));
        }
    }

    @Override
    protected void m_7856_() {
        // Cleared first so that boxes from an earlier build don't linger in the list that the Tab
        // handler scans.
        entryBoxes.clear();
        // Clamps after a delete: with 3 lists at index 2, deleting the last one leaves size 2, and
        // the index becomes 1.
        listIndex = Math.max(0, Math.min(listIndex, lists.size() - 1));
        List<ListEntry> entries = lists.get(listIndex);
        // Ceiling division with a floor of one page: 5 entries give (5+3)/4 = 2 pages, and 0
        // entries still give 1.
        int pages = Math.max(1, (entries.size() + COLUMNS - 1) / COLUMNS);
        // Wraps the unbounded page buttons: pageIndex -1 with 2 pages becomes 1, and pageIndex 2
        // becomes 0. It also pulls the index back when a deleted entry empties the last page.
        pageIndex = Math.floorMod(pageIndex, pages);

        int leftX = ScreenLayout.getInnerLeftX(f_96543_);
        int topY = ScreenLayout.getCenterTop(f_96544_);
        int rowH = 18;

        // Title field.
        EditBox titleBox = new EditBox(f_96547_, leftX, topY, 190, 16, Component.m_237115_(StringTable.getString(1433)));
        titleBox.m_94199_(48);
        titleBox.m_94144_(title);
        titleBox.m_257771_(Component.m_237115_(StringTable.getString(1433)));
        titleBox.m_94151_(value -> title = value);
        m_142416_(titleBox);

        // Tab arrows, add and delete.
        int y = topY + rowH;
        m_142416_(TexturedButton.create(leftX, y, 16, 16, Component.m_237113_(StringTable.getString(549)), b -> {
            // `floorMod` wraps from the first list to the last, where a plain `-1` would go
            // negative.
            listIndex = Math.floorMod(listIndex - 1, lists.size());
            pageIndex = 0;
            m_232761_();
        }));
        m_142416_(TexturedButton.create(leftX + 116, y, 16, 16, Component.m_237113_(StringTable.getString(550)), b -> {
            listIndex = Math.floorMod(listIndex + 1, lists.size());
            pageIndex = 0;
            m_232761_();
        }));
        m_142416_(TexturedButton.create(leftX + 136, y, 26, 16, Component.m_237113_(StringTable.getString(1434)), b -> {
            // Limits a group to 30 lists; at the limit the click does nothing.
            if (lists.size() < 30) {
                // The new list goes right after the active tab and becomes the active one.
                lists.add(listIndex + 1, new ArrayList<>(List.of(new ListEntry("", StringTable.getString(1432)))));
                listIndex++;
                pageIndex = 0;
                m_232761_();
            }
        }));
        m_142416_(TexturedButton.create(leftX + 164, y, 26, 16, Component.m_237113_(StringTable.getString(677)), b -> {
            // The last remaining list can't be deleted. `listIndex` is left as is and clamped on
            // the next build.
            if (lists.size() > 1) {
                lists.remove(listIndex);
                pageIndex = 0;
                m_232761_();
            }
        }));

        // Entry rows for this page.
        for (int i = pageIndex * COLUMNS; i < Math.min(entries.size(), (pageIndex + 1) * COLUMNS); i++) {
            y += rowH;
            final ListEntry entry = entries.get(i);
            EditBox nameBox = new EditBox(f_96547_, leftX, y, 136, 16, Component.m_237115_(StringTable.getString(1435)));
            nameBox.m_94199_(128);
            nameBox.m_94144_(entry.name);
            nameBox.m_257771_(Component.m_237115_(StringTable.getString(1435)));
            // Changes the shared `ListEntry` directly, so the text survives rebuilds without any
            // extra copy step.
            nameBox.m_94151_(value -> {
                entry.name = value;
                updateSuggestion(nameBox, value);
            });
            // Runs once at build time so a restored name shows its hint without waiting for a
            // keystroke.
            updateSuggestion(nameBox, entry.name);
            entryBoxes.add(nameBox);
            m_142416_(nameBox);
            EditBox countBox = new EditBox(f_96547_, leftX + 140, y, 30, 16, Component.m_237115_(StringTable.getString(1436)));
            countBox.m_94199_(2);
            countBox.m_94144_(entry.count);
            // Rejects any text with a non-digit; empty text passes, which `sendEntries` then
            // treats as a count of 1.
            countBox.m_94153_(s -> s.chars().allMatch(Character::isDigit));
            countBox.m_94151_(value -> entry.count = value);
            m_142416_(countBox);
            m_142416_(TexturedButton.create(leftX + 174, y, 16, 16, Component.m_237113_(StringTable.getString(379)), b -> {
                // `ListEntry` doesn't override `equals`, so this removes this exact row object
                // even if another row holds the same text.
                entries.remove(entry);
                m_232761_();
            }));
        }

        // Bottom controls: add, page, apply.
        int bottomY = ScreenLayout.getRightEdgeX(f_96544_);
        int rectLeft = ScreenLayout.getLeftX(f_96543_);
        m_142416_(TexturedButton.create(rectLeft + 4, bottomY, 70, 16, Component.m_237115_(StringTable.getString(1437)), b -> {
            // Limits each list to 12 entries, which is at most 3 pages.
            if (entries.size() < 12) {
                entries.add(new ListEntry("", StringTable.getString(1432)));
                // Jumps to the page that holds the new entry: a 5th entry gives (5-1)/4 = page 1.
                pageIndex = (entries.size() - 1) / COLUMNS;
                m_232761_();
            }
        }));
        // Page arrows appear only when there is more than one page; their raw `++` and `--` are
        // wrapped by the `floorMod` above on the next build.
        if (pages > 1) {
            m_142416_(TexturedButton.create(rectLeft + 4 + 74, bottomY, 16, 16, Component.m_237113_(StringTable.getString(549)), b -> {
                pageIndex--;
                m_232761_();
            }));
            m_142416_(TexturedButton.create(rectLeft + 4 + 92, bottomY, 16, 16, Component.m_237113_(StringTable.getString(550)), b -> {
                pageIndex++;
                m_232761_();
            }));
        }
        // Sends every list, not only the visible one, and keeps the screen open.
        m_142416_(TexturedButton.create(rectLeft + 4 + 256 - 108, bottomY, 100, 16, Component.m_237115_(StringTable.getString(1438)), b -> sendEntries()));

        // Second strip: trigger, and leave without applying.
        int row2 = bottomY + 16 + 2;
        // Only offered when the group has a source id.
        if (sourceId > 0) {
            m_142416_(TexturedButton.create(rectLeft + 4, row2, 100, 16, Component.m_237115_(StringTable.getString(1439)), b ->
                    VoidCenturyMod.PACKET_HANDLER.sendToServer(new NetworkMessages.TriggerPacket(sourceId))));
        }
        // Opens another screen without calling `sendEntries`, so any unsent drafts are dropped.
        m_142416_(TexturedButton.create(rectLeft + 4 + 256 - 108, row2, 100, 16, Component.m_237115_(StringTable.getString(433)), b ->
                f_96541_.m_91152_(new TechniqueListScreen())));
    }

    /** Sends the drafted lists to the server as the new state for this source id. */
    private void sendEntries() {
        // Keeps one output list per draft list, even when it is empty, so list positions match the
        // tabs.
        List<List<EntryRegistry.CooldownEntry>> data = new ArrayList<>();
        for (List<ListEntry> list : lists) {
            List<EntryRegistry.CooldownEntry> out = new ArrayList<>();
            for (ListEntry entry : list) {
                int count;
                try {
                    // Empty text is the usual way to reach the catch below, because the box filter
                    // allows only digits.
                    count = Integer.parseInt(entry.count.trim());
                } catch (NumberFormatException e) {
                    count = 1;
                }
                // Drops rows with a blank name, but a bad count alone doesn't drop a row.
                if (!entry.name.isBlank()) {
                    out.add(new EntryRegistry.CooldownEntry(entry.name.trim().toLowerCase(Locale.ROOT), count));
                }
            }
            data.add(out);
        }
        VoidCenturyMod.PACKET_HANDLER.sendToServer(new NetworkMessages.ApplyEntryPacket(
                new EntryRegistry.CooldownGroup(sourceId, title, data)));
    }

    // Sorted entity type ids, those of the three listed namespaces first; built once.
    private static List<String> getEntityTypeIds() {
        // Registry keys are read only once; types registered after this first call won't appear.
        if (cachedEntityIds == null) {
            List<String> first = new ArrayList<>();
            List<String> rest = new ArrayList<>();
            for (ResourceLocation key : ForgeRegistries.ENTITY_TYPES.getKeys()) {
                var type = ForgeRegistries.ENTITY_TYPES.getValue(key);
                String ns = key.m_135827_();
                boolean listedFirst = ns.equals(StringTable.getString(262))
                        || ns.equals(StringTable.getString(883))
                        || ns.equals(StringTable.getString(72));
                // Always drops null values and the `f_20532_` type. `MISC`-category types are
                // dropped only outside the three listed namespaces.
                if (type == null || type == EntityType.f_20532_
                        || (!listedFirst && type.m_20674_() == MobCategory.MISC)) {
                    continue;
                }
                (listedFirst ? first : rest).add(key.toString());
            }
            first.sort(null);
            rest.sort(null);
            // The listed namespaces come first, each group sorted on its own: a listed id ending
            // in "z" still comes before any other id starting with "a".
            first.addAll(rest);
            cachedEntityIds = first;
        }
        return cachedEntityIds;
    }

    /**
     * Returns the first id in cached order that matches, or null. Full-id matches are tried before
     * path-only matches, so a namespace prefix wins over a path prefix.
     */
    private static String findCompletion(String text) {
        String q = text.trim().toLowerCase(Locale.ROOT);
        if (q.isEmpty()) return null;
        for (String id : getEntityTypeIds()) {
            if (id.startsWith(q)) return id;
        }
        for (String id : getEntityTypeIds()) {
            // Matches on the part after the colon: "zom" finds "minecraft:zombie" here. An id
            // without a colon gives `indexOf` -1, so the whole id is tested.
            if (id.substring(id.indexOf(':') + 1).startsWith(q)) return id;
        }
        return null;
    }

    private static void updateSuggestion(EditBox box, String text) {
        String match = findCompletion(text);
        // No hint when nothing matches or the trimmed text already equals the id.
        if (match == null || match.equals(text.trim())) {
            box.m_94167_(null);
        } else if (match.startsWith(text)) {
            // Shows only the missing tail: "minecraft:zo" gets "mbie".
            box.m_94167_(match.substring(text.length()));
        } else {
            // The match isn't a continuation of the text (a path-only match such as "zom"), so the
            // full id is shown after an arrow instead.
            box.m_94167_("  > " + match);
        }
    }

    // Tab replaces the focused name field with its completion.
    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Only Tab is handled here, and only for name boxes. The title box and count boxes aren't
        // in `entryBoxes`.
        if (keyCode == GLFW.GLFW_KEY_TAB) {
            for (EditBox box : entryBoxes) {
                if (box.m_93696_()) {
                    String match = findCompletion(box.m_94155_());
                    if (match != null) {
                        box.m_94144_(match);
                        box.m_94201_();
                        // Consumes Tab only when a completion was applied; otherwise the key falls
                        // through to the default handling below.
                        return true;
                    }
                }
            }
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        ScreenLayout.drawBackground(guiGraphics, f_96543_, f_96544_);
        ScreenLayout.drawTitle(guiGraphics, f_96547_, f_96539_, f_96543_, f_96544_);
        int leftX = ScreenLayout.getInnerLeftX(f_96543_);
        // Matches the tab-arrow row (`topY` plus the 18-pixel row height). The +4 in the draw call
        // offsets the text downward within that row.
        int row2 = ScreenLayout.getCenterTop(f_96544_) + 16 + 2;
        MutableComponent position = Component.m_237110_(StringTable.getString(1440), listIndex + 1, lists.size());
        // Centers the position text at `leftX + 66`, halfway between the left arrow at `leftX` and
        // the right arrow's far edge at `leftX + 132`.
        guiGraphics.m_280614_(this.f_96547_, position, leftX + 66 - this.f_96547_.m_92852_(position) / 2, row2 + 4, 0x3B2A17, false);
        // Drawn last so the widgets appear on top of the background and text.
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }
}
