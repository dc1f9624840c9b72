/*
 * Client-only menu that shows one colored entry button per SkillManager.SummonType and one plain
 * button below them, under a title and subtitle taken from StringTable. m_7856_ lays out the
 * buttons and records the first row in buttonY. m_88315_ reads buttonY to place the backing panel,
 * so the layout must run before the panel lands in the right spot. Picking a type either sends a
 * SkillManager.SummonPacket to the server and then calls m_7379_, or, for MOTHER_FLAME, hands off
 * to MapSelectScreen.loadMapTiles without sending anything.
 */
package net.mcreator.voidcentury.misc;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class SummonMenuScreen extends Screen {
	private static final int buttonWidth = 240;
	/**
	 * Top of the first entry row, written in m_7856_ and read in m_88315_; it stays 0 until layout
	 * has run.
	 */
	private int buttonY;

	public SummonMenuScreen() {
		super(Component.m_237115_(StringTable.getString(611)));
	}

	public static void open() {
		Minecraft.m_91087_().m_91152_(new SummonMenuScreen());
	}

	@Override
	protected void m_7856_() {
		// Buttons are centered horizontally, and the first row starts 20 pixels above half of
		// f_96544_.
		int x = this.f_96543_ / 2 - buttonWidth / 2;
		int y = this.f_96544_ / 2 - 20;
		SkillManager.SummonType[] types = SkillManager.SummonType.values();
		int index = 0;
		this.buttonY = y;
		for (SkillManager.SummonType type : types) {
			// The running index is passed to entryButton, so each type gets its position in enum
			// order.
			m_142416_(ScreenWidgets.entryButton(x, y, buttonWidth, 20, createLabel(type),
					(btn) -> onSelect(type), index++));
			// Each row takes 22 pixels: a 20-pixel button plus a 2-pixel gap.
			y += 22;
		}
		// After the loop, y points to the row after the last type, so this button sits 6 pixels
		// lower and outside the drawn panel.
		m_142416_(ScreenWidgets.plainButton(this.f_96543_ / 2 - buttonWidth / 2, y + 6, buttonWidth, 20, Component.m_237115_(StringTable.getString(609)), (btn) -> this.m_7379_()));
	}

	private static Component createLabel(SkillManager.SummonType type) {
        // The switch expression has no default, so adding a SummonType without a case here stops
        // compilation.
        return switch (type) {
            case SUMMON_HOLY_KNIGHTS ->
                    Component.m_237115_(StringTable.getString(612)).m_130940_(ChatFormatting.GOLD);
            case SUMMON_GOROSEI ->
                    Component.m_237115_(StringTable.getString(613)).m_130940_(ChatFormatting.DARK_PURPLE);
            case MOTHER_FLAME ->
                    Component.m_237115_(StringTable.getString(614)).m_130940_(ChatFormatting.RED);
        };
    }

	private void onSelect(SkillManager.SummonType type) {
		// MOTHER_FLAME sends no packet and returns before m_7379_, which leaves the next step to
		// loadMapTiles.
		if (type == SkillManager.SummonType.MOTHER_FLAME) {
			MapSelectScreen.loadMapTiles();
			return;
		}
		VoidCenturyMod.PACKET_HANDLER.sendToServer(new SkillManager.SummonPacket(type));
		this.m_7379_();
	}

	@Override
	public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		m_280273_(graphics);
		// The panel height is rows times 22 minus the last gap; with three types that is 3 * 22 -
		// 2 = 64 pixels.
		ScreenWidgets.drawPanel(graphics, this.f_96543_ / 2 - buttonWidth / 2, buttonY,
				buttonWidth, SkillManager.SummonType.values().length * 22 - 2);
		ScreenWidgets.drawTitle(graphics, this.f_96547_, this.f_96539_, this.f_96543_ / 2, this.f_96544_ / 2 - 60);
		ScreenWidgets.drawSubtitle(graphics, this.f_96547_, Component.m_237115_(StringTable.getString(615)),
				this.f_96543_ / 2, this.f_96544_ / 2 - 44);
		super.m_88315_(graphics, mouseX, mouseY, partialTick);
	}

	@Override
	public boolean m_7043_() {
		return false;
	}
}
