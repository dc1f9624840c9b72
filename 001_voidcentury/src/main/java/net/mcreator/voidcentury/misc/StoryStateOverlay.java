/*
 * StoryStateOverlay is a client HUD panel that draws the story state last passed to setState.
 * renderOverlay decides the panel's lines from the state's phase, tier and fields. It sizes the
 * panel with measureWidth and measureHeight, places it using the client config's position and
 * scale, and draws it with drawPanel inside a push and pop of the pose stack. The sample methods
 * feed fixed lines through the same measure and draw code, so a preview has the real panel's size.
 * The state and its arrival time are static and shared between setState and rendering.
 */
package net.mcreator.voidcentury.misc;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.mcreator.voidcentury.VoidCenturyClientConfig;
import net.mcreator.voidcentury.support.GuiPanels;
import net.mcreator.voidcentury.support.OverlayRegistrar;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-only HUD panel for the story state. It draws nothing until setState delivers a state
 * whose phase is not 0.
 */
@OnlyIn(value = Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "voidcentury", value = {Dist.CLIENT}, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class StoryStateOverlay {
    // Replaced as a whole by setState and only ever read by the render code.
    private static PacketHandler.StoryState state = PacketHandler.StoryState.empty();
    // The wall-clock arrival time of the current state, in milliseconds.
    private static long stateSetMillis = 0L;
    // The screen margin kept on the left and top. The same 4 px on the far side makes up the 8 in
    // the placement sums.
    private static final int OFFSET = 4;
    // The inset of both the background and the text inside the panel. The 12 in the width and
    // height sums is this value taken twice.
    private static final int PADDING = 6;

    private StoryStateOverlay() {
    }

    // Also records the wall-clock time of arrival, because the countdown below counts down from
    // this moment.
    public static void setState(PacketHandler.StoryState s) {
        state = s;
        stateSetMillis = System.currentTimeMillis();
    }

    @SubscribeEvent
    public static void register(RegisterGuiOverlaysEvent event) {
        // Registered to draw above the food level overlay, under a name taken from string table
        // entry 1723.
        OverlayRegistrar.registerAboveOverlay(event, VanillaGuiOverlay.FOOD_LEVEL.id(), StringTable.getString(1723), StoryStateOverlay::renderOverlay);
    }

    private static void renderOverlay(ForgeGui gui, GuiGraphics poseStack, float partialTick, int screenWidth, int screenHeight) {
        Minecraft mc = Minecraft.m_91087_();
        // Reads the static field once, so one frame never mixes two states if setState runs
        // mid-frame.
        PacketHandler.StoryState s = state;
        if (s.phase == 0) {
            return;
        }
        // A player is required because the distance line dereferences it. HudStateTracker can hide
        // the node on its own.
        if (!(mc.f_91074_ != null && !mc.f_91066_.f_92062_ && mc.f_91080_ == null && VoidCenturyClientConfig.show(VoidCenturyClientConfig.Panel.STORY))) {
            return;
        }
        List<Component> lines = new ArrayList<Component>();
        // The header is a star followed by the speaker text chosen by a client option value.
        lines.add(Component.m_237113_("\u2605 " + s.speaker.get(mc.f_91066_.f_92075_)));
        // Worked cases: phase 2 at tier 1 takes the target branch, while phase 2 at tier 0 falls
        // through to the tier, pending-task and count checks below.
        boolean showsSecondary1 = s.tier == 1 || s.tier == 2;
        // Phase 1 (or phase 2 at tier 1/2) shows the target; otherwise the pending task or count.
        if (s.phase == 1 || showsSecondary1 && s.phase == 2) {
            if (s.showTarget) {
                // Horizontal distance only: it uses the player's own Y, and +0.5 aims at the block
                // centre. Player at x 10.5, z 0.5 and target 13, 4 gives dx 3, dz 4, so 5.
                int distance = (int) Math.sqrt(mc.f_91074_.m_20275_(s.targetX + 0.5, mc.f_91074_.m_20186_(), s.targetZ + 0.5));
                lines.add(Component.m_237110_(StringTable.getString(1724), new Object[]{s.targetName, distance}));
            } else if (!s.objective.isEmpty()) {
                lines.add(Component.m_237110_(StringTable.getString(1725), new Object[]{Component.m_237115_(s.objective)}));
            } else if (!showsSecondary1) {
                lines.add(Component.m_237115_(StringTable.getString(1726)));
            }
            if (s.tier == 2) {
                lines.add(Component.m_237110_(StringTable.getString(1727), new Object[]{Component.m_237115_(s.reward)}));
            }
        } else if (s.tier == 3) {
            lines.add(Component.m_237110_(StringTable.getString(1728), new Object[]{s.count}));
        } else if (!s.pendingKey.isEmpty()) {
            lines.add(Component.m_237110_(StringTable.getString(1729), new Object[]{Component.m_237115_(s.pendingKey)}));
            // deadlineMillis is treated as seconds here, since elapsed milliseconds are divided by
            // 1000 first. A value of 90 with 30,500 ms elapsed leaves 60, shown as 1 minute 0
            // seconds.
            long remaining = s.deadlineMillis - (System.currentTimeMillis() - stateSetMillis) / 1000L;
            // The line is dropped when there is no deadline or it has run out.
            if (s.deadlineMillis > 0 && remaining > 0L) {
                // Splits the remaining seconds into minutes and seconds. 65 gives 1 and 5, and
                // string table entry 1248 is put before a seconds value under 10.
                long sec = remaining % 60L;
                lines.add(Component.m_237110_(StringTable.getString(1730), new Object[]{remaining / 60L + ":" + (sec < 10L ? StringTable.getString(1248) : "") + sec}));
            }
        } else if (s.count < 0) {
            lines.add(Component.m_237115_(StringTable.getString(1731)));
        } else {
            lines.add(Component.m_237110_(StringTable.getString(1732), new Object[]{s.count}));
        }
        float scale = (float) VoidCenturyClientConfig.scale(VoidCenturyClientConfig.Panel.STORY);
        // The size is measured unscaled and then multiplied by the scale, so placement works with
        // the panel's size on screen.
        int panelW = (int) (StoryStateOverlay.measureWidth(lines) * scale);
        int panelH = (int) (StoryStateOverlay.measureHeight(lines) * scale);
        // The tracker value scales the free space, which keeps 4 px clear on each side and is
        // clamped to 0 for oversized panels. Width 320, panel 100, value 0.5 gives 4 + 106 = 110.
        long baseX = OFFSET + Math.round(VoidCenturyClientConfig.x(VoidCenturyClientConfig.Panel.STORY) * Math.max(0, screenWidth - panelW - 8));
        long baseY = OFFSET + Math.round(VoidCenturyClientConfig.y(VoidCenturyClientConfig.Panel.STORY) * Math.max(0, screenHeight - panelH - 8));
        // The pose stack comes from the graphics object, so the translate and scale below apply to
        // everything drawPanel draws.
        PoseStack poseStack2 = poseStack.m_280168_();
        // Translate comes before scale so the offset stays in screen pixels. The push must stay
        // paired with the pop below.
        poseStack2.m_85836_();
        poseStack2.m_252880_(baseX, baseY, 0.0f);
        poseStack2.m_85841_(scale, scale, 1.0f);
        // Drawn in local, unscaled coordinates, with the transform above placing and scaling the
        // panel.
        StoryStateOverlay.drawPanel(poseStack, lines);
        poseStack2.m_85849_();
    }

    private static int measureWidth(List<Component> lines) {
        int max = 0;
        for (Component line : lines) {
            // The panel is as wide as its widest line.
            max = Math.max(max, Minecraft.m_91087_().f_91062_.m_92852_(line));
        }
        // Adds 6 px of padding on each side.
        return max + 12;
    }

    private static int measureHeight(List<Component> lines) {
        // Each line takes 10 px, the last line's gap is dropped, and 12 px of padding is added.
        // Three lines give 41.
        return lines.size() * 10 - 1 + 12;
    }

    private static void drawPanel(GuiGraphics poseStack, List<Component> lines) {
        Font font = Minecraft.m_91087_().f_91062_;
        // The background covers only the text area, inset by the padding.
        GuiPanels.drawPanel(poseStack, PADDING, PADDING, StoryStateOverlay.measureWidth(lines) - 12, lines.size() * 10 - 1);
        for (int i = 0; i < lines.size(); ++i) {
            // The first line, the speaker header, gets its own colour.
            poseStack.m_280614_(font, lines.get(i), PADDING, PADDING + i * 10, i == 0 ? -8760832 : -13952498, false);
        }
    }

    // Preview content built through the same measure and draw code, so a preview matches the real
    // panel's layout.
    private static List<Component> sampleLines() {
        // Two fixed lines: a table entry and the same generic line the live panel shows when it
        // has no task.
        return List.of(Component.m_237113_(StringTable.getString(1733)), Component.m_237115_(StringTable.getString(1726)));
    }

    public static int sampleWidth() {
        // Uses measureWidth, so the preview's width follows the same padding rule as the live
        // panel.
        return StoryStateOverlay.measureWidth(StoryStateOverlay.sampleLines());
    }

    public static int sampleHeight() {
        // Two lines give 2 * 10 - 1 + 12 = 31.
        return StoryStateOverlay.measureHeight(StoryStateOverlay.sampleLines());
    }

    public static void drawSample(GuiGraphics poseStack) {
        // Draws without the live panel's translate and scale, so the caller must set up its own
        // position.
        StoryStateOverlay.drawPanel(poseStack, StoryStateOverlay.sampleLines());
    }
}
