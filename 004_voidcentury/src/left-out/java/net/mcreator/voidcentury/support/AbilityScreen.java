/*
 * Draws a ring of equal slices, one per entry taken from RadialEntries when the screen is built,
 * and works out which slice the mouse is over during each render. A left click on a hovered slice,
 * or any call to m_7379_, sends that slice's entry number to the server and closes the screen. The
 * confirmed flag allows at most one packet per screen. Drawing, labelling and hit testing all take
 * slice positions from sliceStartAngle, so the three agree on where each slice lies.
 */
package net.mcreator.voidcentury.support;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.List;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.joml.Matrix4f;

/**
 * Pie-style selector over the entries in {@link RadialEntries}; the hovered
 * entry is sent with {@link WorldGenRegistry.SelectEntryPacket} when clicked or
 * when the screen closes.
 */
@OnlyIn(Dist.CLIENT)
public class AbilityScreen extends Screen {

	/**
	 * Radii are in screen pixels from the centre. The hover test accepts points up to OUTER_RADIUS
	 * + 20, so the 8-pixel bulge of a hovered slice stays hoverable.
	 */
	private static final float INNER_RADIUS = 46f;
	private static final float OUTER_RADIUS = 116f;
	private static final float LABEL_MARGIN = 8f;
	/**
	 * Degrees trimmed from each slice, half at each end: with four entries each 90-degree slice
	 * draws 88.8 degrees.
	 */
	private static final float SLICE_GAP = 1.2f;
	private static final int ITEMS_PER_ROW = 4;

	/**
	 * Colours are packed ARGB and are unpacked per channel by drawSlice.
	 */
	private static final int NORMAL_SLICE_COLOR = 0xC0141018; // semi-transparent dark
	private static final int SELECTED_SLICE_COLOR = 0xE03A2A48; // when hovered
	private static final int OWNED_SLICE_COLOR = 0xD0231A30; // for the current entry
	private static final int SELECTED_BORDER_COLOR = 0xFF8A6BFF;
	private static final int OWNED_BORDER_COLOR = 0xFFECE6FF;
	private static final int TEXT_COLOR = 0xFF9A8FA5;
	private static final int HOVER_TEXT_COLOR = 0xFFE05050;

	private final List<RadialData.RadialEntry> entries;
	/**
	 * Read once at construction and compared with each entry's number to mark the current entry,
	 * so it does not change while the screen is open.
	 */
	private final double playerScale;
	/**
	 * Rewritten by every render that has entries, so a click acts on the hover from the last drawn
	 * frame; -1 means no slice.
	 */
	private int hoveredIndex = -1;
	/**
	 * Once true, trySelectHovered sends nothing more.
	 */
	private boolean confirmed;

	public AbilityScreen() {
		super(Component.m_237115_(StringDecoder.lookup(1058)));
		this.entries = RadialEntries.getEntries();
		this.playerScale = PlayerSkillHelper
				.getSelectNumber((Entity) Minecraft.m_91087_().f_91074_);
	}

	@Override
	public boolean m_7043_() {
		// Does not pause the game.
		return false;
	}

	@Override
	public boolean m_6375_(double mx, double my, int btn) {
		// Closing right after a selection sends no second packet, because the trySelectHovered
		// call inside m_7379_ sees confirmed and returns false.
		if (btn == 0 && trySelectHovered()) {
			m_7379_();
			return true;
		}
		return super.m_6375_(mx, my, btn);
	}

	@Override
	public void m_7379_() {
		// Closing while the mouse is over a slice also commits that slice, unless a click or key
		// code 256 already set confirmed.
		trySelectHovered();
		super.m_7379_();
	}

	@Override
	public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
		// Key code 256 sets confirmed before closing, so closing this way sends no selection.
		if (keyCode == 256) {
			confirmed = true;
			m_7379_();
			return true;
		}
		return super.m_7933_(keyCode, scanCode, modifiers);
	}

	private boolean trySelectHovered() {
		// The range check also covers an empty list, where hoveredIndex stays -1.
		if (confirmed || hoveredIndex < 0 || hoveredIndex >= entries.size())
			return false;
		confirmed = true;
		VoidCenturyMod.PACKET_HANDLER
				.sendToServer(new WorldGenRegistry.SelectEntryPacket(entries.get(hoveredIndex).number()));
		return true;
	}

	@Override
	public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTicks) {
		g.m_280024_(0, 0, this.f_96543_, this.f_96544_, 0x60000000, 0xA0000000);
		float cx = this.f_96543_ / 2f;
		float cy = this.f_96544_ / 2f;

		// With no entries the method returns before the hit test, so nothing is ever hovered and
		// clicking or closing sends nothing.
		if (entries.isEmpty()) {
			g.m_280653_(this.f_96547_,
					Component.m_237115_(StringDecoder.lookup(1059)),
					(int) cx, (int) cy - 4, TEXT_COLOR);
			return;
		}

		hoveredIndex = sliceAt(mouseX - cx, mouseY - cy);

		int count = entries.size();
		float sliceAngle = 360f / count;

		for (int i = 0; i < count; i++) {
			boolean hovered = i == hoveredIndex;
			// An entry's number is compared with the double playerScale by exact equality.
			boolean current = entries.get(i).number() == playerScale;
			float startDeg = sliceStartAngle(i, sliceAngle) + SLICE_GAP / 2f;
			float sweepDeg = sliceAngle - SLICE_GAP;
			// The hovered slice reaches 8 pixels further out, and its 2-pixel border band follows
			// that larger radius.
			float outerRadius = hovered ? OUTER_RADIUS + 8f : OUTER_RADIUS;
			drawSlice(g, cx, cy, INNER_RADIUS, outerRadius, startDeg, startDeg + sweepDeg,
					hovered ? SELECTED_SLICE_COLOR : (current ? OWNED_SLICE_COLOR : NORMAL_SLICE_COLOR));
			if (hovered || current) {
				drawSlice(g, cx, cy, outerRadius - 2f, outerRadius, startDeg, startDeg + sweepDeg,
						hovered ? SELECTED_BORDER_COLOR : HOVER_TEXT_COLOR);
			}
			drawLabel(g, cx, cy, i, sliceAngle, hovered);
		}

		drawCenterInfo(g, (int) cx, (int) cy);
		super.m_88315_(g, mouseX, mouseY, partialTicks);
	}

	private void drawLabel(GuiGraphics g, float cx, float cy, int i, float sliceAngle, boolean hovered) {
		// The label sits at the mid-angle of its slice, halfway between the two radii, which is 81
		// pixels out.
		double mid = Math.toRadians(sliceStartAngle(i, sliceAngle) + sliceAngle / 2f);
		float labelRadius = (INNER_RADIUS + OUTER_RADIUS) / 2f;
		int lx = (int) (cx + Math.cos(mid) * labelRadius);
		int ly = (int) (cy + Math.sin(mid) * labelRadius);

		Component label = labelOf(entries.get(i));
		// Text is clipped to this slice's share of the label circle minus the margin, but never
		// below 40 pixels: four entries give 2π·81/4 − 8 ≈ 119 pixels.
		int arcWidth = (int) Math.max(40, (2 * Math.PI * labelRadius) / entries.size() - LABEL_MARGIN);
		String text = this.f_96547_.m_92834_(label.getString(), arcWidth);
		int w = this.f_96547_.m_92895_(text);
		g.m_280056_(this.f_96547_, text, lx - w / 2, ly - 4,
				hovered ? OWNED_BORDER_COLOR : TEXT_COLOR, true);
	}

	private void drawCenterInfo(GuiGraphics g, int cx, int cy) {
		if (hoveredIndex >= 0 && hoveredIndex < entries.size()) {
			RadialData.RadialEntry entry = entries.get(hoveredIndex);
			g.m_280653_(this.f_96547_, labelOf(entry), cx, cy - 12, OWNED_BORDER_COLOR);
			g.m_280653_(this.f_96547_, Component.m_237110_(StringDecoder.lookup(1061),
					String.format(StringDecoder.lookup(1062), entry.amount())), cx, cy, HOVER_TEXT_COLOR);
			// Primary status wins over secondary, and with neither status the third line is
			// skipped.
			String status = entry.hasPrimaryStatus() ? StringDecoder.lookup(1063)
					: (entry.hasSecondaryStatus() ? StringDecoder.lookup(1064) : null);
			if (status != null) {
				g.m_280653_(this.f_96547_, Component.m_237115_(status), cx, cy + 12, TEXT_COLOR);
			}
		} else {
			g.m_280653_(this.f_96547_, this.f_96539_, cx, cy - 8, OWNED_BORDER_COLOR);
			// The push and pop around the translate and the 0.7 scale keep the shrunk hint from
			// affecting later drawing; the hint is drawn at 0,0 in the moved pose.
			g.m_280168_().m_85836_();
			g.m_280168_().m_252880_(cx, cy + 5, 0);
			g.m_280168_().m_85841_(0.7f, 0.7f, 1f);
			g.m_280653_(this.f_96547_, Component.m_237115_(StringDecoder.lookup(1060)), 0, 0,
					TEXT_COLOR);
			g.m_280168_().m_85849_();
		}
	}

	private static Component labelOf(RadialData.RadialEntry entry) {
		return Component.m_237115_(entry.translationKey());
	}

	private static float sliceStartAngle(int i, float sliceAngle) {
		// Slice 0 is centred at -90 degrees, which points straight up because screen y grows
		// downward; later slices follow clockwise.
		return -90f - sliceAngle / 2f + sliceAngle * i;
	}

	private int sliceAt(double dx, double dy) {
		double dist = Math.sqrt(dx * dx + dy * dy);
		// Points inside the hole or farther out than OUTER_RADIUS + 20 hover nothing.
		if (dist < INNER_RADIUS || dist > OUTER_RADIUS + 20)
			return -1;
		float sliceAngle = 360f / entries.size();
		double deg = Math.toDegrees(Math.atan2(dy, dx));
		// Measures the angle from slice 0's start and folds it into 0–360. With four entries slice
		// 0 starts at -135: the mouse straight up gives atan2 −90, local 45, so slice 0; the mouse
		// to the right gives 0, local 135, so slice 1.
		double local = ((deg - sliceStartAngle(0, sliceAngle)) % 360 + 360) % 360;
		// The min stops a value that rounds to exactly 360 from indexing past the last slice.
		return Math.min((int) (local / sliceAngle), entries.size() - 1);
	}

	private static void drawSlice(GuiGraphics g, float cx, float cy, float r0, float r1,
			float startDeg, float endDeg, int color) {
		final float a = (color >> 24 & 0xFF) / 255f;
		final float r = (color >> 16 & 0xFF) / 255f;
		final float gr = (color >> 8 & 0xFF) / 255f;
		final float b = (color & 0xFF) / 255f;

		Matrix4f pose = g.m_280168_().m_85850_().m_252922_();
		RenderSystem.enableBlend();
		RenderSystem.defaultBlendFunc();
		RenderSystem.setShader(GameRenderer::m_172811_);
		Tesselator tesselator = Tesselator.m_85913_();
		BufferBuilder buffer = tesselator.m_85915_();
		buffer.m_166779_(VertexFormat.Mode.TRIANGLE_STRIP, DefaultVertexFormat.f_85815_);
		// About one segment per 4 degrees, with at least 2: an 88.8-degree sweep gives 22
		// segments, so 23 outer/inner vertex pairs.
		int segments = Math.max(2, (int) ((endDeg - startDeg) / 4f));
		for (int i = 0; i <= segments; i++) {
			double angle = Math.toRadians(startDeg + (endDeg - startDeg) * i / segments);
			float cos = (float) Math.cos(angle);
			float sin = (float) Math.sin(angle);
			// An outer then an inner vertex at each step, so the triangle strip fills the band
			// between r0 and r1.
			buffer.m_252986_(pose, cx + cos * r1, cy + sin * r1, 0).m_85950_(r, gr, b, a).m_5752_();
			buffer.m_252986_(pose, cx + cos * r0, cy + sin * r0, 0).m_85950_(r, gr, b, a).m_5752_();
		}
		tesselator.m_85914_();
		RenderSystem.disableBlend();
	}
}
