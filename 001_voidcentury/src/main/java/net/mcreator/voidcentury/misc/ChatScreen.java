/*
 * Draws a client-side radial selection menu from a shared static snapshot and sends the chosen
 * index to the server. Each frame, render works out which slice is under the cursor and draws one
 * annular slice per entry with drawArc. It then draws cached preview frames around the ring,
 * followed by the labels and centre text. Choosing happens through trySelect, which is called both
 * on a left click and when the screen closes. The chosen flag makes sure at most one
 * SetValuePacket is sent per screen instance. The ring cache is rebuilt whenever the snapshot or
 * the frame size changes, and it is closed on init and on removal.
 */
package net.mcreator.voidcentury.misc;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.support.RadialMenuScreen;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.joml.Matrix4f;

@OnlyIn(Dist.CLIENT)
public class ChatScreen extends Screen {
/**
 * All radii are in GUI pixels. sliceAt accepts the cursor up to a fixed 160, which is beyond both
 * outer radii, so the edge of a slice stays hoverable while it is enlarged.
 */
private static final float INNER_RADIUS = 50f;
private static final float OUTER_RADIUS = 140f;
private static final float OUTER_RADIUS_SELECTED = 148f;
private static final float SEPARATOR_WIDTH = 8f;
private static final float SLICE_GAP = 1.2f;
private static final int SLICE_SEGMENTS = 4;
/**
 * Colours are ARGB with alpha in the top byte, and drawArc splits them into float channels.
 */
private static final int NORMAL_COLOR = 0xC0141018;
private static final int SELECTED_COLOR = 0xE03A2A48;
private static final int CURRENT_COLOR = 0xD0231A30;
private static final int LOCKED_COLOR = 0x90080808;
private static final int HIGHLIGHT_COLOR = 0xFF8A6BFF;
private static final int TITLE_TEXT_COLOR = 0xFFECE6FF;
private static final int DIM_TEXT_COLOR = 0xFF9A8FA5;
private static final int CURRENT_TEXT_COLOR = 0xFFE05050;
/**
 * This field is static, so it is shared by every instance. The constructor clears it, so a new
 * screen shows only its title until setMenu supplies a snapshot. Render and trySelect each read it
 * once into a local variable.
 */
private static SelectionMenu.PlayerDataSnapshot menu = null;
private int hoveredIndex = -1;
/**
 * Once this is set, trySelect refuses any further picks.
 */
private boolean chosen = false;
/**
 * Holds preview frames built for one snapshot and frame size, and must be closed before it is
 * replaced.
 */
private FrameTextureCache ringRenderer;
public ChatScreen() { super(Component.m_237115_(StringTable.getString(1859))); menu = null; MobPreviewRenderer.clearCache(); }
public static void setMenu(SelectionMenu.PlayerDataSnapshot next) { menu = next; MobPreviewRenderer.clearCache(); }
/**
 * Clearing the ring on init forces a rebuild after a resize, because frameSize may be unchanged
 * while other state is not.
 */
@Override protected void m_7856_() { super.m_7856_(); RadialMenuScreen.attach(this.f_96541_); clearRing(); }
@Override public void m_7861_() { clearRing(); super.m_7861_(); }
private void clearRing() { if (ringRenderer != null) ringRenderer.close(); ringRenderer = null; }
@Override public boolean m_7043_() { return false; }
/**
 * A successful click sets chosen before closing. The trySelect call inside m_7379_ then returns
 * false, so only one packet is sent.
 */
@Override public boolean m_6375_(double cursorX, double cursorY, int button) { if (button == 0&&trySelect()) { this.m_7379_(); return true; } return super.m_6375_(cursorX, cursorY, button); }
/**
 * Every way of closing the screen tries to pick the slice that was hovered last.
 */
@Override public void m_7379_() { trySelect(); super.m_7379_(); }
/**
 * For key code 256, chosen is set first so the close path sends nothing.
 */
@Override public boolean m_7933_(int keyCode, int scanCode, int modifiers) { if (keyCode == 256) { chosen = true; this.m_7379_(); return true; } return super.m_7933_(keyCode, scanCode, modifiers); }
// Entries before the current one cannot be picked until the snapshot is committed.
private static boolean isLocked(SelectionMenu.PlayerDataSnapshot snapshot, int idx) { return !snapshot.isCommitted()&&idx < snapshot.currentIndex(); }
private boolean trySelect() {
SelectionMenu.PlayerDataSnapshot snapshot = menu;
// This rejects a missing snapshot, a cursor outside the ring (-1), a stale index beyond the
// current entry count, and the entry that is already current.
if (chosen||snapshot == null||hoveredIndex < 0||hoveredIndex >= snapshot.entries().size()||hoveredIndex == snapshot.currentIndex())
return false;
if (isLocked(snapshot, hoveredIndex)) {
Minecraft.m_91087_().f_91074_.m_5661_(Component.m_237115_(StringTable.getString(1860)), true);
return false;
}
chosen = true;
// Only the index is sent. The screen does not update menu itself, so any change has to arrive
// through setMenu.
VoidCenturyMod.PACKET_HANDLER.sendToServer(new NetworkPackets.SetValuePacket(hoveredIndex));
return true;
}
@Override
public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
graphics.m_280024_(0, 0, this.f_96543_, this.f_96544_, 0x60000000, 0xA0000000);
final float centerX = this.f_96543_ / 2f;
final float centerY = this.f_96544_ / 2f;
final SelectionMenu.PlayerDataSnapshot snapshot = menu;
if (snapshot == null||snapshot.entries().isEmpty()) {
hoveredIndex = -1;
graphics.m_280653_(this.f_96547_, this.f_96539_, (int) centerX, (int) centerY - 12, TITLE_TEXT_COLOR);
if (snapshot != null) graphics.m_280653_(this.f_96547_, Component.m_237115_(StringTable.getString(1861)), (int) centerX, (int) centerY + 2, DIM_TEXT_COLOR);
return;
}
final int count = snapshot.entries().size();
final float sliceAngle = 360f / count;
// The hovered slice is recomputed every frame, and trySelect acts on the value from the most
// recent render.
hoveredIndex = sliceAt(mouseX - centerX, mouseY - centerY, count);
for (int i = 0; i < count; i++) {
boolean isHovered = (i == hoveredIndex);
boolean isCurrent = (i == snapshot.currentIndex());
boolean isLocked = isLocked(snapshot, i);
// With four entries each slice is 90°. Slice 0 starts at -135 + 0.6 and ends at -45.6, which
// leaves a gap of 1.2° between neighbours.
float startAngle = sliceStartAngle(i, sliceAngle)+SLICE_GAP / 2f;
float endAngle = startAngle+sliceAngle-SLICE_GAP;
float outerRadius = isHovered?OUTER_RADIUS_SELECTED : OUTER_RADIUS;
// The fill colour follows a fixed priority: locked first, then hovered, then current, then normal.
drawArc(graphics, centerX, centerY, INNER_RADIUS, outerRadius, startAngle, endAngle, isLocked?LOCKED_COLOR : isHovered?SELECTED_COLOR : isCurrent?CURRENT_COLOR : NORMAL_COLOR);
if (isHovered||isCurrent) drawArc(graphics, centerX, centerY,
outerRadius-2, outerRadius, startAngle, endAngle,
isHovered?HIGHLIGHT_COLOR : CURRENT_TEXT_COLOR);
}
final float labelDist = 99f;
// With four entries, 2π·99/4 ≈ 155.5, and 0.8 of that is about 124, which is capped at 60. With
// twelve entries the result is about 41.5.
final float frameSize = Math.min(60f,
(float) (2 * Math.PI * labelDist / count) * 0.8f);
// The old cache is closed before a new one is built for the current snapshot and size.
if (ringRenderer == null||!ringRenderer.matches(snapshot, frameSize)) {
clearRing();
ringRenderer = new FrameTextureCache(snapshot, frameSize);
}
ringRenderer.render(graphics);
for (int i = 0; i < count; i++) {
double theta = Math.toRadians(sliceStartAngle(i, sliceAngle)+sliceAngle / 2f);
float cx = centerX+(float) Math.cos(theta) * labelDist;
// Each frame is raised 6 pixels above the label circle (8 × 0.75).
float cy = centerY+(float) Math.sin(theta) * labelDist-SEPARATOR_WIDTH * 0.75f;
ringRenderer.drawFrame(graphics, i, cx, cy);
}
graphics.m_280168_().m_85836_();
// The z translation of 400 draws the labels and centre info above the frames. The push here pairs
// with the pop after drawSelectedInfo.
graphics.m_280168_().m_252880_(0, 0, 400f);
for (int i = 0; i < count; i++) {
double theta = Math.toRadians(sliceStartAngle(i, sliceAngle)+sliceAngle / 2f);
int cx = (int) (centerX+Math.cos(theta) * labelDist);
int cy = (int) (centerY+Math.sin(theta) * labelDist+frameSize / 2f-2);
// With twelve entries the arc per slice is about 51.8, minus 6 gives 45. Text is trimmed to that
// width, but never to less than 44.
int maxWidth = (int) Math.max(44.0, (2 * Math.PI * labelDist / count)-6.0);
String text = this.f_96547_.m_92834_(
Component.m_237115_(snapshot.entries().get(i).key()).getString(), maxWidth);
int color = isLocked(snapshot, i)?DIM_TEXT_COLOR
: i == hoveredIndex?TITLE_TEXT_COLOR
: i == snapshot.currentIndex()?CURRENT_TEXT_COLOR : DIM_TEXT_COLOR;
graphics.m_280056_(this.f_96547_, text, cx-this.f_96547_.m_92895_(text) / 2, cy, color, true);
}
drawSelectedInfo(graphics, (int) centerX, (int) centerY, snapshot);
graphics.m_280168_().m_85849_();
super.m_88315_(graphics, mouseX, mouseY, partialTick);
}
private void drawSelectedInfo(GuiGraphics graphics, int centerX, int centerY,
SelectionMenu.PlayerDataSnapshot snapshot) {
if (hoveredIndex < 0||hoveredIndex >= snapshot.entries().size()) {
graphics.m_280653_(this.f_96547_, this.f_96539_, centerX, centerY-8, TITLE_TEXT_COLOR);
graphics.m_280168_().m_85836_();
graphics.m_280168_().m_252880_(centerX, centerY+5, 0f);
graphics.m_280168_().m_85841_(0.7f, 0.7f, 1f);
graphics.m_280653_(this.f_96547_, Component.m_237115_(StringTable.getString(1862)), 0, 0, DIM_TEXT_COLOR);
graphics.m_280168_().m_85849_();
return;
}
graphics.m_280653_(this.f_96547_,
Component.m_237115_(snapshot.entries().get(hoveredIndex).key()), centerX, centerY-8, TITLE_TEXT_COLOR);
String subtitle = hoveredIndex == snapshot.currentIndex()
? StringTable.getString(1863)
: (isLocked(snapshot, hoveredIndex)
? StringTable.getString(1860) : null);
if (subtitle != null) {
graphics.m_280168_().m_85836_();
graphics.m_280168_().m_252880_(centerX, centerY+5, 0f);
graphics.m_280168_().m_85841_(0.7f, 0.7f, 1f);
graphics.m_280653_(this.f_96547_, Component.m_237115_(subtitle), 0, 0,
hoveredIndex == snapshot.currentIndex() ? CURRENT_TEXT_COLOR : DIM_TEXT_COLOR);
graphics.m_280168_().m_85849_();
}
}
/**
 * Slice 0 is centred on -90°, which is straight up because screen y grows downward. With four
 * entries it starts at -135°.
 */
private static float sliceStartAngle(int idx, float sliceAngle) { return -90f-sliceAngle / 2f+sliceAngle * idx; }
// Returns the slice under the cursor offset, or -1 when outside the ring.
private static int sliceAt(double deltaX, double deltaY, int count) {
double dist = Math.sqrt(deltaX * deltaX+deltaY * deltaY);
if (dist < INNER_RADIUS||dist > 160.0) return -1;
float sliceAngle = 360f / count;
// The cursor angle is measured from the start of slice 0 and wrapped into [0, 360). With four
// entries, a cursor straight to the right (0°) gives 0 − (−135) = 135, which is slice 1.
double relative = ((Math.toDegrees(Math.atan2(deltaY, deltaX))-sliceStartAngle(0, sliceAngle)) % 360+360) % 360;
// The clamp keeps float rounding near 360 from producing an index equal to count.
return Math.min((int) (relative / sliceAngle), count-1);
}
private static void drawArc(GuiGraphics graphics, float centerX, float centerY,
float innerRadius, float outerRadius,
float startAngle, float endAngle, int argb) {
float a = (argb >> 24&0xFF) / 255f;
float r = (argb >> 16&0xFF) / 255f;
float g = (argb >> 8&0xFF) / 255f;
float b = (argb&0xFF) / 255f;
Matrix4f matrix = graphics.m_280168_().m_85850_().m_252922_();
RenderSystem.enableBlend();
RenderSystem.defaultBlendFunc();
RenderSystem.setShader(GameRenderer::m_172811_);
Tesselator tesselator = Tesselator.m_85913_();
BufferBuilder buf = tesselator.m_85915_();
buf.m_166779_(VertexFormat.Mode.TRIANGLE_STRIP, DefaultVertexFormat.f_85815_);
// SLICE_SEGMENTS acts as degrees per step. An 88.8° arc gives 22 steps, which is 23 pairs of
// vertices, and there are always at least 2 steps.
int steps = Math.max(2, (int) ((endAngle-startAngle) / SLICE_SEGMENTS));
for (int i = 0; i <= steps; i++) {
double theta = Math.toRadians(startAngle+(endAngle-startAngle) * i / steps);
float cos = (float) Math.cos(theta);
float sin = (float) Math.sin(theta);
// Outer and inner vertices alternate, so the triangle strip fills the band between the two radii.
buf.m_252986_(matrix, centerX+cos * outerRadius, centerY+sin * outerRadius, 0f).m_85950_(r, g, b, a).m_5752_();
buf.m_252986_(matrix, centerX+cos * innerRadius, centerY+sin * innerRadius, 0f).m_85950_(r, g, b, a).m_5752_();
}
tesselator.m_85914_();
RenderSystem.disableBlend();
}
}
