package net.mcreator.voidcentury.misc;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Skill picker: one button per {@link CovenantCharges} skill. Clicking sends
 * the chosen skill to the server and closes the screen.
 */

@OnlyIn(Dist.CLIENT)
public class SkillSelectScreen extends Screen {

	private static final int listWidth = 260;

	final int playerLevel;
	private final int playerRank;
	private int listTop;

	public SkillSelectScreen(int playerLevel, int playerRank) {
		super(Component.m_237115_(StringTable.getString(607)));
		this.playerLevel = playerLevel;
		this.playerRank = playerRank;
	}

	/** Opens the skill picker. */
	public static void openFor(int playerLevel, int playerRank) {
		Minecraft.m_91087_().m_91152_(new SkillSelectScreen(playerLevel, playerRank));
	}

	@Override
	protected void m_7856_() {
		final int rowHeight = 23;
		// Rows start 30 above the vertical centre, and the title (70 above) and subtitle (54
		// above) sit over them.
		int buttonY = listTop = f_96544_ / 2 - 30;
		int buttonX = f_96543_ / 2 - listWidth / 2;

		int index = 0;
		for (CovenantCharges skill : CovenantCharges.values()) {
			SkillButton button = new SkillButton(buttonX, buttonY, skill, index++);
			// usable only when both the level and the rank requirement are met
			boolean meetsRank = skill.meetsRank(playerRank);
			button.f_93623_ = skill.meetsLevel(playerLevel) && meetsRank;
			// the requirement is appended in red while the rank is unmet and
			// the skill is not owned
			Component tooltip = Component.m_237115_(skill.getLabelKey());
			if (!meetsRank && !skill.isOwned(playerLevel))
				tooltip = tooltip.m_6881_().m_130946_(StringTable.getString(192))
						.m_7220_(Component.m_237110_(StringTable.getString(608), Component.m_237115_(skill.getRequirementKey()))
								.m_130940_(ChatFormatting.RED));
			button.m_257544_(Tooltip.m_257550_(tooltip));
			m_142416_(button);
			// Buttons are 18 high on a 23 step, leaving a 5-pixel gap.
			buttonY += rowHeight;
		}
		// The close button sits 6 below the point just past the last row.
		m_142416_(ScreenDrawing.createButton(buttonX, buttonY + 6, listWidth, 20, Component.m_237115_(StringTable.getString(609)), b -> m_7379_()));
	}

	/**
	 * The screen closes right after sending; no reply is awaited here.
	 */
	void selectSkill(CovenantCharges skill) {
		VoidCenturyMod.PACKET_HANDLER.sendToServer(new DialogSender.SelectSkillPacket(skill));
		m_7379_();
	}

	@Override
	public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
		// The panel height n * 23 - 4 covers the rows: with 4 skills it is 88, while the last row
		// ends at 3 * 23 + 18 = 87.
		m_280273_(guiGraphics);
		// panel behind the skill rows
		ScreenDrawing.drawPanel(guiGraphics, f_96543_ / 2 - listWidth / 2, listTop,
				listWidth, CovenantCharges.values().length * 23 - 4);
		ScreenDrawing.drawTitle(guiGraphics, f_96547_, f_96539_, f_96543_ / 2, f_96544_ / 2 - 70);
		ScreenDrawing.drawCenteredText(guiGraphics, f_96547_, Component.m_237115_(StringTable.getString(610)), f_96543_ / 2, f_96544_ / 2 - 54);
		super.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
	}

	@Override
	public boolean m_7043_() {
		return false;
	}

	/**
	 * A skill row: the trimmed skill name on the left, brighter when usable,
	 * and a status label on the right.
	 */
	class SkillButton extends ScreenDrawing.EntryButton {

		private final CovenantCharges skill;

		SkillButton(int x, int y, CovenantCharges skill, int index) {
			super(x, y, listWidth, 18,
					Component.m_237115_(skill.getNameKey()).m_130940_(skill.getStyle().getChatFormatting()),
					button -> selectSkill(skill), index, false);
			this.skill = skill;
		}

		@Override
		protected void m_87963_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
			int x = m_252754_(), y = m_252907_();
			ScreenDrawing.drawEntryBackground(guiGraphics, x, y, f_93618_, f_93619_, m_274382_(), backgroundColor);
			// the name is trimmed to leave room for the status label on the right
			int labelWidth = f_93618_ - 44 - 16 - 8;
			// The name gets 260 - 44 - 16 - 8 = 192 pixels.
			String name = ScreenDrawing.trimToWidth(f_96547_, m_6035_(), labelWidth);
			// (height - 8) / 2 centres 8-pixel text vertically: (18 - 8) / 2 = 5.
			guiGraphics.m_280056_(f_96547_, name, x + 8, y + (f_93619_ - 8) / 2, f_93623_ ? 0xFFF0E2C0 : 0xFF8E7C62, false);
			// status label: owned, usable or locked
			boolean introduced = skill.isOwned(playerLevel);
			// Owned takes precedence; otherwise the label is usable or locked, following the
			// button's usable flag.
			MutableComponent mark = Component.m_237115_(introduced
					? StringTable.getString(604)
					: f_93623_ ? StringTable.getString(605) : StringTable.getString(606));
			// The 44-wide label ends 8 short of the row's right edge.
			ScreenDrawing.drawStatusLabel(guiGraphics, f_96547_, x + f_93618_ - 44 - 8, y + 3, 12,
					mark, introduced ? 0xFF2F5A2A : f_93623_ ? 0xFF7A1F1F : 0xFF4A4038);
		}
	}
}
