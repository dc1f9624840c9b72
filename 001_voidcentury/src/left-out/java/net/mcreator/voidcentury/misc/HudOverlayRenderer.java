/*
 * Draws the mod's HUD elements in a client overlay registered above the vanilla hotbar. renderHud
 * decides each frame whether anything shows, then decides for each UiNode whether that node is
 * drawn. renderEntry places a drawn node by translating the pose to its anchor and scaling it. The
 * anchor math keeps a node inside a 6-pixel margin: its stored fractions pick a point within the
 * space left after subtracting the node's scaled size and both margins.
 */
package net.mcreator.voidcentury.misc;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "voidcentury", bus = Mod.EventBusSubscriber.Bus.MOD, value = {Dist.CLIENT})
public final class HudOverlayRenderer {
	public static final int OVERLAY_MARGIN = 6;

	private HudOverlayRenderer() {
	}

	@SubscribeEvent
	public static void register(RegisterGuiOverlaysEvent event) {
			OverlayRegistry.registerOverlayAbove(event, VanillaGuiOverlay.HOTBAR.id(), StringTable.getString(545), (gui, graphics, partialTick, width, height) -> {
			renderHud(graphics, width, height);
		});
	}

	private static void renderHud(GuiGraphics graphics, int width, int height) {
		if (ItemSelectScreen.isOpen) {
			return;
		}
		HudStateTracker.HudMode mode = HudStateTracker.getMode();
		if (mode == HudStateTracker.HudMode.NONE) {
			return;
		}
		LocalPlayer player = Minecraft.m_91087_().f_91074_;
		if (player == null) {
			return;
		}
		boolean battleMode = mode == HudStateTracker.HudMode.VOID && AbilityHelper.isBattleMode(player);
		// With battle mode off, the HUD still draws when ServerSync.isSenaryFlag() is set or the
		// BELLY node is visible; otherwise the frame stays empty.
		if (!battleMode && !ServerSync.isSenaryFlag() && !HudStateTracker.isVisible(HudStateTracker.UiNode.BELLY)) {
			return;
		}
		UiConstants constants = UiConstants.current();
		if (constants == null) {
			return;
		}
		// STORY is never drawn here. HAKI depends only on constants.showHaki() and BELLY on its
		// visibility alone, while every other node also needs battle mode.
		for (HudStateTracker.UiNode node : HudStateTracker.UiNode.values()) {
			if (node == HudStateTracker.UiNode.STORY || !HudStateTracker.isVisible(node)) {
				continue;
			}
			if (node == HudStateTracker.UiNode.HAKI) {
				if (!constants.showHaki()) {
					continue;
				}
			} else if (node != HudStateTracker.UiNode.BELLY && !battleMode) {
				continue;
			}
			renderEntry(graphics, node, constants, width, height);
		}
	}

	public static void renderEntry(GuiGraphics graphics, HudStateTracker.UiNode node, UiConstants constants, int width, int height) {
		float scale = (float) HudStateTracker.getScale(node);
		PoseStack nodePose = graphics.m_280168_();
		// Push and pop bracket the translate and scale so they do not leak into later nodes; a z
		// scale of 1 leaves depth unchanged.
		nodePose.m_85836_();
		nodePose.m_252880_(anchorX(node, constants, width), anchorY(node, constants, height), 0.0f);
		nodePose.m_85841_(scale, scale, 1.0f);
		NodeRenderer.render(graphics, node, constants);
		nodePose.m_85849_();
	}

	public static int anchorX(HudStateTracker.UiNode node, UiConstants constants, int width) {
		double availableWidth = availableWidth(node, constants, width);
		// Example: width 400 and section width 100 at scale 1.5 give a scaled width of 150 and an
		// available width of 400-150-12=238; a fraction of 0.5 then gives 6+119=125.
		return 6 + (int) Math.round(HudStateTracker.getAnchorFractionX(node) * availableWidth);
	}

	public static int anchorY(HudStateTracker.UiNode node, UiConstants constants, int height) {
		double availableHeight = availableHeight(node, constants, height);
		return 6 + (int) Math.round(HudStateTracker.getAnchorFractionY(node) * availableHeight);
	}

	public static int availableWidth(HudStateTracker.UiNode node, UiConstants constants, int width) {
		// Clamped at zero, so a node wider than the screen sits at the margin instead of at a
		// negative offset.
		return Math.max(0, width - scaledWidth(node, constants) - OVERLAY_MARGIN * 2);
	}

	public static int availableHeight(HudStateTracker.UiNode node, UiConstants constants, int height) {
		return Math.max(0, height - scaledHeight(node, constants) - OVERLAY_MARGIN * 2);
	}

	public static int scaledWidth(HudStateTracker.UiNode node, UiConstants constants) {
		// The int cast truncates, so 33 at scale 1.5 gives 49, not 49.5.
		return (int) (NodeRenderer.sectionWidth(node, constants) * HudStateTracker.getScale(node));
	}

	public static int scaledHeight(HudStateTracker.UiNode node, UiConstants constants) {
		return (int) (NodeRenderer.sectionHeight(node, constants) * HudStateTracker.getScale(node));
	}
}
