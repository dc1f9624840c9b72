// Stand-in for net.mcreator.minepiece.client.renderer.ZoroOnigashimaRenderer (the host's GeckoLib renderer; written from the mod's callers): its model, with the host's armour layer (nothing is drawn).
package net.mcreator.minepiece.client.renderer;

import net.mcreator.minepiece.GenericArmorLayer;
import net.mcreator.minepiece.entity.ZoroOnigashimaEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import software.bernie.geckolib.renderer.DynamicGeoEntityRenderer;

public class ZoroOnigashimaRenderer extends DynamicGeoEntityRenderer<ZoroOnigashimaEntity> {
    public ZoroOnigashimaRenderer(EntityRendererProvider.Context context) {
        super(context, new HostModel<>("zoro_onigashima"));
        addRenderLayer(new GenericArmorLayer<>(this));
    }
}
