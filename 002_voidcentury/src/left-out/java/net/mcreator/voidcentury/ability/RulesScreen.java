/*
 * Shows a paged list of rule toggles taken from RaidStateChecker's default entries or from a
 * custom RulesConfig source. Each m_7856_ run computes rows per page from the screen height,
 * clamps the page and adds one RuleEntry button per rule on the current page, plus page arrows and
 * a done button. Clicking a row calls toggleRule, which asks the server to invert the state held
 * by ClientRules, but only when hasPermission passes. Rows read ClientRules on every frame, so a
 * changed state appears without rebuilding the list. Closing returns to the screen passed in.
 */
package net.mcreator.voidcentury.ability;

import java.util.ArrayList;
import java.util.List;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.feature.rules.ClientRules;
import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public class RulesScreen extends Screen {

    private static final int LIST_WIDTH = 320;
    private static final int ROW_HEIGHT = 18;
    /**
     * The value 1 serves as the minimum row and page count, the page step, the rounding term for
     * ceiling division and the offset from 0-based to shown page numbers.
     */
    private static final int MIN_PAGE = 1;
    private static final int TOP_Y = 48;
    /** Height reserved below the list for the page row and the done button. */
    private static final int BOTTOM_RESERVE = 42;

    private final Screen previousScreen;
    private final List<RuleEntry> entries = new ArrayList<>();

    /**
     * The page index is 0-based; rowsPerPage and pageCount are recomputed from the screen height
     * on every m_7856_ run.
     */
    private int page;
    private int rowsPerPage = 1;
    private int pageCount = 1;
    /** Custom source and title, or {@code null} for the default rules. */
    private final RulesScreenConfig.RulesConfig source;

    /** Open the default rules screen. */
    public RulesScreen(Screen previousScreen) {
        this(previousScreen, null);
    }

    /** Open with a custom rules source, or pass {@code null} for the default. */
    public RulesScreen(Screen previousScreen, RulesScreenConfig.RulesConfig source) {
        super(source == null ? Component.m_237115_("gui.voidcentury.rules.title") : source.title());
        this.previousScreen = previousScreen;
        this.source = source;
    }

    boolean hasPermission() {
        // Needs a client and a player and passes 2 to m_20310_. The result gates toggleRule and
        // selects the hint text and row colours.
        return this.f_96541_ != null && this.f_96541_.f_91074_ != null && this.f_96541_.f_91074_.m_20310_(2);
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Rows are rebuilt from scratch on each run, so the list is cleared first; drawListFrame
        // sizes the panel from this list.
        this.entries.clear();

        List<RaidStateChecker.Entry> rules = this.source == null
                ? RaidStateChecker.entries()
                : this.source.entries();
        // For example, height 240 leaves 240 − 48 − 42 = 150, so 150 / 19 = 7 rows; 20 rules give
        // (20 + 6) / 7 = 3 pages. No rules, or a negative available height, still give 1 page and
        // 1 row.
        int availableHeight = this.f_96544_ - TOP_Y - BOTTOM_RESERVE;
        this.rowsPerPage = Math.max(MIN_PAGE, availableHeight / (ROW_HEIGHT + 1));
        this.pageCount = Math.max(MIN_PAGE, (rules.size() + this.rowsPerPage - MIN_PAGE) / this.rowsPerPage);
        // Keeps the page in range when a rebuild leaves fewer pages than before.
        this.page = Math.min(this.page, this.pageCount - MIN_PAGE);

        // Page 2 with 7 rows and 20 rules covers indexes 14 to 19, so only 6 rows.
        int pageStart = this.page * this.rowsPerPage;
        int pageEnd = Math.min(rules.size(), pageStart + this.rowsPerPage);

        int buttonX = this.f_96543_ / 2 - LIST_WIDTH / 2;
        int rowY = TOP_Y;
        for (int i = pageStart; i < pageEnd; i++) {
            // indexOf uses equals and returns the first match, or −1 when a custom entry is not in
            // the default list; the row number is counted from the top of the page.
            RaidStateChecker.Entry rule = rules.get(i);
            // the toggled index is always the rule's position in the default list
            RuleEntry entry = new RuleEntry(buttonX, rowY, RaidStateChecker.entries().indexOf(rule), i - pageStart,
                    Component.m_237115_(rule.labelKey()));
            entry.m_257544_(Tooltip.m_257550_(Component.m_237115_(rule.tooltipKey())));
            this.entries.add(entry);
            this.m_142416_(entry);
            // Rows are 18 px tall with a 1 px gap, giving a 19 px step.
            rowY += ROW_HEIGHT + 1;
        }

        int bottomY = this.f_96544_ - 30;
        // Arrows appear only with more than one page and sit at the two ends of the list, with the
        // 120 px done button centred between them.
        if (this.pageCount > MIN_PAGE) {
            this.m_142416_(GuiHelper.createCenteredButton(buttonX, bottomY, 20, 20, Component.m_237113_("<"), button -> this.changePage(-MIN_PAGE)));
            this.m_142416_(GuiHelper.createCenteredButton(buttonX + LIST_WIDTH - 20, bottomY, 20, 20, Component.m_237113_(">"), button -> this.changePage(MIN_PAGE)));
        }
        this.m_142416_(GuiHelper.createCenteredButton(this.f_96543_ / 2 - 60, bottomY, 120, 20,
                Component.m_237115_("gui.done"), button -> this.m_7379_()));
    }

    private void changePage(int delta) {
        // floorMod wraps in both directions: with 3 pages, page 0 − 1 gives 2 and page 2 + 1 gives
        // 0.
        this.page = Math.floorMod(this.page + delta, this.pageCount);
        this.m_232761_();
    }

    void toggleRule(int ruleIndex) {
        if (!this.hasPermission()) {
            return;
        }
        // Sends the inverse of the state the client currently knows; the row shows the new state
        // only once ClientRules reports it.
        VoidCenturyMod.PACKET_HANDLER.sendToServer(new GameRulesMessage(ruleIndex, !ClientRules.isEnabled(ruleIndex)));
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(guiGraphics);
        // The frame is drawn before super, so the row buttons are painted over the panel.
        this.drawListFrame(guiGraphics);
        GuiHelper.drawTooltip(guiGraphics, this.f_96547_, this.f_96539_, this.f_96543_ / 2, 18);
        MutableComponent hint = this.hasPermission()
                ? Component.m_237115_("gui.voidcentury.rules.hint")
                : Component.m_237115_("gui.voidcentury.rules.no_permission").m_130940_(ChatFormatting.RED);
        GuiHelper.drawTitle(guiGraphics, this.f_96547_, hint, this.f_96543_ / 2, 32);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);

        // Shows the page as 1-based, for example "2 / 3".
        if (this.pageCount > MIN_PAGE) {
            GuiHelper.drawTitle(guiGraphics, this.f_96547_,
                    Component.m_237113_((this.page + MIN_PAGE) + " / " + this.pageCount), this.f_96543_ / 2, this.f_96544_ - 12);
        }
    }

    private void drawListFrame(GuiGraphics guiGraphics) {
        int left = this.f_96543_ / 2 - LIST_WIDTH / 2;
        // Spans the rows on the page: 7 rows give 7 × 19 − 2 = 131 px.
        int height = this.entries.size() * (ROW_HEIGHT + 1) - 2;
        GuiHelper.drawPanel(guiGraphics, left, TOP_Y, LIST_WIDTH, height);
    }

    @Override
    public void m_7379_() {
        this.f_96541_.m_91152_(this.previousScreen);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    /**
     * One list row: a press toggles the rule's default-list index through the enclosing screen,
     * and the on/off badge is drawn from ClientRules.
     */
    final class RuleEntry extends GuiHelper.ParchmentButton {

        private final int ruleIndex;
        private final Component label;

        RuleEntry(int x, int y, int ruleIndex, int rowNumber, Component label) {
            super(x, y, LIST_WIDTH, ROW_HEIGHT, label, button -> RulesScreen.this.toggleRule(ruleIndex), rowNumber, false);
            this.ruleIndex = ruleIndex;
            this.label = label;
        }

        @Override
        protected void m_87963_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
            // State and permission are read on every frame rather than stored, so the row follows
            // changes without a rebuild.
            boolean enabled = ClientRules.isEnabled(this.ruleIndex);
            boolean permitted = RulesScreen.this.hasPermission();
            int x = this.m_252754_();
            int y = this.m_252907_();

            GuiHelper.drawRow(guiGraphics, x, y, this.f_93618_, this.f_93619_,
                    this.m_274382_(), this.fillColor);

            // leaves room for the on/off badge at the right edge
            int ruleMaxWidth = this.f_93618_ - 44 - 16 - 8;
            // The label is trimmed to width − 68 px (252 px for a 320 px row) and centred
            // vertically, (18 − 8) / 2 = 5 px from the top; it uses a dimmer colour without
            // permission.
            guiGraphics.m_280056_(RulesScreen.this.f_96547_, GuiHelper.trimText(RulesScreen.this.f_96547_, this.label, ruleMaxWidth),
                    x + 8, y + (this.f_93619_ - 8) / 2, permitted ? 0xFFF0E2C0 : 0xFF8E7C62, false);
            MutableComponent status = Component.m_237115_(enabled ? "gui.voidcentury.rules.on" : "gui.voidcentury.rules.off");
            // The badge sits 52 px from the right edge and uses one colour for on, one for off and
            // a third for every row when the player lacks permission.
            GuiHelper.drawListEntry(guiGraphics, RulesScreen.this.f_96547_, x + this.f_93618_ - 44 - 8, y + 3, 12,
                    status, permitted ? (enabled ? 0xFF2F5A2A : 0xFF7A1F1F) : 0xFF4A4038);
        }
    }
}
