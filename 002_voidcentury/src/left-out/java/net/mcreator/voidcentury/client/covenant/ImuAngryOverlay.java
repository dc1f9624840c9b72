package net.mcreator.voidcentury.client.covenant;

import com.mojang.blaze3d.systems.RenderSystem;

import net.mcreator.voidcentury.ability.OverlayRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Overlay de tela cheia com a animação de raiva de Imu ({@code imu_angry.png}:
 * quadros de 498x281 px em 4 colunas). Toca uma vez ao ser disparada, sem
 * loop; o quadro é escolhido pelo relógio de tempo real (System.nanoTime),
 * sem depender do FPS, e o overlay some após {@code durationTicks}.
 */
@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT)
public final class ImuAngryOverlay {

    private static final ResourceLocation texture =
            new ResourceLocation("voidcentury", "textures/gui/imu_angry.png");
    private static final int frameWidth = 498;
    private static final int frameHeight = 281;
    /**
     * 78 frames over 4 columns need 20 rows: 20 × 281 = 5620 = sheetHeight, and 4 × 498 = 1992 =
     * sheetWidth.
     */
    private static final int frameCount = 78;
    private static final int columns = 4;
    private static final int sheetWidth = 1992;
    private static final int sheetHeight = 5620;
    // Duração de cada quadro em milissegundos.
    private static final double frameMillis = 33.46153846153846;
    private static final int durationTicks = 53;

    private static int remainingTicks;
    private static long startNanos;

    private ImuAngryOverlay() {}

    /** Dispara a animação (reiniciando, se já estava rodando). */
    public static void trigger() {
        remainingTicks = durationTicks;
        startNanos = System.nanoTime();
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ != null) {
            mc.f_91074_.m_5496_(SoundEvents.f_215769_, 1.0F, 0.6F);
        }
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Counts down only in END and never below zero; zero hides the overlay.
        if (event.phase == TickEvent.Phase.END && remainingTicks > 0) remainingTicks--;
    }

    // Desenha o quadro atual; o último quadro fica parado até o fim.
    static void renderOverlay(GuiGraphics graphics, int screenWidth, int screenHeight) {
        if (remainingTicks <= 0) return;
        // Elapsed milliseconds divided by the frame duration, capped at the last frame, so the
        // final frame holds while ticks remain.
        int frame = (int) Math.min(
                (System.nanoTime() - startNanos) / 1_000_000.0 / frameMillis, frameCount - 1);
        // Frame index to sheet position: frame 9 → column 1, row 2 → u = 498, v = 562.
        int u = (frame % columns) * frameWidth;
        int v = (frame / columns) * frameHeight;
        // "Cover" (preenche a tela inteira sem esticar): escala a arte
        // pra cobrir AMBAS as dimensoes e corta o excedente pelo centro.
        float scale = Math.max(screenWidth / (float) frameWidth, screenHeight / (float) frameHeight);
        int fullW = Math.round(frameWidth * scale);
        int fullH = Math.round(frameHeight * scale);
        // With cover scaling the image can be larger than the screen, making x or y negative; the
        // excess is cut evenly on both sides.
        int x = (screenWidth - fullW) / 2;
        int y = (screenHeight - fullH) / 2;
        // Blending is enabled for the draw so the texture's transparency is kept, then disabled so
        // later overlays are unaffected.
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        graphics.m_280411_(texture, x, y, fullW, fullH,
                u, v, frameWidth, frameHeight, sheetWidth, sheetHeight);
        RenderSystem.disableBlend();
    }

    // Registro do overlay no barramento do mod, só no cliente.
    @Mod.EventBusSubscriber(modid = "voidcentury", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static final class AngrySetup {
        private AngrySetup() {}

        @SubscribeEvent
        public static void register(RegisterGuiOverlaysEvent event) {
            // Registered above all other overlays, so it covers the whole HUD.
            OverlayRegistry.registerAboveAll(event, "imu_angry",
                    (gui, graphics, partialTick, sw, sh) ->
                            ImuAngryOverlay.renderOverlay(graphics, sw, sh));
        }
    }
}
