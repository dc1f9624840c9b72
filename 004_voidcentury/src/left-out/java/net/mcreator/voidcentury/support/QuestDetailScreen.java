/*
 * Client-only screen for the one quest whose id is given at construction. m_7856_ looks the quest
 * up in ScreenState, lays its steps out six per page as buttons, and adds paging and back buttons.
 * Each button's label, clickability and tooltip come from the step's status and stats. Clicking a
 * step sends a START StageRequest to the server, while m_88315_ draws the shared layout, a title
 * line and, while the quest exists, its translated name.
 */
package net.mcreator.voidcentury.support;

import java.util.List;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class QuestDetailScreen extends Screen {

    private final String questId;
    private int pageIndex;

    public QuestDetailScreen(String questId) {
        super(Component.m_237119_());
        this.questId = questId;
    }

    @Override
    protected void m_7856_() {
        RaidDefinition questDef = ScreenState.findEntry(questId);
        // An id that ScreenState no longer knows sends the player to ArenaListScreen before any
        // widget is built.
        if (questDef == null) {
            this.f_96541_.m_91152_(new ArenaListScreen());
            return;
        }

        List<ShipDefinition> steps = questDef.steps;
        int maxVisible = 6;
        // Ceiling division with a floor of one page: 13 steps give (13 + 5) / 6 = 3 pages, and 0
        // steps still give 1, so floorMod never divides by zero.
        int pageCount = Math.max(1, (steps.size() + maxVisible - 1) / maxVisible);
        // Pulls a stale index back into range when the step list shrank; for example, index 3 with
        // 3 pages becomes 0.
        pageIndex = Math.floorMod(pageIndex, pageCount);

        int listX = ScreenLayout.getListX(this.f_96543_);
        int y = ScreenLayout.getListY(this.f_96544_);
        // Only the current slice is built: on page 2 with 13 steps, i runs from 12 to 12.
        for (int i = pageIndex * maxVisible; i < Math.min(steps.size(), (pageIndex + 1) * maxVisible); i++) {
            ShipDefinition step = steps.get(i);
            ContainerRegistry.StageStatus status = ScreenState.getState(questId, step.level);
            StyledButton stepBtn = StyledButton.create(listX, y, 190, 16, buildStageLabel(step, status),
                    btn -> startStage(step));
            // f_93623_ is false only for LOCKED; CLEARED and every other status set it true.
            stepBtn.f_93623_ = status != ContainerRegistry.StageStatus.LOCKED;

            if (!step.stats.lines.isEmpty()) {
                StringBuilder tooltipText = new StringBuilder();
                for (LocalizedText line : step.stats.lines) {
                    if (tooltipText.length() > 0) {
                        tooltipText.append('\n');
                    }
                    tooltipText.append(line.translate(ScreenState.getScreenTitle()));
                }
                stepBtn.m_257544_(Tooltip.m_257550_(Component.m_237113_(tooltipText.toString())));
            }
            this.m_142416_(stepBtn);
            y += 18;
        }

        int navY = ScreenLayout.getRightX(this.f_96544_);
        int leftOffset = ScreenLayout.getLeftOffset(this.f_96543_);
        // Arrows appear only when there is more than one page, and both wrap around through
        // turnPage.
        if (pageCount > 1) {
            this.m_142416_(StyledButton.create(leftOffset + 4, navY, 20, 16, Component.m_237113_(StringDecoder.lookup(250)), b -> turnPage(-1, pageCount)));
            this.m_142416_(StyledButton.create(leftOffset + 256 - 24, navY, 20, 16, Component.m_237113_(StringDecoder.lookup(251)), b -> turnPage(1, pageCount)));
        }
        this.m_142416_(StyledButton.create(leftOffset + 68, navY, 120, 16, Component.m_237115_(StringDecoder.lookup(241)),
                b -> this.f_96541_.m_91152_(new ArenaListScreen())));
    }

    /**
     * Joins the status tag, step name and boss tag in that order. An empty translation falls back
     * to "Stage " plus the level, and the name is dark grey when locked and white otherwise.
     */
    private Component buildStageLabel(ShipDefinition step, ContainerRegistry.StageStatus status) {
        String stageName = step.type.translate(ScreenState.getScreenTitle());
        if (stageName.isEmpty()) {
            stageName = "Stage " + step.level;
        }

        MutableComponent statusTag;
        switch (status) {
            case CLEARED:
                statusTag = Component.m_237115_(StringDecoder.lookup(838)).m_130940_(ChatFormatting.GREEN);
                break;
            case LOCKED:
                statusTag = Component.m_237115_(StringDecoder.lookup(825)).m_130940_(ChatFormatting.DARK_GRAY);
                break;
            default:
                statusTag = Component.m_237119_();
                break;
        }

        MutableComponent bossTag = step.locked
                ? Component.m_237113_(StringDecoder.lookup(839)).m_130940_(ChatFormatting.LIGHT_PURPLE)
                : Component.m_237119_();

        return Component.m_237119_()
                .m_7220_(statusTag)
                .m_7220_(Component.m_237113_(stageName)
                        .m_130940_(status == ContainerRegistry.StageStatus.LOCKED
                                ? ChatFormatting.DARK_GRAY : ChatFormatting.WHITE))
                .m_7220_(bossTag);
    }

    private void startStage(ShipDefinition step) {
        // The request carries only the quest id and step level, and the screen then calls m_7379_
        // on itself.
        VoidCenturyMod.PACKET_HANDLER.sendToServer(new ContainerRegistry.StageRequest(ContainerRegistry.ActionType.START, questId, step.level));
        this.m_7379_();
    }

    private void turnPage(int delta, int pageCount) {
        // floorMod wraps both ways: page 0 with delta -1 and 3 pages gives 2, and m_232761_
        // follows so the new index is applied.
        pageIndex = Math.floorMod(pageIndex + delta, pageCount);
        this.m_232761_();
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Looked up on every draw, so the name line disappears as soon as the quest leaves
        // ScreenState.
        RaidDefinition questDef = ScreenState.findEntry(questId);
        ScreenLayout.renderBackground(graphics, this.f_96543_, this.f_96544_);
        ScreenLayout.renderTitle(graphics, this.f_96547_, Component.m_237115_(StringDecoder.lookup(840)), this.f_96543_, this.f_96544_);
        ScreenLayout.renderLine(graphics, this.f_96547_, Component.m_237115_(StringDecoder.lookup(840)), this.f_96543_, this.f_96544_, 0, 0x6B553A);

        if (questDef != null) {
            String questName = questDef.label.translate(ScreenState.getScreenTitle());
            ScreenLayout.renderLine(graphics, this.f_96547_, Component.m_237113_(questName), this.f_96543_, this.f_96544_, 1, 0x3B2A17);
        }
        // Called after the custom background and lines so the screen's widgets are drawn over
        // them.
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }
}
