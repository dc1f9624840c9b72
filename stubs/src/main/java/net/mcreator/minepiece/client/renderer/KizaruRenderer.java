// Stand-in for net.mcreator.minepiece.client.renderer.KizaruRenderer (the host's GeckoLib renderer; written from the mod's callers): its model, with the host's armour layer (nothing is drawn).
package net.mcreator.minepiece.client.renderer;

import net.mcreator.minepiece.GenericArmorLayer;
import net.mcreator.minepiece.entity.KizaruEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import software.bernie.geckolib.renderer.DynamicGeoEntityRenderer;

public class KizaruRenderer extends DynamicGeoEntityRenderer<KizaruEntity> {
    public KizaruRenderer(EntityRendererProvider.Context context) {
        super(context, new HostModel<>("kizaru"));
        addRenderLayer(new GenericArmorLayer<>(this));
    }
}
