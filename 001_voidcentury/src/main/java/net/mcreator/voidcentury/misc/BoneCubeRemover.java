package net.mcreator.voidcentury.misc;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import software.bernie.geckolib.cache.GeckoLibCache;
import software.bernie.geckolib.cache.object.BakedGeoModel;

/**
 * Removes every 4 x 8 x 0.6 cube from one bone of a GeckoLib model, working
 * on GeckoLib's baked model rather than the model file.
 */
@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT)
public final class BoneCubeRemover {

	private static final ResourceLocation MODEL_LOCATION = new ResourceLocation(
			StringTable.getString(262),
			StringTable.getString(1365));

	private static BakedGeoModel cleanedModel;

	private BoneCubeRemover() {
	}

	/**
	 * The cached baked model is compared by identity every tick, so a rebuilt
	 * instance is cleaned again.
	 */
	@SubscribeEvent
	public static void onTick(TickEvent.ClientTickEvent event) {
		// Only the END phase runs, so the check happens once per tick.
		if (event.phase != TickEvent.Phase.END)
			return;

		BakedGeoModel current = GeckoLibCache.getBakedModels().get(MODEL_LOCATION);
		if (current == null || current == cleanedModel)
			return;
		// Recorded before cleaning, so a model lacking the bone is not searched again until a new
		// instance appears.
		cleanedModel = current;

		current.getBone(StringTable.getString(68)).ifPresent(root -> root.getCubes()
				.removeIf(cube -> Math.abs(cube.size().f_82479_ - 4.0) < 0.01
						&& Math.abs(cube.size().f_82480_ - 8.0) < 0.01
						&& Math.abs(cube.size().f_82481_ - 0.6) < 0.01));
	}
}
