/*
 * Client screen that shows the combo entries from TechniqueStore six per page, each as a button
 * that opens a ScaleConfigScreen for that entry. Previous and next buttons appear only when there
 * is more than one page, and another button opens OptionsScreen. m_7856_ builds the widgets for
 * the current page. changePage moves the page with wrap-around and then calls m_232761_. m_88315_
 * draws the layout background and title before the inherited drawing.
 */
package net.mcreator.voidcentury.misc;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class ParentScreen extends Screen {
	private int page;

	public ParentScreen() {
		super(Component.m_237115_(StringTable.getString(1456)));
	}

	@Override
	protected void m_7856_() {
		List<ScaleMessages.ScaleSettings> entries = TechniqueStore.getCombos();
		// This is ceiling division by six, with at least one page. For example, 13 entries give
		// (13+5)/6 = 3 pages, and 0 entries give 0, which is raised to 1.
		int pageCount = Math.max(1, (entries.size() + 6 - 1) / 6);
		// Pulls a stored page back into range if the entry list has shrunk. For example, page 2
		// with only 2 pages becomes 0.
		page = Math.floorMod(page, pageCount);

		int left = ScreenLayout.getInnerLeftX(f_96543_);
		int y = ScreenLayout.getCenterTop(f_96544_);

		// Page 1 of 13 entries shows indices 6 to 11. The last page stops at the list size.
		for (int index = page * 6; index < Math.min(entries.size(), (page + 1) * 6); index++) {
			ScaleMessages.ScaleSettings setting = entries.get(index);
			m_142416_(TexturedButton.create(left, y, 190, 16, describeEntry(setting), button ->
				f_96541_.m_91152_(new ScaleConfigScreen(setting))));
			// Buttons are 16 pixels tall and placed 18 apart, leaving a 2-pixel gap.
			y += 18;
		}

		int pageY = ScreenLayout.getRightEdgeX(f_96544_);
		int leftEdge = ScreenLayout.getLeftX(f_96543_);
		if (pageCount > 1) {
			m_142416_(TexturedButton.create(leftEdge + 4, pageY, 20, 16, Component.m_237113_(StringTable.getString(549)),
					button -> changePage(-1, pageCount)));
			// The right edge of this button sits 4 pixels short of leftEdge+256, mirroring the
			// previous button's 4-pixel inset.
			m_142416_(TexturedButton.create(leftEdge + 256 - 24, pageY, 20, 16, Component.m_237113_(StringTable.getString(550)),
					button -> changePage(1, pageCount)));
		}

		m_142416_(TexturedButton.create(leftEdge + 68, pageY, 120, 16, Component.m_237115_(StringTable.getString(433)),
				button -> f_96541_.m_91152_(new OptionsScreen())));
	}

	/**
	 * Without a matching technique, the raw name and the numeric value are shown. The effect loop
	 * does not break, so if several effects have the same count, the last one wins. For example,
	 * value 3 with effect counts 1 and 3 shows the second effect's kind.
	 */
	static Component describeEntry(ScaleMessages.ScaleSettings setting) {
		TechniqueDefinition technique = TechniqueStore.findTechnique(setting.getName());
		String displayName = technique == null ? setting.getName() : technique.shape.translate(TechniqueStore.getCurrentScreenTitle());
		String effectName = String.valueOf(setting.getValue());
		if (technique != null) {
			for (EffectEntry effectDefinition : technique.effects) {
				if (effectDefinition.count == setting.getValue()) {
					effectName = effectDefinition.kind.translate(TechniqueStore.getCurrentScreenTitle());
				}
			}
		}

		MutableComponent label = Component.m_237113_(displayName + " - " + effectName);
		// Active entries get a keyed prefix and the whole label is coloured yellow.
		return setting.isActive()
				? Component.m_237113_(StringTable.getString(1470)).m_7220_(label).m_130940_(ChatFormatting.YELLOW)
				: label;
	}

	private void changePage(int delta, int total) {
		// floorMod wraps both ways. For example, page 0 with delta -1 and total 3 gives page 2.
		page = Math.floorMod(page + delta, total);
		m_232761_();
	}

	@Override
	public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
		ScreenLayout.drawBackground(graphics, f_96543_, f_96544_);
		ScreenLayout.drawTitle(graphics, f_96547_, f_96539_, f_96543_, f_96544_);
		super.m_88315_(graphics, mouseX, mouseY, partialTicks);
	}
}
