package net.mcreator.voidcentury.client;

import com.kleiders.kleidersplayerrenderer.KleidersSkinRenderer;

import java.util.HashMap;
import java.util.Map;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Faz o mod do Kleiders reaproveitar o <i>renderer</i> do jogador em vez de
 * construir um a cada quadro.
 *
 * <p>Um {@code KleidersSkinRenderer} é compartilhado por
 * {@code textura + formato de braço} (wide/slim) e criado só na primeira vez
 * que essa combinação é pedida.</p>
 */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT, modid = "voidcentury")
public final class KleidersRendererCache {

    private static final Map<String, KleidersSkinRenderer> RENDERERS = new HashMap<>();
    private static boolean announced;

    private KleidersRendererCache() {
    }

    /** Retorna o KleidersSkinRenderer compartilhado para o formato de braço e textura dados; criado inicialmente a partir de {@code ctx}. */
    public static KleidersSkinRenderer get(EntityRendererProvider.Context ctx, boolean slimArms, ResourceLocation skinTexture) {
        // The message is logged once per run. clear() does not reset this flag, so it is not
        // logged again after a reload.
        if (!announced) {
            announced = true;
            VoidCenturyMod.LOGGER.info("[kleiders] reaproveitando o renderer de jogador em vez de construir um por quadro");
        }
        // The key joins the texture and the arm shape, for example
        // "voidcentury:textures/a.png/slim", so each pair gets its own renderer. The ctx is used
        // only when that key is first created; later calls ignore their ctx.
        return RENDERERS.computeIfAbsent(skinTexture + (slimArms ? "/slim" : "/wide"),
                k -> new KleidersSkinRenderer(ctx, slimArms, skinTexture));
    }

    // Os layers de entidade são recriados numa recarga de recursos, então o
    // cache é invalidado aqui.
    @SubscribeEvent
    public static void onAddLayers(EntityRenderersEvent.AddLayers event) {
        // Old renderers hold models from the previous context, so they are dropped and rebuilt on
        // the next get.
        clear();
    }

    private static void clear() {
        RENDERERS.clear();
    }
}
