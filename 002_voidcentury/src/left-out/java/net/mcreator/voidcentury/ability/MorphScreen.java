/*
 * Client screen that lists registered entity types from three namespaces, sorted by display name.
 * The player can search, page through eight at a time and pick one. Picking a row, or the reset
 * button, sends a MorphChoicePacket and closes the screen without waiting for the server. The
 * eight row buttons are made once per build and reused. refreshEntries only relabels, shows or
 * hides them from filteredTypes and page, and every path that changes the search or the page calls
 * it.
 */
package net.mcreator.voidcentury.ability;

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

/**
 * Tela da habilidade "Morph": lista paginada de entidades dos namespaces permitidos
 * com busca. Ao escolher uma, envia ao servidor a troca de morph. Com {@code parent},
 * fechar volta para a tela anterior.
 *
 * <p>Paginacao calculada sempre a partir de {@link #filteredTypes}.
 */
public class MorphScreen extends Screen {

    /** Somente mobs destes namespaces aparecem na lista. */
    private static final Set<String> ALLOWED_NAMESPACES =
            Set.of("minepiece", "hakminepiece", "voidcentury");
    /**
     * Rows sit BUTTON_HEIGHT + 2 = 20 pixels apart, so a page of eight spans 160 pixels from y 46.
     */
    private static final int ROWS_PER_PAGE = 8;
    private static final int BUTTON_WIDTH = 200;
    private static final int BUTTON_HEIGHT = 18;
    /**
     * Filled from the registry only while empty, so later builds of the same screen reuse it.
     */
    private final List<EntityType<?>> allTypes = new ArrayList<>();
    /**
     * Replaced, never mutated, by applyFilter; toList returns an unmodifiable list.
     */
    private List<EntityType<?>> filteredTypes = new ArrayList<>();
    /** Tipo escondido do seletor. */
    private static final ResourceLocation EXCLUDED_TYPE =
            new ResourceLocation("voidcentury", "doflamingo");
    private final List<ParchmentGui.ParchmentButton> entryButtons = new ArrayList<>();
    private EditBox searchBox;
    private String searchText = "";
    private int page = 0;
    /**
     * Tela de retorno: quando presente, fechar volta pra ela em vez de fechar direto.
     */
    private final Screen parent;

    public MorphScreen() {
        this(null);
    }

    public MorphScreen(Screen parent) {
        super(Component.m_237115_("gui.voidcentury.morph.title"));
        this.parent = parent;
    }

    /** Fechar (Esc) volta pra tela anterior, se houver. */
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
        // Cleared so a repeated build starts from an empty row list instead of appending eight
        // more.
        this.entryButtons.clear();
        if (this.allTypes.isEmpty()) {
            // Keeps allowed namespaces, drops EXCLUDED_TYPE and sorts by display name; if nothing
            // matches, the list stays empty and the scan repeats on the next build.
            ForgeRegistries.ENTITY_TYPES.getEntries().stream()
                    .filter(entry -> ALLOWED_NAMESPACES.contains(entry.getKey().m_135782_().m_135827_()))
                    .filter(entry -> !entry.getKey().m_135782_().equals(EXCLUDED_TYPE))
                    .map(Map.Entry::getValue)
                    .sorted(Comparator.comparing(type -> type.m_20676_().getString()))
                    .forEach(this.allTypes::add);
        }

        int centerX = this.f_96543_ / 2;
        int listTop = 46;
        this.searchBox = new EditBox(this.f_96547_, centerX - BUTTON_WIDTH / 2, 24, BUTTON_WIDTH, 16,
                Component.m_237115_("gui.voidcentury.morph.search"));
        this.searchBox.m_94199_(64);
        // Restores the previous query before the text-change lambda is attached, so this initial
        // value does not reset page.
        this.searchBox.m_94144_(this.searchText);
        this.searchBox.m_94151_(text -> {
            this.searchText = text;
            // Every edit returns to the first page so results start from the first match.
            this.page = 0;
            applyFilter();
            refreshEntries();
        });
        this.m_142416_(this.searchBox);
        this.m_264313_(this.searchBox);

        for (int row = 0; row < ROWS_PER_PAGE; row++) {
            // Captured per row: a click resolves this row against the page current at click time.
            final int rowIndex = row;
            ParchmentGui.ParchmentButton entry = ParchmentGui.createSizedButton(centerX - BUTTON_WIDTH / 2,
                    listTop + row * (BUTTON_HEIGHT + 2), BUTTON_WIDTH, BUTTON_HEIGHT, Component.m_237119_(),
                    button -> chooseEntry(rowIndex), row);
            this.entryButtons.add(entry);
            this.m_142416_(entry);
        }

        // With listTop 46 this is 46 + 8 * 20 + 6 = 212.
        int navY = listTop + ROWS_PER_PAGE * (BUTTON_HEIGHT + 2) + 6;
        this.m_142416_(ParchmentGui.createCenteredButton(centerX - BUTTON_WIDTH / 2, navY, 40, 20,
                Component.m_237113_("<"), button -> turnPage(-1)));
        this.m_142416_(ParchmentGui.createCenteredButton(centerX + BUTTON_WIDTH / 2 - 40, navY, 40, 20,
                Component.m_237113_(">"), button -> turnPage(1)));
        // The reset button spans centerX - 60 to centerX + 60, between the two 40-pixel arrows at
        // the ends of the 200-pixel row.
        this.m_142416_(ParchmentGui.createCenteredButton(centerX - 60, navY, 120, 20,
                Component.m_237115_("gui.voidcentury.morph.reset"), button -> selectMorph(null)));
        // Com pai, o botao de voltar devolve a ele.
        if (this.parent != null) {
            this.m_142416_(ParchmentGui.createCenteredButton(centerX - 60, navY + 44, 120, 20,
                    Component.m_237115_("gui.back"), button -> this.m_7379_()));
        }

        applyFilter();
        refreshEntries();
    }

    private void applyFilter() {
        // Lowercases with the default locale; an empty query matches every type.
        String query = this.searchText.toLowerCase();
        this.filteredTypes = this.allTypes.stream()
                .filter(type -> query.isEmpty() || type.m_20676_().getString().toLowerCase().contains(query))
                .toList();
        // Filtrar encolhe a lista: mantem a pagina atual dentro do novo limite.
        this.page = Math.min(this.page, this.lastPage());
    }

    private void refreshEntries() {
        int first = this.page * ROWS_PER_PAGE;
        for (int row = 0; row < this.entryButtons.size(); row++) {
            ParchmentGui.ParchmentButton button = this.entryButtons.get(row);
            int index = first + row;
            // Rows past the end are hidden and disabled; their old label stays, since only visible
            // rows are relabelled.
            boolean visible = index < this.filteredTypes.size();
            button.f_93624_ = visible;
            button.f_93623_ = visible;
            if (visible)
                button.m_93666_(this.filteredTypes.get(index).m_20676_());
        }
    }

    private int lastPage() {
        // Example: 17 types give (17 - 1) / 8 = 2, so pages 0 to 2; an empty list gives -1 / 8 = 0
        // in integer division, and max holds it at 0.
        return Math.max(0, (this.filteredTypes.size() - 1) / ROWS_PER_PAGE);
    }

    private void turnPage(int step) {
        // floorMod wraps both ways: with lastPage 2, page 0 and step -1 gives floorMod(-1, 3) = 2,
        // and page 2 and step 1 gives 0.
        this.page = Math.floorMod(this.page + step, this.lastPage() + 1);
        refreshEntries();
    }

    private void chooseEntry(int row) {
        int index = this.page * ROWS_PER_PAGE + row;
        // The bounds check covers rows past the last item on the final page.
        if (index >= 0 && index < this.filteredTypes.size())
            selectMorph(ForgeRegistries.ENTITY_TYPES.getKey(this.filteredTypes.get(index)));
    }

    /** {@code null} devolve a forma humana. */
    private void selectMorph(ResourceLocation morph) {
        VoidCenturyMod.PACKET_HANDLER.sendToServer(new MorphNetwork.MorphChoicePacket(morph));
        // Fecha direto: o servidor aplica a troca e devolve um MorphSyncPacket.
        this.f_96541_.m_91152_(null);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(graphics);
        // Height 8 * 20 - 2 = 158 drops the gap after the last row; drawn before super so the
        // widgets appear over it.
        ParchmentGui.drawPanel(graphics, this.f_96543_ / 2 - BUTTON_WIDTH / 2, 46,
                BUTTON_WIDTH, ROWS_PER_PAGE * (BUTTON_HEIGHT + 2) - 2);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        ParchmentGui.drawTooltip(graphics, this.f_96547_, this.f_96539_, this.f_96543_ / 2, 10);
        // Shows page + 1, lastPage() + 1 and the match count, for example 1, 3, 17 on the first
        // page of 17 results.
        ParchmentGui.drawTitle(graphics, this.f_96547_, Component.m_237110_("gui.voidcentury.morph.page",
                this.page + 1, this.lastPage() + 1, this.filteredTypes.size()), this.f_96543_ / 2, 236);
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // While the search box m_93696_, keys other than 256 go to it first and reach the screen
        // only if it declines; 256 always goes to the screen handler.
        if (this.searchBox != null && this.searchBox.m_93696_() && keyCode != 256)
            return this.searchBox.m_7933_(keyCode, scanCode, modifiers) || super.m_7933_(keyCode, scanCode, modifiers);
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean m_5534_(char codePoint, int modifiers) {
        if (this.searchBox != null && this.searchBox.m_93696_())
            return this.searchBox.m_5534_(codePoint, modifiers);
        return super.m_5534_(codePoint, modifiers);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
