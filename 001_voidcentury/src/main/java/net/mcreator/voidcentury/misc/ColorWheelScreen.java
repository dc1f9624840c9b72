/*
 * Client screen that picks an HSB colour for the item in one inventory slot and sends it to the
 * server. The wheel sets hue by angle and saturation by distance from its centre, and the slider
 * sets brightness; handleDrag writes these three fields and m_88315_ reads them to draw the
 * marker, knob, preview item and swatch. The first button sends the picked RGB in a
 * SetColorPacket, the second sends -1, and both close the screen. The wheel texture is built once
 * into a static DynamicTexture and reused by later screens.
 */
package net.mcreator.voidcentury.misc;

import com.mojang.blaze3d.platform.NativeImage;

import java.awt.Color;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class ColorWheelScreen extends Screen {
    /**
     * Pixel size of the wheel and its texture, and also the slider height.
     */
    private static final int SIZE = 128;
    private static final int SLIDER_WIDTH = 12;
    private static final ResourceLocation WHEEL_TEXTURE = new ResourceLocation(StringTable.getString(72), StringTable.getString(810));
    /**
     * Static, so the texture is generated on the first m_7856_ and reused by every later screen.
     */
    private static boolean textureReady = false;

    private final int slot;
    private float hue = 0.5694444F;
    private float saturation = 0.65f;
    private float brightness = 0.88f;
    private int dragMode; // 0 none, 1 wheel, 2 slider

    private ColorWheelScreen(int slot) {
        // Reads the stack through the static helper because the slot field is not yet assigned
        // before super runs.
        super(Component.m_237115_(ItemColorHelper.isRandomColor(getInventoryStack(slot)) ? StringTable.getString(804) : StringTable.getString(805)));
        this.slot = slot;
        // Default selection follows the item's current color when it already has one.
        int existing = ItemColorHelper.getColor(getSelectedStack());
        // Negative values keep the default HSB; otherwise 0x3366CC unpacks to red 0x33, green
        // 0x66, blue 0xCC before conversion.
        if (existing >= 0) {
            float[] hsb = Color.RGBtoHSB((existing >> 16) & 0xFF, (existing >> 8) & 0xFF, existing & 0xFF, null);
            hue = hsb[0];
            saturation = hsb[1];
            brightness = hsb[2];
        }
    }

    public static void open(int slot) {
        Minecraft.m_91087_().m_91152_(new ColorWheelScreen(slot));
    }

    private ItemStack getSelectedStack() {
        return getInventoryStack(slot);
    }

    private static ItemStack getInventoryStack(int index) {
        Minecraft minecraft = Minecraft.m_91087_();
        // A null player or an index outside the inventory yields the empty stack instead of
        // failing.
        if (minecraft.f_91074_ == null || index < 0 || index >= minecraft.f_91074_.m_150109_().m_6643_())
            return ItemStack.f_41583_;
        return minecraft.f_91074_.m_150109_().m_8020_(index);
    }

    private static void generateWheelTexture() {
        if (textureReady)
            return;

        NativeImage image = new NativeImage(SIZE, SIZE, true);
        float center = SIZE / 2f;
        for (int y = 0; y < SIZE; y++) {
            for (int x = 0; x < SIZE; x++) {
                float dx = x + 0.5f - center;
                float dy = y + 0.5f - center;
                // Distance is 1 at the rim: with centre 64, pixel (127, 64) gives about 0.992 and
                // is coloured, while corner (0, 0) gives about 1.40 and stays transparent.
                float distance = (float) Math.sqrt(dx * dx + dy * dy) / center;
                if (distance > 1f) {
                    image.m_84988_(x, y, 0); // transparent corners, abgr
                    continue;
                }
                // atan2 spans -0.5 to 0.5 turns; subtracting the floor maps it to 0 to 1, so -0.25
                // becomes 0.75.
                float hue = (float) (Math.atan2(dy, dx) / (Math.PI * 2)); // right = red
                hue = hue - (float) Math.floor(hue);
                int rgb = Color.HSBtoRGB(hue, distance, 1f);
                // HSBtoRGB returns ARGB; red and blue are swapped into the image's ABGR layout,
                // with alpha forced opaque.
                image.m_84988_(x, y, 0xFF000000 | ((rgb & 0xFF) << 16) | (((rgb >> 8) & 0xFF) << 8) | ((rgb >> 16) & 0xFF));
            }
        }
        Minecraft.m_91087_().m_91097_().m_118495_(WHEEL_TEXTURE, new DynamicTexture(image));
        textureReady = true;
    }

    private int getSelectedColor() {
        // Drops the alpha byte so the packet and the preview tag get plain 24-bit RGB.
        return Color.HSBtoRGB(hue, saturation, brightness) & 0xFFFFFF;
    }

    private int getWheelX() {
        // For a width of 400 the wheel spans x 52 to 180 and the slider, at 240, spans to 252.
        return this.f_96543_ / 2 - SIZE - 20;
    }

    private int getWheelY() {
        return this.f_96544_ / 2 - SIZE / 2;
    }

    private int getSliderX() {
        return this.f_96543_ / 2 + 40;
    }

    @Override
    protected void m_7856_() {
        generateWheelTexture();
        // Three 96-wide buttons with 6-pixel gaps, the middle one centred: at width 400 they start
        // at x 50, 152 and 254.
        int buttonY = getWheelY() + SIZE + 12;
        int buttonW = 96, gap = 6;
        this.m_142416_(Button.m_253074_(Component.m_237115_(StringTable.getString(806)),
                b -> applyColor(getSelectedColor()))
                .m_252987_(this.f_96543_ / 2 - buttonW - buttonW / 2 - gap, buttonY, buttonW, 20).m_253136_());
        // -1 is what applyColor sends for the random option; the label reflects whether the item
        // is already random.
        this.m_142416_(Button.m_253074_(Component.m_237115_(ItemColorHelper.isRandomColor(getSelectedStack())
                        ? StringTable.getString(807) : StringTable.getString(808)),
                b -> applyColor(-1))
                .m_252987_(this.f_96543_ / 2 - buttonW / 2, buttonY, buttonW, 20).m_253136_());
        this.m_142416_(Button.m_253074_(Component.m_237115_(StringTable.getString(609)), b -> this.m_7379_())
                .m_252987_(this.f_96543_ / 2 + buttonW / 2 + gap, buttonY, buttonW, 20).m_253136_());
    }

    private void applyColor(int rgb) {
        VoidCenturyMod.PACKET_HANDLER.sendToServer(new ItemColorHelper.SetColorPacket(slot, rgb));
        this.m_7379_();
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        this.m_280273_(graphics);
        graphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, getWheelY() - 22, 0xFFFFFF);
        int wx = getWheelX(), wy = getWheelY();
        graphics.m_280163_(WHEEL_TEXTURE, wx, wy, 0f, 0f, SIZE, SIZE, SIZE, SIZE);

        // Selection marker on the wheel.
        double angle = hue * 2 * Math.PI;
        // The marker reverses the texture mapping: hue 0.25 with saturation 1 lands 64 pixels
        // straight below the centre, since screen y grows downward.
        double radius = saturation * SIZE / 2;
        int sx = wx + SIZE / 2 + (int) Math.round(Math.cos(angle) * radius);
        int sy = wy + SIZE / 2 + (int) Math.round(Math.sin(angle) * radius);
        graphics.m_280509_(sx - 3, sy - 3, sx + 3, sy + 3, 0xFF000000);
        graphics.m_280509_(sx - 2, sy - 2, sx + 2, sy + 2,
                0xFF000000 | (Color.HSBtoRGB(hue, saturation, 1f) & 0xFFFFFF));

        // Brightness slider.
        int sliderX = getSliderX();
        // Gradient runs from full brightness at the top to black at the bottom, matching the knob
        // and handleDrag.
        graphics.m_280024_(sliderX, wy, sliderX + SLIDER_WIDTH, wy + SIZE,
                0xFF000000 | (Color.HSBtoRGB(hue, saturation, 1f) & 0xFFFFFF), 0xFF000000);
        // Brightness 0.88 puts the knob at round(0.12 * 128) = 15 pixels below the top.
        int knobY = wy + Math.round((1 - brightness) * SIZE);
        graphics.m_280509_(sliderX - 2, knobY - 1, sliderX + SLIDER_WIDTH + 2, knobY + 1, 0xFFFFFFFF);

        // Live preview item with the selected color.
        Minecraft.m_91087_();
        // The chosen colour is written under key 809 on this preview stack, which is then drawn
        // scaled 3x so a 16-pixel item shows at 48.
        ItemStack preview = getSelectedStack().m_255036_(1);
        if (!preview.m_41619_()) {
            preview.m_41784_().m_128405_(StringTable.getString(809), getSelectedColor());
            graphics.m_280168_().m_85836_();
            graphics.m_280168_().m_252880_(this.f_96543_ / 2f - 8 + 4, wy + SIZE / 2f - 28, 0);
            graphics.m_280168_().m_85841_(3, 3, 1);
            graphics.m_280480_(preview, 0, 0);
            graphics.m_280168_().m_85849_();
        }
        // Preview swatch.
        graphics.m_280509_(this.f_96543_ / 2 - 2, wy + SIZE / 2 + 26, this.f_96543_ / 2 + 38, wy + SIZE / 2 + 40,
                0xFF000000 | getSelectedColor());
        // Called last so the buttons draw over the custom elements.
        super.m_88315_(graphics, mouseX, mouseY, partialTicks);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Only the left button can start a wheel or slider drag; other clicks go straight to the
        // buttons.
        if (button == 0 && handleDrag(mouseX, mouseY, true))
            return true;
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        // Drags only continue a mode chosen on click, so dragging from empty space changes
        // nothing.
        if (button == 0 && dragMode != 0 && handleDrag(mouseX, mouseY, false))
            return true;
        return super.m_7979_(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        dragMode = 0;
        return super.m_6348_(mouseX, mouseY, button);
    }

    private boolean handleDrag(double mouseX, double mouseY, boolean click) {
        double cx = getWheelX() + SIZE / 2.0, cy = getWheelY() + SIZE / 2.0;
        double dx = mouseX - cx, dy = mouseY - cy;
        double distance = Math.sqrt(dx * dx + dy * dy) / (SIZE / 2.0);
        // The slider's hit box is padded by 3 pixels on every side.
        boolean onSlider = mouseX >= getSliderX() - 3 && mouseX <= getSliderX() + SLIDER_WIDTH + 3
                && mouseY >= getWheelY() - 3 && mouseY <= getWheelY() + SIZE + 3;
        if (click)
            dragMode = distance <= 1.0 ? 1 : onSlider ? 2 : 0;
        if (dragMode == 1) {
            float h = (float) (Math.atan2(dy, dx) / (Math.PI * 2));
            hue = h - (float) Math.floor(h);
            // Clamping lets a drag leave the rim while hue keeps following the angle and
            // saturation stays 1.
            saturation = (float) Math.min(1.0, distance);
            return true;
        }
        if (dragMode == 2) {
            // A point 32 pixels below the wheel's top gives 0.75; values past either end are
            // clamped to 0 or 1.
            brightness = (float) Math.max(0, Math.min(1, 1 - (mouseY - getWheelY()) / (double) SIZE));
            return true;
        }
        return false;
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
