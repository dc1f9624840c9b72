/*
 * Optional bridge to another mod's bend data through BendHelper, enabled only when ModList reports
 * that mod loaded. Both methods return early once available is false, and any RuntimeException or
 * LinkageError from BendHelper clears the flag after a single warning, so a failing bridge is not
 * retried on every frame.
 */
package net.mcreator.voidcentury.support;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.ModList;

@OnlyIn(Dist.CLIENT)
public final class PlayerPoseCompat {
	/**
	 * Not final, because the catch blocks switch it off.
	 */
	private static boolean available = ModList.get().isLoaded(StringDecoder.lookup(355));

	private PlayerPoseCompat() {
	}

	public static float[] getPartPose(ModelPart part) {
		if (!available)
			return null;
		try {
			return BendHelper.getBendParams(part);
		} catch (RuntimeException | LinkageError e) {
			available = false;
			VoidCenturyMod.LOGGER.warn(StringDecoder.lookup(353), e.toString());
			return null;
		}
	}

	public static void applyPartPoses(Event event, ModelPart body, ModelPart rightArm, ModelPart leftArm, ModelPart rightLeg,
			ModelPart leftLeg) {
		// Only living-render events whose model is a PlayerModel are handled; others are ignored,
		// and the body part is passed with true while the four limbs are passed with false.
		if (!available || !(event instanceof RenderLivingEvent<?, ?> render)
				|| !(render.getRenderer().m_7200_() instanceof PlayerModel<?> model))
			return;
		try {
			BendHelper.applyBend(model.f_102810_, body, true);
			BendHelper.applyBend(model.f_102811_, rightArm, false);
			BendHelper.applyBend(model.f_102812_, leftArm, false);
			BendHelper.applyBend(model.f_102813_, rightLeg, false);
			BendHelper.applyBend(model.f_102814_, leftLeg, false);
		} catch (RuntimeException | LinkageError e) {
			available = false;
			VoidCenturyMod.LOGGER.warn(StringDecoder.lookup(354), e.toString());
		}
	}
}
