package net.mcreator.voidcentury.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.mcreator.voidcentury.ability.HudConfig;
import net.mcreator.voidcentury.ability.HudConfig.HudElement;
import net.mcreator.voidcentury.ability.HudConfig.HudMode;
import net.mcreator.voidcentury.ability.HudLayoutScreen;
import net.mcreator.voidcentury.ability.HudMetrics;
import net.mcreator.voidcentury.ability.HudPanel;
import net.mcreator.voidcentury.ability.OverlayRegistry;
import net.mcreator.voidcentury.ability.PlayerSkills;
import net.mcreator.voidcentury.feature.rules.ClientRules;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * HUD for combat resources, drawn as an overlay above the hotbar: the haki bar
 * (if the player has haki), the belly bar and, in haki mode, the other bars,
 * each placed and scaled as configured.
 */
@Mod.EventBusSubscriber(modid = "voidcentury", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class CombatHud {
    /**
     * Gap in pixels kept from every screen edge; it is subtracted on both sides when computing the
     * free space.
     */
    public static final int margin = 6;

    private CombatHud() {
    }

    @SubscribeEvent
    public static void register(RegisterGuiOverlaysEvent event) {
        OverlayRegistry.registerAbove(event, VanillaGuiOverlay.HOTBAR.id(), "voidcentury_combat",
                (gui, guiGraphics, partialTick, width, height) -> renderHud(guiGraphics, width, height));
    }

    private static void renderHud(GuiGraphics guiGraphics, int screenWidth, int screenHeight) {
        if (HudLayoutScreen.editing)
            return; // hidden while the layout editor is open
        HudMode mode = HudConfig.mode();
        if (mode == HudMode.NONE)
            return;
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player == null)
            return;
        // Nothing to draw unless in haki mode, the rule allows it, or the belly bar is visible.
        boolean hakiMode = mode == HudMode.VOID && PlayerSkills.isBattleMode(player);
        // A bar is drawn when at least one of these holds: haki mode, haki allowed by the rule, or
        // the belly bar visible.
        if (!hakiMode && !ClientRules.hakiEnabled()
                && !HudConfig.isVisible(HudElement.BELLY))
            return;
        HudMetrics hm = HudMetrics.current();
        if (hm == null)
            return; // no metrics available

        for (HudElement element : HudElement.values()) {
            if (!HudConfig.isVisible(element))
                continue;
            // Haki: only with haki. Belly: always. Others: only in haki mode.
            boolean show = element == HudElement.HAKI ? hm.hasHaki() : element == HudElement.BELLY || hakiMode;
            if (show)
                renderBar(guiGraphics, element, hm, screenWidth, screenHeight);
        }
    }

    /**
     * Translates the bar to its configured position within the free space and scales it.
     */
    public static void renderBar(GuiGraphics guiGraphics, HudElement element, HudMetrics hm, int screenWidth,
            int screenHeight) {
        float scale = (float) HudConfig.scale(element);
        PoseStack pose = guiGraphics.m_280168_();
        // Push and pop wrap the translate and scale, so one bar's transform does not carry over to
        // the next bar or overlay.
        pose.m_85836_();
        pose.m_252880_(hudX(element, hm, screenWidth), hudY(element, hm, screenHeight), 0f);
        pose.m_85841_(scale, scale, 1f);
        HudPanel.render(guiGraphics, element, hm);
        pose.m_85849_();
    }

    public static int hudX(HudElement element, HudMetrics hm, int screenWidth) {
        // The offset is treated as a fraction of the free width. For example, an offset of 0.5
        // with 200 pixels of free space puts the bar 6 + 100 = 106 pixels from the left.
        return margin + (int) Math.round(HudConfig.offsetX(element) * spaceX(element, hm, screenWidth));
    }

    public static int hudY(HudElement element, HudMetrics hm, int screenHeight) {
        return margin + (int) Math.round(HudConfig.offsetY(element) * spaceY(element, hm, screenHeight));
    }

    public static int spaceX(HudElement element, HudMetrics hm, int screenWidth) {
        // Free space is the screen width minus the scaled panel and both margins, clamped at 0 so
        // that oversized panels stay at the margin.
        return Math.max(0, screenWidth - baseX(element, hm) - margin * 2);
    }

    public static int spaceY(HudElement element, HudMetrics hm, int screenHeight) {
        return Math.max(0, screenHeight - baseY(element, hm) - margin * 2);
    }

    public static int baseX(HudElement element, HudMetrics hm) {
        // Truncated to int after scaling, so a 75.6-pixel panel counts as 75.
        return (int) (HudPanel.panelWidth(element, hm) * HudConfig.scale(element));
    }

    public static int baseY(HudElement element, HudMetrics hm) {
        return (int) (HudPanel.panelHeight(element, hm) * HudConfig.scale(element));
    }
}
