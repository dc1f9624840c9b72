/*
 * Checks once, when the class loads, whether Pehkui is present, and only then routes calls into
 * ScaleApplier, so Pehkui types are used only inside that nested class. The Runnable from
 * applyScale must be run afterwards to put back whatever scales it cleared.
 */
package net.mcreator.voidcentury.misc;

import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.fml.ModList;

import virtuoel.pehkui.api.ScaleData;
import virtuoel.pehkui.api.ScaleType;
import virtuoel.pehkui.api.ScaleTypes;

/**
 * Optional Pehkui integration: resets any active Pehkui scale on the client player and
 * returns a Runnable that restores it. No-op when Pehkui isn't installed.
 */
@OnlyIn(Dist.CLIENT)
final class PehkuiScaling {
	private static final boolean PEHKUI_LOADED = ModList.get().isLoaded(StringTable.getString(1848));

	private PehkuiScaling() {
	}

	static Runnable applyScale(LocalPlayer player) {
		return PEHKUI_LOADED ? ScaleApplier.applyScale(player) : () -> {
		};
	}

	static final class ScaleApplier {
		private ScaleApplier() {
		}

		private static final ScaleType[] SCALE_TYPES = {
				ScaleTypes.BASE, ScaleTypes.WIDTH, ScaleTypes.HEIGHT,
				ScaleTypes.MODEL_WIDTH, ScaleTypes.MODEL_HEIGHT,
				ScaleTypes.HITBOX_WIDTH, ScaleTypes.HITBOX_HEIGHT
		};

		static Runnable applyScale(LocalPlayer player) {
			// One slot per scale type; a slot stays null when that type's target, base and
			// previous base all equal 1 and it was left untouched.
			ScaleData[] originalData = new ScaleData[SCALE_TYPES.length];
			boolean modified = false;
			for (int i = 0; i < SCALE_TYPES.length; i++) {
				ScaleData data = SCALE_TYPES[i].getScaleData(player);
				if (data.getTargetScale() != 1.0F || data.getBaseScale() != 1.0F || data.getPrevBaseScale() != 1.0F) {
					// Copies the live values into a fresh ScaleData before overwriting the live
					// data from a newly built one, so the restorer still has the old values.
					originalData[i] = scaleDataOf(SCALE_TYPES[i]).fromScale(data, false);
					data.fromScale(scaleDataOf(SCALE_TYPES[i]), true);
					modified = true;
				}
			}
			if (modified) {
				// Dimensions are refreshed after the reset and again after restoring, so the
				// player's size follows each change.
				player.m_6210_();
				return () -> {
					for (int i = 0; i < SCALE_TYPES.length; i++)
						if (originalData[i] != null)
							SCALE_TYPES[i].getScaleData(player).fromScale(originalData[i], true);
					player.m_6210_();
				};
			}
			// Nothing was changed, so the restorer has nothing to undo and skips the dimension
			// refresh.
			return () -> {
			};
		}

		private static ScaleData scaleDataOf(ScaleType type) {
			return ScaleData.Builder.create().type(type).build();
		}
	}
}
