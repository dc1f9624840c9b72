// Stand-in for software.bernie.geckolib.renderer.GeoArmorRenderer (GeckoLib, written from the mod's callers): an armor renderer that knows the entity and slot it draws for.
package software.bernie.geckolib.renderer;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;

public class GeoArmorRenderer<T> {
    protected Entity currentEntity;
    protected EquipmentSlot currentSlot;

    /** The entity wearing the armor being drawn now, or null between draws. */
    public Entity getCurrentEntity() {
        // Nothing in this stub assigns currentEntity or currentSlot, so both getters give null
        // unless a subclass sets them; GeckoLib fills them in prepForRender before each draw.
        return currentEntity;
    }

    /** The slot of the armor piece being drawn now, or null between draws. */
    public EquipmentSlot getCurrentSlot() {
        return currentSlot;
    }
}
