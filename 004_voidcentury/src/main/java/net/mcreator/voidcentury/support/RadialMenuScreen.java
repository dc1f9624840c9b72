/*
 * Client screen that shows every HakiAbilities entry as a square tile on a ring and sends the
 * chosen index to the server as a HakiNetwork packet. Each frame, rendering recomputes
 * selectedIndex from the cursor. A left click or closing the screen commits that choice through
 * trySelect, and the used flag ensures at most one packet goes out per opening. Escape sets used
 * before closing, so it cancels rather than commits.
 */
package net.mcreator.voidcentury.support;

import com.mojang.blaze3d.platform.Window;

import java.util.List;
import java.util.Optional;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.feature.haki.HakiAbilities;
import net.mcreator.voidcentury.feature.haki.HakiNetwork;
import net.mcreator.voidcentury.mixins.MouseHandlerAccessor;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.util.FormattedCharSequence;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.lwjgl.glfw.GLFW;

@OnlyIn(Dist.CLIENT)
public class RadialMenuScreen
extends Screen {
    private static final int RING_RADIUS = 92;
    private static final int ICON_HALF_SIZE = 26;
    private static final int INNER_RADIUS = 28;
    private static final int OUTER_RADIUS = 134;
    private static final int FILL_NORMAL = -1072426984;
    private static final int FILL_HOVER = -534109904;
    private static final int FILL_DISABLED = -1608902118;
    private static final int BORDER_ENABLED = -7705601;
    private static final int BORDER_DISABLED = -11908534;
    private static final int TEXT_ENABLED = -1251585;
    private static final int TEXT_DIM = -8750470;
    private static final int TEXT_HINT = -4610305;
    /**
     * -1 means the cursor is not over any tile; otherwise it is an index into HakiAbilities.ALL
     * below its size.
     */
    private int selectedIndex = -1;
    private boolean used;
    /**
     * Centre captured in init and used for hit-testing, while drawing recomputes the centre from
     * the current size.
     */
    private int centerX;
    private int centerY;

    public RadialMenuScreen() {
        super(Component.m_237115_(StringDecoder.lookup(670)));
    }

    public boolean m_7043_() {
        return false;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Putting the cursor in the middle, inside the inner radius, makes the wheel open with
        // nothing selected.
        attach(this.f_96541_);
        this.selectedIndex = -1;
        this.centerX = this.f_96543_ / 2;
        this.centerY = this.f_96544_ / 2;
    }

    /** Centres the cursor; 001's form wheel (ChatScreen, as MenuScreen.attach) opens the same way. */
    public static void attach(Minecraft minecraft) {
        Window window = minecraft.m_91268_();
        double newX = (double)window.m_85443_() / 2.0;
        double newY = (double)window.m_85444_() / 2.0;
        // Both the real cursor and the mouse handler's stored coordinates are set, so the game's
        // recorded position matches the moved cursor straight away.
        GLFW.glfwSetCursorPos(window.m_85439_(), newX, newY);
        ((MouseHandlerAccessor)minecraft.f_91067_).voidcentury$setXpos(newX);
        ((MouseHandlerAccessor)minecraft.f_91067_).voidcentury$setYpos(newY);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (button == 0 && this.trySelect()) {
            // Closing calls trySelect again, but used is already true, so no second packet is
            // sent.
            this.m_7379_();
            return true;
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public void m_7379_() {
        // Closing by any other path commits the hovered ability if there is one.
        this.trySelect();
        super.m_7379_();
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // 256 is GLFW's Escape key; used is set first so the close call's trySelect does nothing.
        if (keyCode == 256) {
            this.used = true;
            this.m_7379_();
            return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    private boolean trySelect() {
        // used is set only once a packet is sent, so a failed attempt on a blocked ability can be
        // retried by hovering another tile.
        if (this.used || this.selectedIndex < 0) {
            return false;
        }
        Optional<HakiAbilities.Ability> entry = HakiAbilities.byIndex(this.selectedIndex);
        if (entry.isEmpty() || !entry.get().available(this.f_96541_.f_91074_)) {
            return false;
        }
        this.used = true;
        VoidCenturyMod.PACKET_HANDLER.sendToServer(new HakiNetwork(this.selectedIndex));
        return true;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        LocalPlayer player = this.f_96541_.f_91074_;
        if (player == null) {
            return;
        }
        int cx = this.f_96543_ / 2;
        int cy = this.f_96544_ / 2;
        graphics.m_280024_(0, 0, this.f_96543_, this.f_96544_, 1610612736, -1879048192);
        // Hit-testing uses the last rendered mouse position, so clicks and closing act on whatever
        // was highlighted in the latest frame.
        this.selectedIndex = this.sectorAt((double)(mouseX - this.centerX), (double)(mouseY - this.centerY));
        List<HakiAbilities.Ability> pages = HakiAbilities.ALL;
        for (int i = 0; i < pages.size(); ++i) {
            double angle = RadialMenuScreen.sectorAngle(i, pages.size());
            // Tile centres sit 92 px from the middle; with four abilities, index 0 is straight up
            // at (cx, cy-92) and index 1 is at (cx+92, cy), going clockwise because screen y grows
            // downward.
            int sx = cx + (int)(Math.cos(angle) * RING_RADIUS);
            int sy = cy + (int)(Math.sin(angle) * RING_RADIUS);
            this.drawSegment(graphics, sx, sy, pages.get(i), i == this.selectedIndex, pages.get(i).available(player));
        }
        this.drawCenterLabel(graphics, cx, cy, player);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    private void drawSegment(GuiGraphics graphics, int x, int y, HakiAbilities.Ability segment, boolean hovered, boolean enabled) {
        int fill = !enabled ? FILL_DISABLED : (hovered ? FILL_HOVER : FILL_NORMAL);
        // The 27 px border box under the 26 px fill leaves a one-pixel frame whose colour marks
        // availability.
        graphics.m_280509_(x - 27, y - 27, x + 27, y + 27, enabled ? BORDER_ENABLED : BORDER_DISABLED);
        graphics.m_280509_(x - ICON_HALF_SIZE, y - ICON_HALF_SIZE, x + ICON_HALF_SIZE, y + ICON_HALF_SIZE, fill);
        int textColor = enabled ? TEXT_ENABLED : TEXT_DIM;
        String label = segment.icon();
        graphics.m_280056_(this.f_96547_, label, x - this.f_96547_.m_92895_(label) / 2, y - 14, textColor, true);
        // Names wrap at 48 px and stack in 10 px lines below the icon.
        List<FormattedCharSequence> wrapped = this.f_96547_.m_92923_(segment.name(), 48);
        int ty = y - 2;
        for (FormattedCharSequence line : wrapped) {
            graphics.m_280649_(this.f_96547_, line, x - this.f_96547_.m_92724_(line) / 2, ty, textColor, true);
            ty += 10;
        }
    }

    private void drawCenterLabel(GuiGraphics graphics, int cx, int cy, LocalPlayer player) {
        if (this.selectedIndex < 0) {
            MutableComponent hint = Component.m_237115_(StringDecoder.lookup(670));
            graphics.m_280653_(this.f_96547_, (Component)hint, cx, cy - 4, TEXT_ENABLED);
            MutableComponent sub = Component.m_237115_(StringDecoder.lookup(671));
            graphics.m_280653_(this.f_96547_, (Component)sub, cx, cy + 8, TEXT_DIM);
            return;
        }
        HakiAbilities.Ability page = HakiAbilities.ALL.get(this.selectedIndex);
        graphics.m_280653_(this.f_96547_, page.name(), cx, cy - 10, TEXT_ENABLED);
        // A blocking reason, when present, replaces the ability's hint and is drawn dimmed.
        Optional<Component> reason = page.blockedFor(player);
        Component info = reason.orElseGet(page::hint);
        int color = reason.isPresent() ? TEXT_DIM : TEXT_HINT;
        int descY = cy + 2;
        for (FormattedCharSequence line : this.f_96547_.m_92923_(info, 150)) {
            graphics.m_280649_(this.f_96547_, line, cx - this.f_96547_.m_92724_(line) / 2, descY, color, false);
            descY += 10;
        }
    }

    // Maps a cursor offset from the centre to the ring segment under it, or -1 outside the ring.
    private int sectorAt(double dx, double dy) {
        double distance = Math.sqrt(dx * dx + dy * dy);
        // Only the band between 28 and 134 px, around the 92 px ring, selects anything.
        if (distance < INNER_RADIUS || distance > OUTER_RADIUS) {
            return -1;
        }
        int count = HakiAbilities.ALL.size();
        double step = 6.283185307179586 / (double)count;
        // Shifting by half a step centres each sector on its tile: with four abilities and the
        // cursor straight right, atan2 is 0, plus π/2 plus π/4 gives 3π/4, which is 1.5 steps, so
        // index 1.
        double relative = Math.atan2(dy, dx) - RadialMenuScreen.sectorAngle(0, count) + step / 2.0;
        // Java's % keeps the sign of the dividend, so adding 2π and taking the remainder again
        // moves negative angles into 0..2π.
        double wrapped = ((relative %= 6.283185307179586) + 6.283185307179586) % 6.283185307179586;
        return Math.min((int)(wrapped / step), count - 1);
    }

    private static double sectorAngle(int index, int count) {
        // Starts at -π/2, straight up on screen, and spaces the indices evenly around the circle.
        return -1.5707963267948966 + 6.283185307179586 * (double)index / (double)count;
    }
}
