/*
 * Draws a HUD overlay above the food bar for a non-spectator local player with observation haki
 * level 4 or more, unless the GUI is hidden. A right-aligned row of squares shows durability, and
 * up to three text lines stack upward above it for speed or charging, maximum usage time and
 * range. All values come from HakiClientState on each frame.
 */
package net.mcreator.voidcentury.client;

import net.mcreator.voidcentury.support.HakiClientState;
import net.mcreator.voidcentury.support.OverlayRegistrar;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.mcreator.voidcentury.support.StringDecoder;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "voidcentury", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class HakiOverlay {
	private static final int ICON_SIZE = 5;
	private static final int ICON_GAP = 2;
	private static final int BOTTOM_OFFSET = 56;
	private static final int LINE_HEIGHT = 12;
	private static final int ACTIVE_COLOR = 0xFF7FE3FF;
	private static final int SPENT_COLOR = 0x60203040;
	private static final int EMPTY_COLOR = 0x60403030;
	private static final int SPEED_COLOR = 0xFFB9A6FF;
	private static final int RANGE_COLOR = 0xFFC03A30;
	private static final int DURATION_COLOR = 0xFFD84A3A;
	private static final int LINE_SPACING = 12;
	private HakiOverlay() {
	}
	@SubscribeEvent
	public static void register(RegisterGuiOverlaysEvent event) {
		OverlayRegistrar.registerAboveOverlay(event, VanillaGuiOverlay.FOOD_LEVEL.id(), StringDecoder.lookup(665), HakiOverlay::render);
	}
	private static void render(ForgeGui gui, GuiGraphics graphics, float partialTick, int screenWidth, int screenHeight) {
		Minecraft minecraft = Minecraft.m_91087_();
		if (minecraft.f_91074_ == null || minecraft.f_91066_.f_92062_ || minecraft.f_91074_.m_5833_())
			return;
		if (PlayerSkillHelper.getObservationHakiLevel(minecraft.f_91074_) < 4)
			return;
		int durability = HakiClientState.getDurability();
		int used = HakiClientState.getStrength();
		boolean contested = !HakiClientState.isVisibleForLocal();
		// Everything is right-aligned to 12 px from the screen edge, 56 px above the bottom.
		int y = screenHeight - BOTTOM_OFFSET, startX = screenWidth - 12;
		for (int i = 0; i < durability; i++) {
			// Squares are laid out right to left; on a 400 px screen the first spans x 381–386 and
			// each next one is 7 px further left.
			int px = startX - (i + 1) * (ICON_SIZE + ICON_GAP);
			// When contested, every square is drawn in the empty color; otherwise the first `used`
			// squares are active.
			graphics.m_280509_(px, y, px + ICON_SIZE, y + ICON_SIZE, contested ? EMPTY_COLOR : (i < used ? ACTIVE_COLOR : SPENT_COLOR));
		}
		int textY = y - LINE_HEIGHT;
		int speedSeconds = HakiClientState.getSpeed();
		if (speedSeconds > 0) {
			// The tick count is divided by 20 and 1 is added, so 1–19 ticks show 1 and 39 ticks
			// show 2.
			MutableComponent speedText = Component.m_237110_(StringDecoder.lookup(666), new Object[] {speedSeconds / 20 + 1});
			// Subtracting the text width right-aligns the line with the squares.
			graphics.m_280614_(minecraft.f_91062_, speedText, startX - minecraft.f_91062_.m_92852_(speedText), textY, SPEED_COLOR, true);
			textY -= LINE_HEIGHT;
		} else if (PlayerSkillHelper.getObservationHakiLevel(minecraft.f_91074_) >= 10) {
			MutableComponent chargingText = Component.m_237115_(StringDecoder.lookup(667));
			graphics.m_280614_(minecraft.f_91062_, chargingText, startX - minecraft.f_91062_.m_92852_(chargingText), textY, ACTIVE_COLOR, true);
			textY -= LINE_HEIGHT;
		}
		int durationTicks = HakiClientState.getMaxUsage();
		if (durationTicks > 0) {
			// Example: 1500 ticks gives 76 s, passed as 1 and a formatted 16.
			int s = durationTicks / 20 + 1;
			MutableComponent durationText = Component.m_237110_(StringDecoder.lookup(668), new Object[] {s / 60, String.format(StringDecoder.lookup(274), Integer.valueOf(s % 60))});
			graphics.m_280614_(minecraft.f_91062_, durationText, startX - minecraft.f_91062_.m_92852_(durationText), textY, DURATION_COLOR, true);
			textY -= LINE_HEIGHT;
		}
		int rangeTicks = HakiClientState.getRange();
		if (rangeTicks > 0) {
			int r = rangeTicks / 20 + 1;
			MutableComponent rangeText = Component.m_237110_(StringDecoder.lookup(669), new Object[] {r / 60, String.format(StringDecoder.lookup(274), Integer.valueOf(r % 60))});
			graphics.m_280614_(minecraft.f_91062_, rangeText, startX - minecraft.f_91062_.m_92852_(rangeText), textY, RANGE_COLOR, true);
		}
	}
}
