/*
 * Client-side radial picker that lays out the entries, fetched once at construction, as equal
 * slices around a ring. Each render pass recomputes hoveredIndex from the mouse position.
 * confirmSelection reads hoveredIndex to send the hovered entry's value to the server. The click,
 * ESC and close paths share selectionSent, so at most one value goes out per screen. ESC sets it
 * before closing, so nothing is sent.
 */
package net.mcreator.voidcentury.misc;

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
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.joml.Matrix4f;

@OnlyIn(Dist.CLIENT)
public class RadialMenuScreen extends Screen {
	private static final float OUTER_RING_INNER = 46f;
	private static final float OUTER_RING_OUTER = 116f;
	private static final float RING_PADDING = 8f;
	private static final float SLICE_GAP = 1.2f;
	/**
	 * Degrees of arc per triangle-strip step in drawRingSegment, not a step count.
	 */
	private static final int SLICE_STEPS = 4;

	private static final int COLOR_NORMAL = 0xC0141018;
	private static final int COLOR_SELECTED = 0xE03A2A48;
	private static final int COLOR_CURRENT = 0xD0231A30;
	private static final int COLOR_SELECTED_BORDER = 0xFF8A6BFF;
	private static final int TEXT_HIGHLIGHT = 0xFFECE6FF;
	private static final int TEXT_MUTED = 0xFF9A8FA5;
	private static final int TEXT_DETAIL = 0xFFE05050;

	/**
	 * Fixed for the screen's lifetime; the slice count and slice angles are derived from its size.
	 */
	private final List<RadialEntries.Entry> entries;
	/**
	 * Read once when the screen opens; render marks a slice as current by exact double equality
	 * with this value.
	 */
	private final double currentPlayerValue;
	private int hoveredIndex = -1;
	private boolean selectionSent;

	public RadialMenuScreen() {
		super(Component.m_237115_(JarIntegrity.getString(1841)));
		this.entries = RegistryHolder.getHandlers();
		this.currentPlayerValue = AbilityHelper.getSelectNumber(Minecraft.m_91087_().f_91074_);
	}

	@Override
	public boolean m_7043_() {
		return false;
	}

	@Override
	public boolean m_6375_(double mouseX, double mouseY, int button) {
		// Confirming first means the close below finds selectionSent already set, so it does not
		// send a second packet.
		if (button == 0 && confirmSelection()) {
			m_7379_();
			return true;
		}
		return super.m_6375_(mouseX, mouseY, button);
	}

	@Override
	public void m_7379_() {
		// Any close, not only a click, submits the slice hovered in the last drawn frame, unless
		// something was already sent or ESC was pressed.
		confirmSelection();
		super.m_7379_();
	}

	@Override
	public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
		if (keyCode == 256) { // ESC aborts without selecting
			selectionSent = true;
			m_7379_();
			return true;
		}
		return super.m_7933_(keyCode, scanCode, modifiers);
	}

	private boolean confirmSelection() {
		if (selectionSent || hoveredIndex < 0 || hoveredIndex >= entries.size())
			return false;
		selectionSent = true;
		VoidCenturyMod.PACKET_HANDLER.sendToServer(new NetworkMessages2.ValueMessage(entries.get(hoveredIndex).getValue()));
		return true;
	}

	@Override
	public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
		graphics.m_280024_(0, 0, this.f_96543_, this.f_96544_, 0x60000000, 0xA0000000);

		float cx = f_96543_ / 2f;
		float cy = f_96544_ / 2f;

		// Returning here keeps hoveredIndex at -1 and skips the slice math, which divides by the
		// entry count.
		if (entries.isEmpty()) {
			graphics.m_280653_(f_96547_, Component.m_237115_(JarIntegrity.getString(1842)), (int) cx, (int) cy - 4, TEXT_MUTED);
			return;
		}

		hoveredIndex = sliceAt(mouseX - cx, mouseY - cy);
		float sliceAngle = 360f / entries.size();

		for (int i = 0; i < entries.size(); i++) {
			boolean hovered = i == hoveredIndex;
			boolean current = entries.get(i).getValue() == currentPlayerValue;
			// Half the gap is trimmed from each side; with 4 entries, slice 0 is drawn from -134.4
			// to -45.6 degrees.
			float start = sliceStartAngle(i, sliceAngle) + SLICE_GAP / 2f;
			float end = start + sliceAngle - SLICE_GAP;
			// The hovered slice is drawn 8 pixels farther out, which stays inside the extra margin
			// sliceAt accepts.
			float outer = hovered ? OUTER_RING_OUTER + 8f : OUTER_RING_OUTER;

			drawRingSegment(graphics, cx, cy, OUTER_RING_INNER, outer, start, end,
					hovered ? COLOR_SELECTED : current ? COLOR_CURRENT : COLOR_NORMAL);
			if (hovered || current)
				drawRingSegment(graphics, cx, cy, outer - 2f, outer, start, end,
						hovered ? COLOR_SELECTED_BORDER : TEXT_DETAIL);
			drawSliceLabel(graphics, cx, cy, i, sliceAngle, hovered);
		}

		drawDetails(graphics, (int) cx, (int) cy);
		super.m_88315_(graphics, mouseX, mouseY, partialTicks);
	}

	private void drawSliceLabel(GuiGraphics graphics, float cx, float cy, int index, float sliceAngle, boolean hovered) {
		double angle = Math.toRadians(sliceStartAngle(index, sliceAngle) + sliceAngle / 2f);
		// Labels sit at the slice's centre angle, midway across the ring: radius (46 + 116) / 2 =
		// 81.
		float labelRadius = (OUTER_RING_INNER + OUTER_RING_OUTER) / 2f;
		int x = (int) (cx + Math.cos(angle) * labelRadius);
		int y = (int) (cy + Math.sin(angle) * labelRadius);

		Component title = entryTitle(entries.get(index));
		// The width budget is the slice's share of the circumference at that radius minus padding,
		// never below 40. With 6 entries, 2π·81/6 ≈ 84.8, minus 8 gives 76 pixels.
		int available = (int) Math.max(40, 2 * Math.PI * labelRadius / entries.size() - RING_PADDING);
		String clipped = f_96547_.m_92834_(title.getString(), available);
		int width = f_96547_.m_92895_(clipped);
		graphics.m_280056_(f_96547_, clipped, x - width / 2, y - 4, hovered ? TEXT_HIGHLIGHT : TEXT_MUTED, true);
	}

	private void drawDetails(GuiGraphics graphics, int cx, int cy) {
		if (hoveredIndex >= 0 && hoveredIndex < entries.size()) {
			RadialEntries.Entry entry = entries.get(hoveredIndex);
			graphics.m_280653_(f_96547_, entryTitle(entry), cx, cy - 12, TEXT_HIGHLIGHT);
			graphics.m_280653_(f_96547_, Component.m_237110_(JarIntegrity.getString(1844),
					String.format(JarIntegrity.getString(1845), entry.getCost())), cx, cy, TEXT_DETAIL);
			String status = entry.isLocked() ? JarIntegrity.getString(1846) : entry.isDisabled() ? JarIntegrity.getString(1847) : null;
			if (status != null)
				graphics.m_280653_(f_96547_, Component.m_237115_(status), cx, cy + 12, TEXT_MUTED);
			return;
		}

		// Nothing hovered: screen title with a smaller hint line below it.
		graphics.m_280653_(f_96547_, f_96539_, cx, cy - 8, TEXT_HIGHLIGHT);
		// The pose is pushed, moved to the hint's anchor and scaled by 0.7, so drawing at 0,0
		// shrinks the text around that point. The pop restores the pose for later drawing.
		graphics.m_280168_().m_85836_();
		graphics.m_280168_().m_252880_(cx, cy + 5, 0);
		graphics.m_280168_().m_85841_(0.7f, 0.7f, 1f);
		graphics.m_280653_(f_96547_, Component.m_237115_(JarIntegrity.getString(1843)), 0, 0, TEXT_MUTED);
		graphics.m_280168_().m_85849_();
	}

	private static Component entryTitle(RadialEntries.Entry entry) {
		return Component.m_237115_(entry.getTitleKey());
	}

	private static float sliceStartAngle(int index, float sliceAngle) {
		// Slices start at -90 degrees, which is straight up because screen y grows downward.
		// Shifting back half a slice centres slice 0 at the top; with 4 entries, slice 0 covers
		// -135 to -45 and slice 1 covers -45 to 45.
		return -90f - sliceAngle / 2f + sliceAngle * index;
	}

	private int sliceAt(double x, double y) {
		double radius = Math.sqrt(x * x + y * y);
		// Distances below 46 or above 136 pixels from the centre select nothing.
		if (radius < OUTER_RING_INNER || radius > OUTER_RING_OUTER + 20)
			return -1;
		float sliceAngle = 360f / entries.size();
		double angle = Math.toDegrees(Math.atan2(y, x));
		// The angle is measured from slice 0's start and wrapped into [0, 360). With 4 entries,
		// the mouse at (80, 0) has angle 0 and relative 135, so it lands in slice 1.
		double relative = ((angle - sliceStartAngle(0, sliceAngle)) % 360 + 360) % 360;
		// The min keeps a relative angle that rounds to a full 360 from indexing one past the last
		// slice.
		return Math.min((int) (relative / sliceAngle), entries.size() - 1);
	}

	/** Draws an annular segment between two angles as a triangle strip. */
	private static void drawRingSegment(GuiGraphics graphics, float cx, float cy, float inner, float outer,
			float startAngle, float endAngle, int color) {
		// Unpacks ARGB into 0..1 floats; for example, COLOR_NORMAL 0xC0141018 gives alpha 192/255
		// ≈ 0.75.
		float a = (color >> 24 & 255) / 255f;
		float r = (color >> 16 & 255) / 255f;
		float g = (color >> 8 & 255) / 255f;
		float b = (color & 255) / 255f;

		Matrix4f pose = graphics.m_280168_().m_85850_().m_252922_();
		RenderSystem.enableBlend();
		RenderSystem.defaultBlendFunc();
		RenderSystem.setShader(GameRenderer::m_172811_);

		Tesselator tesselator = Tesselator.m_85913_();
		BufferBuilder buffer = tesselator.m_85915_();
		buffer.m_166779_(VertexFormat.Mode.TRIANGLE_STRIP, DefaultVertexFormat.f_85815_);
		// One step per SLICE_STEPS degrees, at least 2; an 88.8-degree slice gets 22 steps, which
		// is 23 outer/inner vertex pairs.
		int steps = Math.max(2, (int) ((endAngle - startAngle) / SLICE_STEPS));
		for (int i = 0; i <= steps; i++) {
			double angle = Math.toRadians(startAngle + (endAngle - startAngle) * i / steps);
			float cos = (float) Math.cos(angle);
			float sin = (float) Math.sin(angle);
			// Alternating outer and inner vertices lets the triangle strip fill the band between
			// the two radii.
			buffer.m_252986_(pose, cx + cos * outer, cy + sin * outer, 0).m_85950_(r, g, b, a).m_5752_();
			buffer.m_252986_(pose, cx + cos * inner, cy + sin * inner, 0).m_85950_(r, g, b, a).m_5752_();
		}
		tesselator.m_85914_();
		RenderSystem.disableBlend();
	}
}
