/*
 * Shows a brief full-screen image effect on the client. triggerJumpscare records a start time and
 * plays a sound. renderJumpscare, which the nested Setup class registers as a GUI overlay, draws
 * the texture on each frame until 650 ms have passed. startTime is the only shared state, and -1
 * means no effect is running.
 */
package net.mcreator.voidcentury.client;

import com.mojang.blaze3d.systems.RenderSystem;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.support.OverlayRegistrar;
import net.mcreator.voidcentury.misc.StringTable;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@OnlyIn(Dist.CLIENT)
public final class JumpscareOverlay {
    private static final ResourceLocation TEXTURE = new ResourceLocation(StringTable.getString(72), StringTable.getString(1314));
    private static final int TEXTURE_SIZE = 512;
    private static final long DURATION_MS = 650;

    private static long startTime = -1;

    private JumpscareOverlay() {
    }

    public static void triggerJumpscare() {
        startTime = System.currentTimeMillis();
        Minecraft mc = Minecraft.m_91087_();
        // The sound is skipped when there is no local player, but the start time has already been
        // set, so the image still shows.
        if (mc.f_91074_ != null) {
            mc.f_91074_.m_5496_(SoundEvents.f_11880_, 0.9F, 1.3F);
        }
    }

    static void renderJumpscare(GuiGraphics g, int screenWidth, int screenHeight) {
        if (startTime < 0) return;
        // Elapsed time as a fraction of DURATION_MS. Reaching 1.0 resets startTime to -1, so later
        // frames return at once.
        float progress = (System.currentTimeMillis() - startTime) / (float) DURATION_MS;
        if (progress >= 1.0F) {
            startTime = -1;
            return;
        }
        // Ease-out on size. At 325 ms progress is 0.5, eased is 0.75 and the size factor is 0.95 +
        // 0.75 × 0.45 = 1.2875. On a 1920×1080 screen that gives sz = round(1920 × 1.2875) = 2472
        // and x = −276, so the image overflows the screen while staying centred.
        float eased = 1.0F - (1.0F - progress) * (1.0F - progress);
        float scale = Math.max(screenWidth, screenHeight) / (float) TEXTURE_SIZE * (0.95F + eased * 0.45F);
        // The image stays fully opaque until progress 0.66 (about 429 ms), then fades linearly to
        // 0 at 1.0; at 0.83, alpha is 0.5.
        float alpha = progress < 0.66F ? 1.0F : 1.0F - (progress - 0.66F) / 0.34F;

        int sz = Math.round(TEXTURE_SIZE * scale);
        int x = (screenWidth - sz) / 2;
        int y = (screenHeight - sz) / 2;
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        // The colour set through m_280246_ carries the fade alpha. It is reset to opaque white,
        // and blending is disabled, after the blit, so later GUI drawing does not inherit the
        // transparency.
        g.m_280246_(1.0F, 1.0F, 1.0F, alpha);
        g.m_280411_(TEXTURE, x, y, sz, sz, 0, 0, TEXTURE_SIZE, TEXTURE_SIZE, TEXTURE_SIZE, TEXTURE_SIZE);
        g.m_280246_(1.0F, 1.0F, 1.0F, 1.0F);
        RenderSystem.disableBlend();
    }

    @Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT, modid = VoidCenturyMod.MODID)
    public static final class Setup {
        private Setup() {
        }

        @SubscribeEvent
        public static void register(RegisterGuiOverlaysEvent event) {
            // The gui and partialTick arguments are ignored; only the graphics context and screen
            // size reach renderJumpscare.
            OverlayRegistrar.registerAboveAllOverlay(event, StringTable.getString(1313), (gui, g, partialTick, screenWidth, screenHeight) ->
                    JumpscareOverlay.renderJumpscare(g, screenWidth, screenHeight));
        }
    }
}
