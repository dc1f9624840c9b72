package net.mcreator.voidcentury.ability;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.ModList;

/**
 * Guarded bridge to BendyLib's cuboid mutator API.
 *
 * Every BendyLib type is confined to {@link BendyCuboids}, which is only reached when BendyLib
 * is loaded. A {@link RuntimeException} / {@link LinkageError} from the bridge disables bending
 * for the session instead of breaking rendering.
 */
@OnlyIn(Dist.CLIENT)
public final class BendyCompat {

    /**
     * Mutable on purpose: the first bridge failure turns bending off for the rest of the session.
     */
    private static boolean bendyAvailable = ModList.get().isLoaded("bendylib");

    private BendyCompat() {
    }

    /** Client-side hook target; disables itself for the session if the bridge throws. */
    public static void applyBendToPlayerModel(Event event, ModelPart body, ModelPart rightArm, ModelPart leftArm, ModelPart rightLeg,
            ModelPart leftLeg) {
        // Only acts on renderers whose model is a PlayerModel; any other event or model is
        // ignored.
        if (!bendyAvailable || !(event instanceof RenderLivingEvent rle) || !(rle.getRenderer().m_7200_() instanceof PlayerModel pm))
            return;
        try {
            // Only the body bends downward; the limbs use the upward direction.
            BendyCuboids.applyBend(pm.f_102810_, body, true);
            BendyCuboids.applyBend(pm.f_102811_, rightArm, false);
            BendyCuboids.applyBend(pm.f_102812_, leftArm, false);
            BendyCuboids.applyBend(pm.f_102813_, rightLeg, false);
            BendyCuboids.applyBend(pm.f_102814_, leftLeg, false);
        } catch (RuntimeException | LinkageError e) {
            // LinkageError is caught too, because a mismatched BendyLib surfaces as missing
            // classes or methods at call time.
            bendyAvailable = false;
            VoidCenturyMod.LOGGER.warn("[gear5] dobra no modelo do Hak desligada: {}", e.toString());
        }
    }

    /**
     * Returns the bend of the player part's first cuboid as {@code [axis, angle]} (radians), or
     * {@code null} if it isn't bent.
     */
    public static float[] getBendAngles(ModelPart part) {
        if (!bendyAvailable)
            return null;
        try {
            return BendyCuboids.getBendAngles(part);
        } catch (RuntimeException | LinkageError e) {
            bendyAvailable = false;
            VoidCenturyMod.LOGGER.warn("[gear5] dobra da roupa desligada: {}", e.toString());
            // Null here means "not bent", so callers fall back to normal rendering.
            return null;
        }
    }
}
