/*
 * Client-only screen listing ScreenState's pending items six per page. Each row opens
 * ArenaEditScreen for its item, and the back button opens ArenaSelectScreen. buildEntryLabel is
 * static and package-visible, building a "quest - stage" label from the item alone.
 */
package net.mcreator.voidcentury.support;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class QuestListScreen extends Screen {

    private int pageIndex;

    public QuestListScreen() {
        super(Component.m_237115_(StringDecoder.lookup(823)));
    }

    @Override
    protected void m_7856_() {
        List<ContainerRegistry.PendingItem> items = ScreenState.getPendingItems();
        int maxVisible = 6;
        // Same ceiling-and-wrap paging as QuestDetailScreen: 7 items give 2 pages, and none gives
        // 1.
        int pageCount = Math.max(1, (items.size() + maxVisible - 1) / maxVisible);
        pageIndex = Math.floorMod(pageIndex, pageCount);

        int listX = ScreenLayout.getListX(this.f_96543_);
        int y = ScreenLayout.getListY(this.f_96544_);
        for (int i = pageIndex * maxVisible; i < Math.min(items.size(), (pageIndex + 1) * maxVisible); i++) {
            ContainerRegistry.PendingItem item = items.get(i);
            // Each lambda captures its own item, so the edit screen receives the entry shown on
            // that row.
            StyledButton button = StyledButton.create(listX, y, 190, 16, buildEntryLabel(item),
                    btn -> this.f_96541_.m_91152_(new ArenaEditScreen(item)));
            this.m_142416_(button);
            y += 18;
        }

        int navY = ScreenLayout.getRightX(this.f_96544_);
        int leftOffset = ScreenLayout.getLeftOffset(this.f_96543_);
        if (pageCount > 1) {
            this.m_142416_(StyledButton.create(leftOffset + 4, navY, 20, 16, Component.m_237113_(StringDecoder.lookup(250)), b -> turnPage(-1, pageCount)));
            this.m_142416_(StyledButton.create(leftOffset + 256 - 24, navY, 20, 16, Component.m_237113_(StringDecoder.lookup(251)), b -> turnPage(1, pageCount)));
        }
        this.m_142416_(StyledButton.create(leftOffset + 68, navY, 120, 16, Component.m_237115_(StringDecoder.lookup(241)),
                b -> this.f_96541_.m_91152_(new ArenaSelectScreen())));
    }

    /**
     * Falls back to the raw quest id when the quest is unknown, and to the level number when no
     * step matches. If several steps share the level, the last one's name wins.
     */
    static Component buildEntryLabel(ContainerRegistry.PendingItem entry) {
        RaidDefinition def = ScreenState.findEntry(entry.getQuestId());
        String questName = def == null ? entry.getQuestId() : def.label.translate(ScreenState.getScreenTitle());
        String stageName = String.valueOf(entry.getLevel());
        if (def != null) {
            for (ShipDefinition step : def.steps) {
                if (step.level == entry.getLevel()) {
                    stageName = step.type.translate(ScreenState.getScreenTitle());
                }
            }
        }

        MutableComponent label = Component.m_237113_(questName + " - " + stageName);
        // Highlighted entries get a StringDecoder prefix, and the whole label, prefix included, is
        // coloured yellow; other entries stay unstyled.
        if (entry.isHighlighted()) {
            return Component.m_237113_(StringDecoder.lookup(837)).m_7220_(label).m_130940_(ChatFormatting.YELLOW);
        }
        return label;
    }

    private void turnPage(int delta, int pageCount) {
        // Wraps like QuestDetailScreen.turnPage: page 1 of 2 with delta 1 becomes 0.
        pageIndex = Math.floorMod(pageIndex + delta, pageCount);
        this.m_232761_();
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        ScreenLayout.renderBackground(graphics, this.f_96543_, this.f_96544_);
        ScreenLayout.renderTitle(graphics, this.f_96547_, this.f_96539_, this.f_96543_, this.f_96544_);
        // Drawn last so the list buttons sit on top of the background and title.
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }
}
