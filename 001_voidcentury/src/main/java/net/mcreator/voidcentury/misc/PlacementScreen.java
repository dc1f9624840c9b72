/*
 * Lets the local player choose a placement mask of up to five bits, sent to the server as a
 * Placements.PlacementPacket each time setPlacement runs. m_7856_ centers the panel, loads the
 * current mask from PlacementState, and adds seven preset buttons and a close button. m_6375_
 * toggles one of four low bits when a rectangle over the player preview is clicked. m_88315_ draws
 * the panel, a posed preview of the player, fills for active bits and an outline for the hovered
 * rectangle, then the wrapped info text and a status line.
 */
package net.mcreator.voidcentury.misc;

import java.util.List;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.support.GuiPanels;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.util.FormattedCharSequence;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.joml.Quaternionf;

@OnlyIn(Dist.CLIENT)
public class PlacementScreen extends Screen {
    private static final int IMAGE_WIDTH = 340;
    private static final int IMAGE_HEIGHT = 244;
    private static final int PLAYER_PREVIEW_SIZE = 66;
    private static final int BUTTON_WIDTH = 130;
    private static final int MARGIN = 12;

    /**
     * Row i is the mask set by preset button i and pairs with PLACEMENT_KEYS[i] for its label, so
     * both arrays must keep the same length and order.
     */
    private static final int[][] PLACEMENT_BITS = {
            {0},
            {3},
            {1},
            {2},
            {5},
            {12},
            {16}
    };

    private static final String[] PLACEMENT_KEYS = {
            StringTable.getString(1216),
            StringTable.getString(1219),
            StringTable.getString(260),
            StringTable.getString(261),
            StringTable.getString(1220),
            StringTable.getString(1221),
            StringTable.getString(1217)
    };

    /**
     * textY is where the status line is drawn and where the preset buttons start, so m_7856_ must
     * set it before rendering.
     */
    private int left, top, selectedPlacement, hoveredIndex, textY;

    public PlacementScreen() {
        super(Component.m_237115_(StringTable.getString(1214)));
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    @Override
    protected void m_7856_() {
        // Centers the panel, so a 480 x 270 screen gives left (480 - 340) / 2 = 70 and top (270 -
        // 244) / 2 = 13.
        left = (this.f_96543_ - IMAGE_WIDTH) / 2;
        top = (this.f_96544_ - IMAGE_HEIGHT) / 2;
        selectedPlacement = this.f_96541_.f_91074_ == null ? 0 :
                PlacementState.getPlacementFlags(this.f_96541_.f_91074_.m_20148_());

        // Info text wraps at 340 - 24 = 316 pixels, 10 pixels per line; with three lines the
        // buttons start at top + 22 + 30 + 6 = top + 58.
        int infoHeight = getInfoLines().size() * 10;
        textY = top + 22 + infoHeight + 6;

        // The button column sits at left + 340 - 130 - 12 = left + 198, one button every 22
        // pixels.
        int buttonX = left + IMAGE_WIDTH - BUTTON_WIDTH - MARGIN;
        int firstButtonY = textY;
        for (int i = 0; i < PLACEMENT_BITS.length; i++) {
            final int placementBit = PLACEMENT_BITS[i][0];
            this.m_142416_(GuiPanels.createCenteredButton(buttonX, firstButtonY + i * 22, BUTTON_WIDTH, 18,
                    Component.m_237115_("voidcentury.haki.placement." + PLACEMENT_KEYS[i]), sender -> setPlacement(placementBit)));
        }

        this.m_142416_(GuiPanels.createCenteredButton(buttonX, top + IMAGE_HEIGHT - 24, BUTTON_WIDTH, 18,
                Component.m_237115_(StringTable.getString(551)), sender -> this.m_7379_()));
    }

    private List<FormattedCharSequence> getInfoLines() {
        return this.f_96547_.m_92923_(Component.m_237115_(StringTable.getString(1215)),
                IMAGE_WIDTH - MARGIN * 2);
    }

    private void setPlacement(int placement) {
        // Keeps the lowest five bits, so 16 survives and 35 becomes 3; the masked value is what
        // the server receives.
        selectedPlacement = placement & 0x1f;
        VoidCenturyMod.PACKET_HANDLER.sendToServer(new Placements.PlacementPacket(selectedPlacement));
    }

    private int getActivePlacement() {
        // A stored 0 means no choice yet, so drawing and clicks use 12 when
        // HakiAuraLayer.isAuraEntity holds for the local player and 3 otherwise; selectedPlacement
        // stays 0 until setPlacement runs.
        return selectedPlacement != 0 ? selectedPlacement :
                this.f_96541_.f_91074_ != null && HakiAuraLayer.isAuraEntity(this.f_96541_.f_91074_) ?
                        12 : 3;
    }

    private int getPreviewCenterX() {
        return left + MARGIN + 87;
    }

    private int getPreviewCenterY() {
        return top + IMAGE_HEIGHT - (PLAYER_PREVIEW_SIZE / 3);
    }

    private int[][] getPlacementBounds() {
        // 66 pixels over 16 units gives 4.125 pixels per unit, and each rectangle is measured in
        // these units from the preview center.
        float scale = PLAYER_PREVIEW_SIZE / 16.0F;
        int centerX = getPreviewCenterX(), centerY = getPreviewCenterY();
        // When the player's m_108564_ equals the StringTable entry, the upper rectangles are 3
        // units wide instead of 4.
        boolean matchingModel = this.f_96541_.f_91074_ != null && StringTable.getString(236).equals(this.f_96541_.f_91074_.m_108564_());
        int limbWidth = matchingModel ? 3 : 4;
        // Index order fixes each region's bit: 0 and 1 are the upper left and right rectangles,
        // and 2 and 3 the lower left and right ones.
        return new int[][] {
                {Math.round(centerX - (limbWidth + 4) * scale), Math.round(centerY - 24 * scale),
                        Math.round(centerX - 4 * scale), Math.round(centerY - 12 * scale)},
                {Math.round(centerX + 4 * scale), Math.round(centerY - 24 * scale),
                        Math.round(centerX + (limbWidth + 4) * scale), Math.round(centerY - 12 * scale)},
                {Math.round(centerX - 4 * scale), Math.round(centerY - 12 * scale),
                        centerX, centerY},
                {centerX, Math.round(centerY - 12 * scale),
                        Math.round(centerX + 4 * scale), centerY}
        };
    }

    private int getPlacementAt(double mouseX, double mouseY) {
        int[][] bounds = getPlacementBounds();
        for (int i = 0; i < bounds.length; i++) {
            // Right and bottom edges are excluded, so a border pixel belongs to the rectangle that
            // starts there; -1 means no region.
            if (mouseX >= bounds[i][0] && mouseX < bounds[i][2] &&
                    mouseY >= bounds[i][1] && mouseY < bounds[i][3]) return i;
        }
        return -1;
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        int index = getPlacementAt(mouseX, mouseY);
        // Only a left click on a region toggles a bit, and anything else falls through so the
        // buttons still work. Since << binds before & and & before ^, an active mask of 12 with
        // region 1 gives (12 & 15) ^ 2 = 14, and a set 16 bit is dropped.
        if (button == 0 && index >= 0) {
            // Toggle the clicked region's bit within the lower four bits
            setPlacement(getActivePlacement() & 15 ^ 1 << index);
            return true;
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Preview and highlights are drawn after the panel, and super is called last so the
        // buttons sit on top.
        this.m_280273_(graphics);
        GuiPanels.drawPanel(graphics, left, top, IMAGE_WIDTH, IMAGE_HEIGHT);
        GuiPanels.drawTooltip(graphics, this.f_96547_, this.f_96539_, left + IMAGE_WIDTH / 2, top + 4);

        LocalPlayer player = this.f_96541_.f_91074_;
        if (player != null) renderPlayerPreview(graphics, player);

        hoveredIndex = getPlacementAt(mouseX, mouseY);
        int[][] bounds = getPlacementBounds();
        int active = getActivePlacement();
        for (int i = 0; i < bounds.length; i++) {
            int[] b = bounds[i];
            // Active regions get a translucent fill, and the hovered one also gets a one-pixel
            // outline built from four bars just outside its edges.
            if ((active & 1 << i) != 0)
                graphics.m_280509_(b[0], b[1], b[2], b[3], 0x668A6BFF);
            if (i == hoveredIndex) {
                graphics.m_280509_(b[0] - 1, b[1] - 1, b[2] + 1, b[1], 0xFFFFE9A8);
                graphics.m_280509_(b[0] - 1, b[3], b[2] + 1, b[3] + 1, 0xFFFFE9A8);
                graphics.m_280509_(b[0] - 1, b[1], b[0], b[3], 0xFFFFE9A8);
                graphics.m_280509_(b[2], b[1], b[2] + 1, b[3], 0xFFFFE9A8);
            }
        }

        int y = top + 22;
        for (FormattedCharSequence line : getInfoLines()) {
            graphics.m_280649_(this.f_96547_, line, left + MARGIN, y, 0xFF2B1A0E, false);
            y += 10;
        }

        // Only three status labels exist: one for 0, one for exactly 16, and one shared by every
        // other mask.
        MutableComponent status = Component.m_237115_("voidcentury.haki.placement." +
                (selectedPlacement == 0 ? StringTable.getString(1216) :
                        selectedPlacement == 16 ? StringTable.getString(1217) :
                                StringTable.getString(1218)));
        graphics.m_280614_(this.f_96547_, status, left + MARGIN, textY, 0xFF7A5200, false);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    private void renderPlayerPreview(GuiGraphics graphics, LocalPlayer player) {
        Quaternionf pose = new Quaternionf().rotateZ((float) Math.PI);
        Quaternionf cam = new Quaternionf();
        float yBodyRot = player.f_20883_, yRot = player.m_146908_(), xRot = player.m_146909_();
        float yHeadRotO = player.f_20886_, yHeadRot = player.f_20885_;
        // The preview forces a fixed facing with zero pitch, and the saved angles are put back
        // right after the render call so the live player is unchanged.
        player.f_20883_ = 180.0F;
        player.m_146922_(180.0F);
        player.m_146926_(0.0F);
        player.f_20885_ = 180.0F;
        player.f_20886_ = 180.0F;
        InventoryScreen.m_280432_(graphics, getPreviewCenterX(), getPreviewCenterY(),
                PLAYER_PREVIEW_SIZE, pose, cam, player);
        player.f_20883_ = yBodyRot;
        player.m_146922_(yRot);
        player.m_146926_(xRot);
        player.f_20886_ = yHeadRotO;
        player.f_20885_ = yHeadRot;
    }
}
