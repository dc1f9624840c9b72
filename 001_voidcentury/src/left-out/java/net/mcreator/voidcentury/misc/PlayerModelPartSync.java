/*
 * Client-only bridge that hands player model parts to ModelBendHelper, but only while the mod
 * whose id is read from JarIntegrity is loaded. Both methods share the static enabled flag. The
 * first RuntimeException or LinkageError thrown by the helper in either method turns the flag off
 * and logs a warning. After that, every later call returns at once, and getPartRotations returns
 * null.
 */
package net.mcreator.voidcentury.misc;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.ModList;

@OnlyIn(Dist.CLIENT)
public final class PlayerModelPartSync {

    /**
     * Checked once, when the class loads. Only the catch blocks below change it afterwards, and
     * they only ever set it to false.
     */
    private static boolean enabled = ModList.get().isLoaded(JarIntegrity.getString(854));

    private PlayerModelPartSync() {}

    public static float[] getPartRotations(ModelPart part) {
        if (!enabled) return null;

        try {
            return ModelBendHelper.getBendParams(part);
        } catch (RuntimeException | LinkageError e) {
            enabled = false;
            VoidCenturyMod.LOGGER.warn(JarIntegrity.getString(852), e.toString());
            return null;
        }
    }

    public static void syncPlayerModelParts(Event event, ModelPart recipient, ModelPart robeHeadSrc,
                                            ModelPart robeBodySrc, ModelPart recipientBodySrc, ModelPart recipientHeadSrc) {
        if (!enabled || !(event instanceof RenderLivingEvent<?, ?> livingEvent)) return;

        LivingEntityRenderer<?, ?> renderer = livingEvent.getRenderer();
        // Only renderers whose model is a PlayerModel are handled; other living entities are
        // skipped without touching the flag.
        if (!(renderer.m_7200_() instanceof PlayerModel<?> playerModel)) return;

        try {
            // Five model fields pair in order with the five parameters, and only this first call
            // passes true. If a later call throws, the parts already bent stay bent.
            ModelBendHelper.applyBend(playerModel.f_102810_, recipient, true);
            ModelBendHelper.applyBend(playerModel.f_102811_, robeHeadSrc, false);
            ModelBendHelper.applyBend(playerModel.f_102812_, robeBodySrc, false);
            ModelBendHelper.applyBend(playerModel.f_102813_, recipientBodySrc, false);
            ModelBendHelper.applyBend(playerModel.f_102814_, recipientHeadSrc, false);
        } catch (RuntimeException | LinkageError e) {
            enabled = false;
            VoidCenturyMod.LOGGER.warn(JarIntegrity.getString(853), e.toString());
        }
    }
}
