/*
 * Lists the registered entity types whose namespace is minepiece, hakminepiece or voidcentury,
 * sorted by display name, and lets the player narrow them with a case-insensitive substring search
 * and page through them eight at a time on a fixed set of row buttons. Setup, the search listener
 * and the page arrows all end in refreshRows, and wherever the filter may have changed applyFilter
 * runs first, because refreshRows only reads filtered and page. Picking a row sends a
 * MorphNetwork.Request with that type's registry id to the server, and the reset button sends one
 * with a null id; both then pass null to m_91152_. The all list is filled once per screen instance
 * and kept, while rows is rebuilt on every m_7856_ run.
 */
package net.mcreator.voidcentury.feature.morph;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.lwjgl.glfw.GLFW;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.client.Ui;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Paged, searchable picker over the minepiece, hakminepiece and voidcentury
 * entities currently in the registry. Scanning the registry rather than a
 * hardcoded catalogue means newly added entities appear without changes here.
 */
public class MorphScreen extends Screen {

    /**
     * An entity type is listed only when the namespace of its registry key is one of these.
     */
    private static final Set<String> NAMESPACES = Set.of("minepiece", "hakminepiece", "voidcentury");
    private static final int ROWS = 8;
    private static final int BUTTON_WIDTH = 200;
    private static final int BUTTON_HEIGHT = 18;

    /**
     * Filled on the first m_7856_ run only, already sorted by display name; filtered is always a
     * subset of it in the same order.
     */
    private final List<EntityType<?>> all = new ArrayList<>();
    private List<EntityType<?>> filtered = new ArrayList<>();
    private final List<Ui.Row> rows = new ArrayList<>();
    private EditBox search;
    private String filter = "";
    private int page = 0;

    private final Screen parent;

    /**
     * With no parent there is no back button, and m_7379_ falls through to the superclass.
     */
    public MorphScreen() {
        this(null);
    }

    public MorphScreen(Screen parent) {
        super(Component.m_237115_("gui.voidcentury.morph.title"));
        this.parent = parent;
    }

    @Override
    public void m_7379_() {
        // With a parent, m_7379_ goes back to that parent instead of running the superclass
        // behaviour.
        if (parent != null) {
            this.f_96541_.m_91152_(parent);
        } else {
            super.m_7379_();
        }
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Cleared so each run ends up with exactly ROWS row buttons in rows instead of appending
        // to the previous set.
        rows.clear();

        // The isEmpty guard scans the registry only once per screen instance; later runs reuse the
        // sorted list.
        if (all.isEmpty()) {
            ForgeRegistries.ENTITY_TYPES.getEntries().stream()
                    .filter(e -> NAMESPACES.contains(e.getKey().m_135782_().m_135827_()))
                    .map(Map.Entry::getValue)
                    .sorted(Comparator.comparing(t -> t.m_20676_().getString()))
                    .forEach(all::add);
        }

        int centerX = this.f_96543_ / 2;
        int top = 46;

        this.search = new EditBox(this.f_96547_, centerX - BUTTON_WIDTH / 2, 24, BUTTON_WIDTH, 16,
                Component.m_237115_("gui.voidcentury.morph.search"));
        this.search.m_94199_(64);
        this.search.m_94144_(this.filter);
        // Any edit resets to page 0 before filtering, so the first page of the new results is
        // shown.
        this.search.m_94151_(text -> {
            this.filter = text;
            this.page = 0;
            applyFilter();
            refreshRows();
        });
        this.m_142416_(this.search);
        this.m_264313_(this.search);

        for (int i = 0; i < ROWS; i++) {
            final int row = i;
            // Rows are 18 high with a 2 pixel gap, so row i sits at 46 + 20i; row 7 starts at 186.
            Ui.Row rowButton = Ui.row(centerX - BUTTON_WIDTH / 2, top + i * (BUTTON_HEIGHT + 2),
                    BUTTON_WIDTH, BUTTON_HEIGHT, Component.m_237119_(), btn -> chooseRow(row), i);
            this.rows.add(rowButton);
            this.m_142416_(rowButton);
        }

        // 46 + 8 * 20 + 6 = 212, just below the last row; the back button sits 44 lower at 256.
        int navY = top + ROWS * (BUTTON_HEIGHT + 2) + 6;
        this.m_142416_(Ui.button(centerX - BUTTON_WIDTH / 2, navY, 40, 20,
                Component.m_237113_("<"), btn -> turnPage(-1)));
        this.m_142416_(Ui.button(centerX + BUTTON_WIDTH / 2 - 40, navY, 40, 20,
                Component.m_237113_(">"), btn -> turnPage(1)));
        this.m_142416_(Ui.button(centerX - 60, navY, 120, 20,
                Component.m_237115_("gui.voidcentury.morph.reset"), btn -> choose(null)));
        if (this.parent != null) {
            this.m_142416_(Ui.button(centerX - 60, navY + 44, 120, 20,
                    Component.m_237115_("gui.back"), btn -> m_7379_()));
        }

        applyFilter();
        refreshRows();
    }

    private void applyFilter() {
        String needle = filter.toLowerCase();
        this.filtered = all.stream()
                .filter(t -> needle.isEmpty() || t.m_20676_().getString().toLowerCase().contains(needle))
                .toList();
        // Clamps the page when a narrower filter leaves fewer pages than before.
        this.page = Math.min(this.page, maxPage());
    }

    private void refreshRows() {
        int start = page * ROWS;
        for (int i = 0; i < rows.size(); i++) {
            Ui.Row button = rows.get(i);
            int index = start + i;
            boolean used = index < filtered.size();
            // Rows past the end of filtered are hidden and disabled; their old labels are left as
            // they are but are not drawn.
            button.f_93624_ = used;
            button.f_93623_ = used;
            if (used) {
                button.m_93666_(filtered.get(index).m_20676_());
            }
        }
    }

    private int maxPage() {
        // Integer division truncates toward zero: 17 entries give 16 / 8 = 2, so pages 0 to 2; 8
        // entries give page 0 only; 0 entries give -1 / 8 = 0.
        return Math.max(0, (filtered.size() - 1) / ROWS);
    }

    private void turnPage(int delta) {
        // Wraps in both directions: with 3 pages, going back from page 0 gives floorMod(-1, 3) =
        // 2.
        page = Math.floorMod(page + delta, maxPage() + 1);
        refreshRows();
    }

    private void chooseRow(int row) {
        int index = page * ROWS + row;
        // Ignores a row index past the filtered entries.
        if (index < 0 || index >= filtered.size()) {
            return;
        }
        choose(ForgeRegistries.ENTITY_TYPES.getKey(filtered.get(index)));
    }

    private void choose(ResourceLocation id) {
        VoidCenturyMod.PACKET_HANDLER.sendToServer(new MorphNetwork.Request(id));
        this.f_96541_.m_91152_(null);
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(g);
        // The panel is drawn before the widgets so it sits behind the rows; its height of 8 * 20 -
        // 2 = 158 leaves out the gap under the last row.
        Ui.panel(g, this.f_96543_ / 2 - BUTTON_WIDTH / 2, 46,
                BUTTON_WIDTH, ROWS * (BUTTON_HEIGHT + 2) - 2);
        super.m_88315_(g, mouseX, mouseY, partialTick);
        Ui.title(g, this.f_96547_, this.f_96539_, this.f_96543_ / 2, 10);

        // Page numbers are shown one-based; an empty result still shows page 1 of 1 with a count
        // of 0.
        Ui.hint(g, this.f_96547_, Component.m_237110_("gui.voidcentury.morph.page",
                page + 1, maxPage() + 1, filtered.size()), this.f_96543_ / 2, 236);
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // While the search box has focus, keys go to it first and reach the superclass only if it
        // does not use them, but escape always skips the box.
        if (this.search != null && this.search.m_93696_() && keyCode != GLFW.GLFW_KEY_ESCAPE) {
            return this.search.m_7933_(keyCode, scanCode, modifiers)
                    || super.m_7933_(keyCode, scanCode, modifiers);
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean m_5534_(char codePoint, int modifiers) {
        if (this.search != null && this.search.m_93696_()) {
            return this.search.m_5534_(codePoint, modifiers);
        }
        return super.m_5534_(codePoint, modifiers);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
