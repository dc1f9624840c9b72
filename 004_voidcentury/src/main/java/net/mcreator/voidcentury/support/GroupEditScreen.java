/*
 * Edits a raid spec as a list of waves, each a list of EntryRow mob and count pairs held as raw
 * text while editing. The constructor copies the spec's waves into rows, or starts with one blank
 * wave. m_7856_ builds every widget for the current wave and row page, and each button changes
 * groups, groupIndex or rowPage and then calls m_232761_ to rebuild. Text boxes write straight
 * into their EntryRow, so edits survive rebuilds; saveGroup parses the rows and sends the whole
 * spec to the server. Mob boxes show completions from a cached list of entity ids, and Tab accepts
 * the match for the focused box.
 */
package net.mcreator.voidcentury.support;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.client.raid.MapButton;
import net.mcreator.voidcentury.client.raid.RaidGui;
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

/**
 * Editor for a mob group: a chain of waves, each a list of entity ids with
 * counts. Entity ids autocomplete against the registered entity types.
 */
@OnlyIn(Dist.CLIENT)
public class GroupEditScreen extends Screen {
    private static final int ENTRIES_PER_PAGE = 4;

    /**
     * Mutable row changed in place by the box listeners; amount stays text so empty or partial
     * input lasts until saveGroup parses it.
     */
    static final class EntryRow {
        String name;
        String amount;

        EntryRow(String name, String amount) {
            this.name = name;
            this.amount = amount;
        }
    }

    /**
     * 0 for a new spec; only ids above 0 get the button that sends RaidIdPacket.
     */
    private final int groupId;
    private String groupName;
    /**
     * One inner list per wave. The constructor and the delete guard keep at least one wave, which
     * the index clamp in m_7856_ relies on.
     */
    private final List<List<EntryRow>> groups = new ArrayList<>();
    private int groupIndex;
    private int rowPage;
    /**
     * Only the mob-name boxes on the current page, refilled on each rebuild; Tab searches these
     * alone.
     */
    private final List<EditBox> boxes = new ArrayList<>();

    public GroupEditScreen(RaidRegistry.RaidSpec raid) {
        super(Component.m_237115_(StringDecoder.lookup(805)));
        this.groupId = raid == null ? 0 : raid.getId();
        this.groupName = raid == null ? "" : raid.getName();
        if (raid != null)
            for (List<RaidRegistry.RaidStep> group : raid.getWaves()) {
                List<EntryRow> rows = new ArrayList<>();
                for (RaidRegistry.RaidStep step : group)
                    rows.add(new EntryRow(step.getMob(), String.valueOf(step.getCount())));
                groups.add(rows);
            }
        // A null spec or one without waves yields one wave holding a blank row with the default
        // amount text lookup(806).
        if (groups.isEmpty()) groups.add(new ArrayList<>(List.of(new EntryRow("", StringDecoder.lookup(806)))));
    }

    @Override
    protected void m_7856_() {
        boxes.clear();
        // Clamps after a deletion: removing the last of 3 waves leaves groupIndex at 3, which
        // becomes 2.
        groupIndex = Math.max(0, Math.min(groupIndex, groups.size() - 1));
        List<EntryRow> rows = groups.get(groupIndex);
        // Ceiling division with a minimum of 1, so a wave with no rows still has page 0; floorMod
        // then wraps rowPage, for example -1 with 3 pages becomes 2, which makes the row page
        // buttons cycle.
        int pageCount = Math.max(1, (rows.size() + ENTRIES_PER_PAGE - 1) / ENTRIES_PER_PAGE);
        rowPage = Math.floorMod(rowPage, pageCount);

        int left = RaidGui.rowsX(this.f_96543_);
        int y = RaidGui.rowsY(this.f_96544_);
        int row = 18;

        EditBox nameBox = new EditBox(this.f_96547_, left, y, 190, 16,
                Component.m_237115_(StringDecoder.lookup(807)));
        nameBox.m_94199_(48);
        nameBox.m_94144_(groupName);
        nameBox.m_257771_(Component.m_237115_(StringDecoder.lookup(807)));
        // Writes into the field so a renamed spec keeps its name across rebuilds.
        nameBox.m_94151_(value -> groupName = value);
        this.m_142416_(nameBox);
        y += row;

        // group navigation and management
        this.m_142416_(MapButton.of(left, y, 16, 16,
                Component.m_237113_(StringDecoder.lookup(250)), button ->
                {
                    // floorMod wraps: going back from wave 0 of 4 lands on wave 3.
                    groupIndex = Math.floorMod(groupIndex - 1, groups.size());
                    rowPage = 0;
                    m_232761_();
                }));
        this.m_142416_(MapButton.of(left + 116, y, 16, 16,
                Component.m_237113_(StringDecoder.lookup(251)), button ->
                {
                    groupIndex = Math.floorMod(groupIndex + 1, groups.size());
                    rowPage = 0;
                    m_232761_();
                }));
        this.m_142416_(MapButton.of(left + 136, y, 26, 16,
                Component.m_237113_(StringDecoder.lookup(808)), button ->
                {
                    // Allows at most 30 waves; a blank wave is inserted right after the current
                    // one and selected.
                    if (groups.size() < 30) {
                        groups.add(groupIndex + 1, new ArrayList<>(List.of(new EntryRow("", StringDecoder.lookup(806)))));
                        groupIndex++;
                        rowPage = 0;
                        m_232761_();
                    }
                }));
        this.m_142416_(MapButton.of(left + 164, y, 26, 16,
                Component.m_237113_(StringDecoder.lookup(809)), button ->
                {
                    if (groups.size() > 1) {
                        // Removing the last wave can leave groupIndex equal to the new size; the
                        // clamp in m_7856_ pulls it back.
                        groups.remove(groupIndex);
                        rowPage = 0;
                        m_232761_();
                    }
                }));

        // Example: rowPage 1 shows rows 4 to 7; y moves down before each row, so the first row
        // sits one step below the wave buttons.
        for (int i = rowPage * ENTRIES_PER_PAGE; i < Math.min(rows.size(), (rowPage + 1) * ENTRIES_PER_PAGE); i++) {
            y += row;
            EntryRow entry = rows.get(i);

            EditBox name = new EditBox(this.f_96547_, left, y, 136, 16, Component.m_237115_(StringDecoder.lookup(810)));
            name.m_94199_(128);
            name.m_94144_(entry.name);
            name.m_257771_(Component.m_237115_(StringDecoder.lookup(810)));
            name.m_94151_(value ->
            {
                entry.name = value;
                updateSuggestion(name, value);
            });
            // The responder is attached after the starting value is set, so the suggestion for the
            // starting text is computed here.
            updateSuggestion(name, entry.name);
            boxes.add(name);
            this.m_142416_(name);

            EditBox amount = new EditBox(this.f_96547_, left + 140, y, 30, 16, Component.m_237115_(StringDecoder.lookup(811)));
            // Two characters and a digits-only filter allow counts up to 99; an empty box passes
            // the filter, and saveGroup turns it into 1.
            amount.m_94199_(2);
            amount.m_94144_(entry.amount);
            amount.m_94153_(text -> text.chars().allMatch(Character::isDigit));
            amount.m_94151_(value -> entry.amount = value);
            this.m_142416_(amount);

            this.m_142416_(MapButton.of(left + 174, y, 16, 16,
                    Component.m_237113_(StringDecoder.lookup(812)), button ->
                    {
                        // A wave can lose all its rows here; it is then saved as an empty wave.
                        rows.remove(entry);
                        this.m_232761_();
                    }));
        }

        int navY = RaidGui.footerY(this.f_96544_);
        int leftX = RaidGui.panelX(this.f_96543_);

        this.m_142416_(MapButton.of(leftX + 4, navY, 70, 16,
                Component.m_237115_(StringDecoder.lookup(813)), button ->
                {
                    // Allows at most 12 rows per wave and jumps to the page holding the new row: 9
                    // rows give (9 - 1) / 4 = page 2.
                    if (rows.size() < 12) {
                        rows.add(new EntryRow("", StringDecoder.lookup(806)));
                        rowPage = (rows.size() - 1) / ENTRIES_PER_PAGE;
                        this.m_232761_();
                    }
                }));
        if (pageCount > 1) {
            this.m_142416_(MapButton.of(leftX + 78, navY, 16, 16,
                    Component.m_237113_(StringDecoder.lookup(250)), button ->
                    {
                        // No bounds check here; the floorMod in m_7856_ wraps the value on
                        // rebuild.
                        rowPage--;
                        this.m_232761_();
                    }));
            this.m_142416_(MapButton.of(leftX + 96, navY, 16, 16,
                    Component.m_237113_(StringDecoder.lookup(251)), button ->
                    {
                        rowPage++;
                        this.m_232761_();
                    }));
        }
        this.m_142416_(MapButton.of(leftX + 256 - 104, navY, 100, 16,
                Component.m_237115_(StringDecoder.lookup(814)), button -> saveGroup()));

        int rowY = navY + 16 + 2;
        if (groupId > 0)
            this.m_142416_(MapButton.of(leftX + 4, rowY, 100, 16,
                    Component.m_237115_(StringDecoder.lookup(815)), button ->
                            VoidCenturyMod.PACKET_HANDLER.sendToServer(new RaidSyncPackets.RaidIdPacket(groupId))));
        // Opens a new GroupListScreen without saving, so unsaved edits are dropped.
        this.m_142416_(MapButton.of(leftX + 256 - 104, rowY, 100, 16,
                Component.m_237115_(StringDecoder.lookup(241)), button -> this.f_96541_.m_91152_(new GroupListScreen())));
    }

    /**
     * Rows whose amount does not parse, including empty ones, get 1; rows with blank names are
     * dropped; names are trimmed and lower-cased with Locale.ROOT. Waves are kept even when all
     * their rows are dropped, so the wave count matches the editor. The screen stays open after
     * sending.
     */
    private void saveGroup() {
        List<List<RaidRegistry.RaidStep>> structured = new ArrayList<>();
        for (List<EntryRow> rows : groups) {
            List<RaidRegistry.RaidStep> steps = new ArrayList<>();
            for (EntryRow row : rows) {
                int amount;
                try {
                    amount = Integer.parseInt(row.amount.trim());
                } catch (NumberFormatException e) {
                    amount = 1;
                }
                if (!row.name.isBlank())
                    steps.add(new RaidRegistry.RaidStep(row.name.trim().toLowerCase(Locale.ROOT), amount));
            }
            structured.add(steps);
        }
        VoidCenturyMod.PACKET_HANDLER.sendToServer(
                new RaidSyncPackets.GroupSavePacket(new RaidRegistry.RaidSpec(groupId, groupName, structured)));
    }

    // --- Autocomplete over the registered entity ids ---

    private static List<String> cachedIds;

    /**
     * Built on first use and kept for later calls. Keys whose m_135827_ string equals one of three
     * looked-up strings form the first, sorted group; other types follow, sorted, and only when
     * their category is not MISC; EntityType.f_20532_ is always left out.
     */
    private static List<String> listEntityIds() {
        if (cachedIds == null) {
            List<String> custom = new ArrayList<>();
            List<String> others = new ArrayList<>();
            for (java.util.Iterator<ResourceLocation> it =
                         ForgeRegistries.ENTITY_TYPES.getKeys().iterator(); it.hasNext(); ) {
                ResourceLocation key = it.next();
                EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(key);
                String path = key.m_135827_();
                boolean ours = path.equals(StringDecoder.lookup(165)) || path.equals(StringDecoder.lookup(375)) || path.equals(StringDecoder.lookup(3));
                if (type != null && type != EntityType.f_20532_
                        && (ours || type.m_20674_() != MobCategory.MISC))
                    (ours ? custom : others).add(key.toString());
            }
            custom.sort(null);
            others.sort(null);
            custom.addAll(others);
            cachedIds = custom;
        }
        return cachedIds;
    }

    /**
     * Two passes over the cached list: first a prefix of the full id, then a prefix of the part
     * after the colon; the first hit in list order wins, so the first group beats other ids. Blank
     * input gives null.
     */
    private static String completeId(String text) {
        String query = text.trim().toLowerCase(Locale.ROOT);
        if (query.isEmpty()) return null;
        for (String id : listEntityIds()) if (id.startsWith(query)) return id;
        for (String id : listEntityIds()) if (id.substring(id.indexOf(':') + 1).startsWith(query)) return id;
        return null;
    }

    private static void updateSuggestion(EditBox box, String text) {
        String match = completeId(text);
        // Nothing is shown when there is no match or the trimmed text already equals it. Example:
        // "minecraft:zo" shows only "mbie" after the text, while "zombie", found by the second
        // pass, shows "  > minecraft:zombie".
        if (match != null && !match.equals(text.trim())) {
            // display only the missing completion part
            if (match.startsWith(text)) box.m_94167_(match.substring(text.length()));
            else box.m_94167_("  > " + match);
        } else box.m_94167_(null);
    }

    /**
     * Tab acts only in a focused mob box that has a match, and then it consumes the key; other
     * keys and cases fall through to the default handling.
     */
    @Override
    public boolean m_7933_(int key, int scan, int mods) {
        // autocomplete: Tab fills from the suggestion
        if (key == org.lwjgl.glfw.GLFW.GLFW_KEY_TAB)
            for (EditBox box : boxes)
                if (box.m_93696_()) {
                    String match = completeId(box.m_94155_());
                    if (match != null) {
                        box.m_94144_(match);
                        box.m_94201_();
                        return true;
                    }
                }
        return super.m_7933_(key, scan, mods);
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        RaidGui.drawPanel(g, this.f_96543_, this.f_96544_);
        RaidGui.drawTitle(g, this.f_96547_, this.f_96539_, this.f_96543_, this.f_96544_);
        int left = RaidGui.rowsX(this.f_96543_);
        int y = RaidGui.rowsY(this.f_96544_) + 16 + 2;
        // groupIndex + 1 shows the first wave as 1; the label is centred at left + 66, midway
        // between the back button at left and the forward button ending at left + 132.
        MutableComponent label = Component.m_237110_(StringDecoder.lookup(816), groupIndex + 1, groups.size());
        g.m_280614_(this.f_96547_, label, left + 66 - this.f_96547_.m_92852_(label) / 2, y + 4, 0x3B2A17, false);
        super.m_88315_(g, mouseX, mouseY, partialTick);
    }
}
