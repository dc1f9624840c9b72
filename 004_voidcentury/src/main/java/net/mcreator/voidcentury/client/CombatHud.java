/*
 * Registers one overlay above the hotbar and draws the enabled combat HUD sections for the local
 * player each frame. renderHud chooses categories from the overlay state, battle mode and a client
 * rule. renderBar moves and scales the pose stack to each section's anchored position before
 * handing off to HudSectionRenderer. The public size and position helpers compute that layout from
 * anchor, scale and section size.
 */
package net.mcreator.voidcentury.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.feature.rules.ClientRules;
import net.mcreator.voidcentury.support.HakiData;
import net.mcreator.voidcentury.support.HakiOverlayState;
import net.mcreator.voidcentury.support.HudEditScreen;
import net.mcreator.voidcentury.support.HudSectionRenderer;
import net.mcreator.voidcentury.support.OverlayRegistrar;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.mcreator.voidcentury.support.StringDecoder;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = VoidCenturyMod.MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class CombatHud {
	/**
	 * This gap is kept on every screen edge; it is used both as the offset and twice in the free
	 * space.
	 */
	public static final int hudMargin = 6;

	private CombatHud() {}

	@SubscribeEvent
	public static void register(RegisterGuiOverlaysEvent event) {
		OverlayRegistrar.registerAboveOverlay(event, VanillaGuiOverlay.HOTBAR.id(), StringDecoder.lookup(246),
				(gui, guiGraphics, partialTick, screenWidth, screenHeight) -> renderHud(guiGraphics, screenWidth, screenHeight));
	}

	private static void renderHud(GuiGraphics guiGraphics, int screenWidth, int screenHeight) {
		// Nothing is drawn while the HUD edit screen is active.
		if (HudEditScreen.active)
			return;
		HakiOverlayState.CombatMode visibility = HakiOverlayState.combatMode();
		if (visibility == HakiOverlayState.CombatMode.NONE)
			return;
		LocalPlayer player = Minecraft.m_91087_().f_91074_;
		if (player == null)
			return;
		// Sword mode needs both the VOID combat mode and the player being in battle mode.
		boolean swordMode = visibility == HakiOverlayState.CombatMode.VOID && PlayerSkillHelper.isBattleMode(player);
		// Outside sword mode the HUD still draws when isRuleCEnabled is true or the BELLY section
		// is shown.
		if (!swordMode && !ClientRules.isRuleCEnabled() && !HakiOverlayState.isShown(HakiOverlayState.HudCategory.BELLY))
			return;

		HakiData data = HakiData.current();
		if (data == null)
			return;
		// HAKI is drawn only when the data has haki and BELLY whenever it is shown; every other
		// category is drawn only in sword mode.
		for (HakiOverlayState.HudCategory category : HakiOverlayState.HudCategory.values())
			if (HakiOverlayState.isShown(category) && (category == HakiOverlayState.HudCategory.HAKI ? data.hasHaki() : (category == HakiOverlayState.HudCategory.BELLY || swordMode)))
				renderBar(guiGraphics, category, data, screenWidth, screenHeight);
	}

	public static void renderBar(GuiGraphics guiGraphics, HakiOverlayState.HudCategory category, HakiData dominant, int screenWidth, int screenHeight) {
		float scale = (float) HakiOverlayState.scale(category);
		PoseStack matrix = guiGraphics.m_280168_();
		// A push and pop bracket the translate and scale, so neither carries over into later
		// sections or overlays.
		matrix.m_85836_();
		matrix.m_252880_(barX(category, dominant, screenWidth), barY(category, dominant, screenHeight), 0);
		// Scale is applied after the translation, so the anchor point stays unscaled and the
		// section grows from its top-left corner.
		matrix.m_85841_(scale, scale, 1);
		HudSectionRenderer.renderSection(guiGraphics, category, dominant);
		matrix.m_85849_();
	}

	// Screen-space position and scaled size of each HUD section.
	public static int barX(HakiOverlayState.HudCategory category, HakiData dominant, int screenWidth) {
		// The anchor is a fraction of the free width. A 320-wide screen with a scaled 100-wide bar
		// leaves 320-100-12=208, and anchor 0.5 gives x 6+104=110.
		return hudMargin + (int) Math.round(HakiOverlayState.anchorX(category) * availableWidth(category, dominant, screenWidth));
	}

	public static int barY(HakiOverlayState.HudCategory category, HakiData dominant, int screenHeight) {
		return hudMargin + (int) Math.round(HakiOverlayState.anchorY(category) * availableHeight(category, dominant, screenHeight));
	}

	public static int availableWidth(HakiOverlayState.HudCategory category, HakiData dominant, int screenWidth) {
		// The result is clamped at 0, so a bar wider than the screen stays at the margin instead
		// of getting a negative offset.
		return Math.max(0, screenWidth - barWidth(category, dominant) - hudMargin * 2);
	}

	public static int availableHeight(HakiOverlayState.HudCategory category, HakiData dominant, int screenHeight) {
		return Math.max(0, screenHeight - barHeight(category, dominant) - hudMargin * 2);
	}

	public static int barWidth(HakiOverlayState.HudCategory category, HakiData dominant) {
		// Truncation happens after scaling: width 50 at scale 1.5 gives 75, and width 33 gives 49
		// because 49.5 is cut down.
		return (int) (HudSectionRenderer.sectionWidth(category, dominant) * HakiOverlayState.scale(category));
	}

	public static int barHeight(HakiOverlayState.HudCategory category, HakiData dominant) {
		return (int) (HudSectionRenderer.sectionHeight(category, dominant) * HakiOverlayState.scale(category));
	}
}
