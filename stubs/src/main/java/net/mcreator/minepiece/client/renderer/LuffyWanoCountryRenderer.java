// Stand-in for net.mcreator.minepiece.client.renderer.LuffyWanoCountryRenderer (the host's GeckoLib renderer; written from the mod's callers): its model, with the host's armour layer (nothing is drawn).
package net.mcreator.minepiece.client.renderer;

import net.mcreator.minepiece.GenericArmorLayer;
import net.mcreator.minepiece.entity.LuffyWanoCountryEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import software.bernie.geckolib.renderer.DynamicGeoEntityRenderer;

public class LuffyWanoCountryRenderer extends DynamicGeoEntityRenderer<LuffyWanoCountryEntity> {
    public LuffyWanoCountryRenderer(EntityRendererProvider.Context context) {
        super(context, new net.mcreator.minepiece.entity.model.LuffyWanoCountryModel());
        addRenderLayer(new GenericArmorLayer<>(this));
    }
}
