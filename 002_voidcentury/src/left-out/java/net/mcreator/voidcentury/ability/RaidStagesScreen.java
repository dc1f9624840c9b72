/*
 * Client screen that lists the stages of one raid, looked up by raidId in RaidClientState, in
 * pages of six buttons. Clicking a stage sends a START RaidMissionMessage to the server and then
 * calls m_7379_. If the raid is not found, m_7856_ switches to RegionSelectScreen and adds
 * nothing. Button labels show the cleared or locked state and an EX marker, and tooltips join the
 * stage's reward texts.
 */
package net.mcreator.voidcentury.ability;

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
public class RaidStagesScreen extends Screen {
	private final String raidId;
	private int stagePage;

	public RaidStagesScreen(String raidId) {
		super(Component.m_237119_());
		this.raidId = raidId;
	}

	@Override
	protected void m_7856_() {
		RaidArc arc = RaidClientState.findRaid(raidId);
		// The return stops the build before arc.stages is read on a null arc.
		if (arc == null) {
			f_96541_.m_91152_(new RegionSelectScreen());
			return;
		}
		List<RaidStage> stages = arc.stages;
		int pages = Math.max(1, (stages.size() + 6 - 1) / 6);
		// Same ceiling paging as the roster screen. stagePage is wrapped again because the stage
		// list can change between builds: page 3 with 2 pages becomes 1.
		stagePage = Math.floorMod(stagePage, pages);
		int left = RaidLayout.leftColumnX(f_96543_);
		int y = RaidLayout.listY(f_96544_);
		int start = stagePage * 6;
		int end = Math.min(stages.size(), start + 6);
		for (int index = start; index < end; index++) {
			RaidStage stage = stages.get(index);
			RaidMessages.RaidStatus status = RaidClientState.getStatus(raidId, stage.stageId);
			RaidButton button = RaidButton.create(left, y, 190, 16,
					stageLabel(stage, status), b -> startStage(stage));
			// f_93623_ is false only for LOCKED. Every other status, CLEARED included, leaves it
			// true.
			button.f_93623_ = status != RaidMessages.RaidStatus.LOCKED;
			if (!stage.rewards.texts.isEmpty()) {
				StringBuilder tooltip = new StringBuilder();
				for (LocalizedText text : stage.rewards.texts) {
					// A newline goes between texts, never before the first, so three reward texts
					// give three tooltip lines.
					if (tooltip.length() > 0)
						tooltip.append('\n');
					tooltip.append(text.translate(RaidClientState.getWorldName()));
				}
				button.m_257544_(Tooltip.m_257550_(Component.m_237113_(tooltip.toString())));
			}
			m_142416_(button);
			y += 18;
		}
		int footerY = RaidLayout.footerY(f_96544_);
		int panelLeft = RaidLayout.panelLeft(f_96543_);
		if (pages > 1) {
			m_142416_(RaidButton.create(panelLeft + 4, footerY, 20, 16, Component.m_237113_("<"), button -> changePage(-1, pages)));
			m_142416_(RaidButton.create(panelLeft + 256 - 24, footerY, 20, 16, Component.m_237113_(">"), button -> changePage(1, pages)));
		}
		m_142416_(RaidButton.create(panelLeft + 68, footerY, 120, 16,
				Component.m_237115_("gui.back"), button -> f_96541_.m_91152_(new RegionSelectScreen())));
	}

	private Component stageLabel(RaidStage stage, RaidMessages.RaidStatus status) {
		String name = stage.name.translate(RaidClientState.getWorldName());
		// An empty translation falls back to "Stage " plus the id, for example "Stage 4".
		if (name.isEmpty())
			name = "Stage " + stage.stageId;
		// Only CLEARED and LOCKED get an icon. Any other status gets an empty component.
		MutableComponent icon = switch (status) {
			case CLEARED -> Component.m_237115_("gui.voidcentury.raid.cleared").m_130940_(ChatFormatting.GREEN);
			case LOCKED -> Component.m_237115_("gui.voidcentury.raid.locked").m_130940_(ChatFormatting.DARK_GRAY);
			default -> Component.m_237119_();
		};
		MutableComponent suffix = stage.exStage ? Component.m_237113_(" [EX]").m_130940_(ChatFormatting.LIGHT_PURPLE) : Component.m_237119_();
		return Component.m_237119_()
				.m_7220_(icon)
				.m_7220_(Component.m_237113_(name).m_130940_(status == RaidMessages.RaidStatus.LOCKED ? ChatFormatting.DARK_GRAY : ChatFormatting.WHITE))
				.m_7220_(suffix);
	}

	private void startStage(RaidStage stage) {
		VoidCenturyMod.PACKET_HANDLER.sendToServer(new RaidMessages.RaidMissionMessage(RaidMessages.RaidAction.START, raidId, stage.stageId));
		m_7379_();
	}

	private void changePage(int delta, int pages) {
		stagePage = Math.floorMod(stagePage + delta, pages);
		m_232761_();
	}

	@Override
	public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		RaidArc arc = RaidClientState.findRaid(raidId);
		RaidLayout.drawPanel(graphics, f_96543_, f_96544_);
		RaidLayout.drawTitle(graphics, f_96547_, Component.m_237115_("gui.voidcentury.raid.stages"), f_96543_, f_96544_);
		RaidLayout.drawLine(graphics, f_96547_, Component.m_237115_("gui.voidcentury.raid.stages"), f_96543_, f_96544_, 0, 0x6B553A);
		// The first header line is always drawn, while the second, darker line appears only while
		// the raid is still found.
		if (arc != null)
			RaidLayout.drawLine(graphics, f_96547_, Component.m_237113_(arc.displayName.translate(RaidClientState.getWorldName())), f_96543_, f_96544_, 1, 0x3B2A17);
		super.m_88315_(graphics, mouseX, mouseY, partialTick);
	}
}
