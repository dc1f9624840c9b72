// Stand-in for software.bernie.geckolib.model.data.EntityModelData (GeckoLib, written from the mod's callers): an entity's pose data for one frame.
package software.bernie.geckolib.model.data;

public record EntityModelData(boolean isSitting, boolean isChild, float netHeadYaw, float headPitch) {
}
