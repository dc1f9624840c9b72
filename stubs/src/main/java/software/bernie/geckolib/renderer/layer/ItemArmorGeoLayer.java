// Stand-in for software.bernie.geckolib.renderer.layer.ItemArmorGeoLayer (GeckoLib, written from the mod's callers): a layer drawing the worn armour on the bones its hooks name (nothing is drawn here).
package software.bernie.geckolib.renderer.layer;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.renderer.GeoRenderer;

public class ItemArmorGeoLayer<T extends LivingEntity & GeoAnimatable> extends GeoRenderLayer<T> {
    public ItemArmorGeoLayer(GeoRenderer<T> renderer) {
        super(renderer);
    }

    /** The armour stack drawn on the bone; none by default. */
    protected ItemStack getArmorItemForBone(GeoBone bone, T animatable) {
        // GeckoLib also returns null here by default, so only a subclass decides which stack a
        // bone shows.
        return null;
    }

    /** The slot the bone's armour comes from; none by default. */
    protected EquipmentSlot getEquipmentSlotForBone(GeoBone bone, ItemStack stack, T animatable) {
        // Always null in this stub, unlike GeckoLib, which looks for the armour slot holding this
        // stack and falls back to the chest slot.
        return null;
    }

    /** The vanilla model part whose armour piece is drawn on the bone; none by default. */
    protected ModelPart getModelPartForBone(GeoBone bone, EquipmentSlot slot, ItemStack stack, T animatable, HumanoidModel<?> baseModel) {
        // Always null in this stub, unlike GeckoLib, which by default gives the base model's body
        // part.
        return null;
    }
}
