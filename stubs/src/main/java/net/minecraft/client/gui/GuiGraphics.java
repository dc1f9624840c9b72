// Stand-in for net.minecraft.client.gui.GuiGraphics (written from the mod's callers): drawing calls do nothing; the pose stack is kept.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    private final PoseStack pose = new PoseStack();

    /** renderItemDecorations(Font, ItemStack, x, y): nothing is drawn */
    public void m_280370_(Font font, net.minecraft.world.item.ItemStack stack, int x, int y) {
    }

    /** renderTooltip(Font, ItemStack, x, y): nothing is drawn */
    public void m_280153_(Font font, net.minecraft.world.item.ItemStack stack, int x, int y) {
    }

    /** flush: draws the batched buffers (nothing here) */
    public void m_280262_() {
    }

    /** pose */
    public PoseStack m_280168_() {
        return pose;
    }

    /** setColor: the shader colour later drawing is tinted with */
    public void m_280246_(float red, float green, float blue, float alpha) {
        com.mojang.blaze3d.systems.RenderSystem.setShaderColor(red, green, blue, alpha);
    }

    /** fill */
    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
    }

    /** fillGradient */
    public void m_280024_(int x1, int y1, int x2, int y2, int colorFrom, int colorTo) {
    }

    /** blit(texture, x, y, u, v, width, height) */
    public void m_280218_(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
    }

    /** blit(texture, x, y, u, v, width, height, textureWidth, textureHeight) */
    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height,
            int textureWidth, int textureHeight) {
    }

    /** blit(texture, x, y, width, height, u, v, regionWidth, regionHeight, textureWidth, textureHeight) */
    public void m_280411_(ResourceLocation texture, int x, int y, int width, int height, float u, float v,
            int regionWidth, int regionHeight, int textureWidth, int textureHeight) {
    }

    /** blitNineSliced */
    public void m_280260_(ResourceLocation texture, int x, int y, int width, int height, int sliceSize,
            int regionWidth, int regionHeight, int u, int v) {
    }

    /** drawString(Font, Component, ...): returns the x after the text */
    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        return x + font.m_92852_(text);
    }

    /** drawString(Font, String, ...): returns the x after the text */
    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        return x + font.widthOf(text);
    }

    /** drawString(Font, Component, x, y, color) with shadow: returns the x after the text */
    public int m_280430_(Font font, Component text, int x, int y, int color) {
        return m_280614_(font, text, x, y, color, true);
    }

    /** drawCenteredString(Font, Component, ...) */
    public void m_280653_(Font font, Component text, int centerX, int y, int color) {
    }

    /** drawCenteredString(Font, String, ...) */
    public void m_280137_(Font font, String text, int centerX, int y, int color) {
    }

    /** drawWordWrap(Font, text, x, y, lineWidth, color) */
    public void m_280554_(Font font, Component text, int x, int y, int lineWidth, int color) {
    }

    /** renderOutline(x, y, width, height, color) */
    public void m_280637_(int x, int y, int width, int height, int color) {
    }

    /** enableScissor */
    public void m_280588_(int x1, int y1, int x2, int y2) {
    }

    /** disableScissor */
    /** renderTooltip of one line: nothing is drawn. */
    public void m_280557_(Font font, Component text, int mouseX, int mouseY) {
    }

    /** renderComponentTooltip: nothing is drawn. */
    public void m_280666_(Font font, java.util.List<Component> lines, int mouseX, int mouseY) {
    }

    public void m_280618_() {
    }

    /** drawString(Font, FormattedCharSequence, ...): returns the x after the line */
    public int m_280649_(Font font, net.minecraft.util.FormattedCharSequence line, int x, int y, int color, boolean shadow) {
        return x + font.m_92724_(line);
    }

    /** guiHeight: the scaled height of the window drawn to. */
    public int m_280206_() {
        return net.minecraft.client.Minecraft.m_91087_().m_91268_().m_85446_();
    }

    /** guiWidth: the scaled width of the window drawn to. */
    public int m_280182_() {
        return net.minecraft.client.Minecraft.m_91087_().m_91268_().m_85445_();
    }

    /** renderItem(stack, x, y): nothing is drawn by the stand-in. */
    public void m_280480_(net.minecraft.world.item.ItemStack stack, int x, int y) {
    }

    /** drawCenteredString(Font, FormattedCharSequence, centerX, y, color) */
    public void m_280364_(Font font, net.minecraft.util.FormattedCharSequence text, int centerX, int y, int color) {
    }
}
