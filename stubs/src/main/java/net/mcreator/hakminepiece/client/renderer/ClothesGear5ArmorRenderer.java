// Stand-in for net.mcreator.hakminepiece.client.renderer.ClothesGear5ArmorRenderer (written from the mod's callers): the host's GeckoLib renderer of its Gear 5 clothes.
package net.mcreator.hakminepiece.client.renderer;

import net.mcreator.hakminepiece.item.ClothesGear5Item;
import software.bernie.geckolib.renderer.GeoArmorRenderer;

public class ClothesGear5ArmorRenderer extends GeoArmorRenderer<ClothesGear5Item> {
}
