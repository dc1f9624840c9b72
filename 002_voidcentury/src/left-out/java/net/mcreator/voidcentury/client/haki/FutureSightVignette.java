package net.mcreator.voidcentury.client.haki;

import net.mcreator.voidcentury.ability.ModEffects;
import net.mcreator.voidcentury.ability.OverlayRegistry;
import net.mcreator.voidcentury.ability.WorldRules;
import net.mcreator.voidcentury.feature.rules.ClientRules;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

// Vinheta roxa nas bordas da tela enquanto o jogador está sob o efeito
// Future Sight, se a regra correspondente estiver ligada no cliente.
@OnlyIn(Dist.CLIENT)
public final class FutureSightVignette {

    // Cor da vinheta (RGB, sem alpha).
    private static final int VIGNETTE_COLOR = 0x2A0050;
    /**
     * Alpha at full intensity, out of 255.
     */
    private static final int MAX_ALPHA = 70;
    private static final int EDGE_DIVISOR = 5; // faixas de bordas: h/N + w/N em cada margem

    // Nos últimos FADE_TICKS do efeito a vinheta esvaece.
    private static final int FADE_TICKS = 20;

    private FutureSightVignette() {}

    // Intensidade 0..1: cheia enquanto o efeito dura mais que FADE_TICKS,
    // depois cai linearmente até zero.
    private static float fadeProgress(int remaining) {
        // Linear fade: 10 ticks left out of 20 gives 0.5, so alpha = 35.
        if (remaining <= FADE_TICKS) return remaining / (float) FADE_TICKS;
        return 1f;
    }

    static void renderVignette(GuiGraphics graphics, int screenWidth, int screenHeight) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91073_ == null
                || !ClientRules.isEnabled(WorldRules.FUTURE_SIGHT)) return;

        MobEffectInstance fx = mc.f_91074_.m_21124_(ModEffects.futureSight.get());
        if (fx == null) return;
        int alpha = (int) (MAX_ALPHA * fadeProgress(fx.m_19557_()));
        // Alpha at 2 or less is nearly invisible, so nothing is drawn.
        if (alpha <= 2) return;
        // Alpha goes in the top byte of the ARGB color; VIGNETTE_COLOR fits in the low 24 bits.
        int color = (alpha << 24) | VIGNETTE_COLOR;
        int clear = VIGNETTE_COLOR; // mesma cor, alpha 0 -> gradiente limpo

        // Faixas de topo e baixo com degradê até o centro transparente.
        int bh = screenHeight / EDGE_DIVISOR;
        // Vertical gradient from the strong color at the edge to alpha 0 toward the center.
        graphics.m_280024_(0, 0, screenWidth, bh, color, clear);                             // topo
        graphics.m_280024_(0, screenHeight - bh, screenWidth, screenHeight, clear, color);   // baixo
        // Laterais: 8 degraus de intensidade, forte na borda e mais suave
        // pra dentro, na mesma cor.
        final int tiers = 8;
        // At 1920 wide: 1920/5/8 = 48 px per step, 384 px per side; max(1, …) keeps steps visible
        // on very narrow screens.
        int sw = Math.max(1, screenWidth / EDGE_DIVISOR / tiers); // largura de cada degrau
        for (int i = 0; i < tiers; i++) {
            // Alpha 70 gives 70, 61, 52, … 8 from the edge inward.
            int a = alpha * (tiers - i) / tiers; // forte nas bordas -> suave
            int c = (a << 24) | VIGNETTE_COLOR;
            graphics.m_280509_(i * sw, 0, (i + 1) * sw, screenHeight, c);                    // esquerda
            graphics.m_280509_(screenWidth - (i + 1) * sw, 0, screenWidth - i * sw, screenHeight, c); // direita
        }
    }

    // Registro do overlay no barramento do mod, só no cliente.
    @net.minecraftforge.fml.common.Mod.EventBusSubscriber(modid = "voidcentury",
            bus = net.minecraftforge.fml.common.Mod.EventBusSubscriber.Bus.MOD,
            value = Dist.CLIENT)
    public static final class VignetteSetup {
        private VignetteSetup() {}

        @net.minecraftforge.eventbus.api.SubscribeEvent
        public static void register(
                net.minecraftforge.client.event.RegisterGuiOverlaysEvent event) {
            OverlayRegistry.registerAboveAll(event, "future_sight_vignette",
                    (gui, graphics, partialTick, sw, sh) ->
                            FutureSightVignette.renderVignette(graphics, sw, sh));
        }
    }
}
