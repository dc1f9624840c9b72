/*
 * Lets the player pick a morph from a searchable, paged list of entity types. The list is limited
 * to a few mod namespaces and sorted by display name. init builds a search box, a fixed row of
 * PAGE_SIZE entry buttons and navigation buttons. applyFilter narrows the list from the search
 * text, and refreshButtons maps the current page onto the buttons. A click, or the reset button,
 * sends a MorphRequestMessage through selectMorph and then passes null to m_91152_.
 */
package net.mcreator.voidcentury.client;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.registries.ForgeRegistries;

public class MorphScreen extends Screen {

    /**
     * Only entity types whose registry key namespace is in this set are offered.
     */
    private static final Set<String> MODDED_NAMESPACES = Set.of("minepiece", "hakminepiece",
            "voidcentury");
    private static final int PAGE_SIZE = 8;
    private static final int BUTTON_WIDTH = 200;
    private static final int BUTTON_HEIGHT = 18;

    private final List<EntityType<?>> allTypes = new ArrayList<>();
    private List<EntityType<?>> filteredTypes = new ArrayList<>();

    private final List<UiStyle.StyledButton> entryButtons = new ArrayList<>();

    private EditBox searchBox;
    private String searchText = "";
    private int page = 0;

    private final Screen parent;

    public MorphScreen() {
        this(null);
    }

    public MorphScreen(Screen parent) {
        super(Component.m_237115_("gui.voidcentury.morph.title"));
        this.parent = parent;
    }

    @Override
    public void m_7379_() {
        if (parent != null) {
            this.f_96541_.m_91152_(parent);
        } else {
            super.m_7379_();
        }
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        this.entryButtons.clear();

        // The full list is filled only while it is empty, so re-running init keeps it. The sort
        // uses display-name strings, not registry ids.
        if (this.allTypes.isEmpty()) {
            ForgeRegistries.ENTITY_TYPES.getEntries().stream()
                    .filter(entry -> MODDED_NAMESPACES.contains(
                            entry.getKey().m_135782_().m_135827_()))
                    .map(Map.Entry::getValue)
                    .sorted(Comparator.comparing(type -> type.m_20676_().getString()))
                    .forEach(this.allTypes::add);
        }

        int centerX = this.f_96543_ / 2;
        int listY = 46;

        this.searchBox = new EditBox(this.f_96547_, centerX - (BUTTON_WIDTH / 2), 24, BUTTON_WIDTH, 16,
                Component.m_237115_("gui.voidcentury.morph.search"));
        this.searchBox.m_94199_(64);
        this.searchBox.m_94144_(this.searchText);
        // Any edit returns to the first page before filtering, so a narrower result never leaves
        // the view on a page past its end.
        this.searchBox.m_94151_(text -> {
            this.searchText = text;
            this.page = 0;
            applyFilter();
            refreshButtons();
        });
        this.m_142416_(this.searchBox);
        this.m_264313_(this.searchBox);

        // Buttons are created for every position, whether or not there is data for it. Each button
        // captures only its position, and the page is added when it is clicked.
        for (int i = 0; i < PAGE_SIZE; i++) {
            final int entry = i;
            UiStyle.StyledButton button = UiStyle.button(centerX - (BUTTON_WIDTH / 2),
                            listY + i * (BUTTON_HEIGHT + 2), BUTTON_WIDTH, BUTTON_HEIGHT,
                    Component.m_237119_(), ignored -> selectEntry(entry), i);
            this.entryButtons.add(button);
            this.m_142416_(button);
        }

        // The rows are 20 pixels apart, so with 8 rows the navigation line sits at 46 + 160 + 6 =
        // 212.
        int navY = listY + PAGE_SIZE * (BUTTON_HEIGHT + 2) + 6;
        this.m_142416_(UiStyle.centeredButton(centerX - (BUTTON_WIDTH / 2), navY, 40, 20,
                Component.m_237113_("<"), ignored -> changePage(-1)));
        this.m_142416_(UiStyle.centeredButton(centerX + (BUTTON_WIDTH / 2) - 40, navY, 40, 20,
                Component.m_237113_(">"), ignored -> changePage(1)));
        this.m_142416_(UiStyle.centeredButton(centerX - 60, navY, 120, 20,
                Component.m_237115_("gui.voidcentury.morph.reset"), ignored -> selectMorph(null)));
        if (this.parent != null) {
            this.m_142416_(UiStyle.centeredButton(centerX - 60, navY + 44, 120, 20,
                    Component.m_237115_("gui.back"), ignored -> this.m_7379_()));
        }

        applyFilter();
        refreshButtons();
    }

    private void applyFilter() {
        // Matching is a case-insensitive substring test on the display name, using the default
        // locale. An empty filter keeps every type.
        String filter = this.searchText.toLowerCase();
        this.filteredTypes = this.allTypes.stream()
                .filter(type -> filter.isEmpty()
                        || type.m_20676_().getString().toLowerCase().contains(filter))
                .toList();
        // Keeps page in range after the list shrinks. For example, page 3 becomes page 1 when only
        // 10 matches remain.
        this.page = Math.min(this.page, this.maxPage());
    }

    private void refreshButtons() {
        int first = this.page * PAGE_SIZE;
        for (int position = 0; position < this.entryButtons.size(); position++) {
            UiStyle.StyledButton button = this.entryButtons.get(position);
            int entry = first + position;
            // Positions past the end of the filtered list are hidden and disabled. Their old
            // labels are left as they are, since nothing shows them.
            boolean active = entry < this.filteredTypes.size();
            button.f_93624_ = active;
            button.f_93623_ = active;
            if (active) {
                button.m_93666_(this.filteredTypes.get(entry).m_20676_());
            }
        }
    }

    private int maxPage() {
        // Zero-based index of the last page. 17 entries give (17 - 1) / 8 = 2, so pages 0 to 2. An
        // empty list gives -1 / 8, which is 0 under integer division, so there is always one page.
        return Math.max(0, (this.filteredTypes.size() - 1) / PAGE_SIZE);
    }

    private void changePage(int delta) {
        // Paging wraps in both directions. On page 0 of 3, the left button goes to floorMod(-1, 3)
        // = 2.
        this.page = Math.floorMod(this.page + delta, this.maxPage() + 1);
        this.refreshButtons();
    }

    private void selectEntry(int offset) {
        // Turns a button position into a list index. Position 3 on page 2 is 2 * 8 + 3 = 19. An
        // index past the end is ignored.
        int entry = this.page * PAGE_SIZE + offset;
        if (entry < 0 || entry >= this.filteredTypes.size()) {
            return;
        }
        EntityType<?> type = this.filteredTypes.get(entry);
        ResourceLocation entityId = ForgeRegistries.ENTITY_TYPES.getKey(type);
        selectMorph(entityId);
    }

    private void selectMorph(ResourceLocation entityId) {
        VoidCenturyMod.PACKET_HANDLER.sendToServer(new MorphNetwork.MorphRequestMessage(entityId));
        this.f_96541_.m_91152_(null);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(graphics);
        UiStyle.drawFrame(graphics, this.f_96543_ / 2 - (BUTTON_WIDTH / 2), 46, BUTTON_WIDTH,
                PAGE_SIZE * (BUTTON_HEIGHT + 2) - 2);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        UiStyle.drawText(graphics, this.f_96547_, this.f_96539_, this.f_96543_ / 2, 10);
        UiStyle.drawSubtleText(graphics, this.f_96547_, Component.m_237110_(
                        "gui.voidcentury.morph.page", this.page + 1, this.maxPage() + 1,
                        this.filteredTypes.size()), this.f_96543_ / 2,
                46 + PAGE_SIZE * (BUTTON_HEIGHT + 2) + 30);
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // While the search box is focused, keys other than key code 256 go to the box first. Code
        // 256 skips the box and goes straight to the superclass.
        if (this.searchBox != null && this.searchBox.m_93696_() && keyCode != 256) {
            return this.searchBox.m_7933_(keyCode, scanCode, modifiers)
                    || super.m_7933_(keyCode, scanCode, modifiers);
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean m_5534_(char codePoint, int modifiers) {
        if (this.searchBox != null && this.searchBox.m_93696_()) {
            return this.searchBox.m_5534_(codePoint, modifiers);
        }
        return super.m_5534_(codePoint, modifiers);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
