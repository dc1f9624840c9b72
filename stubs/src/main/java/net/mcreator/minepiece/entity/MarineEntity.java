// Stand-in for net.mcreator.minepiece.entity.MarineEntity (written from the mod's callers).
package net.mcreator.minepiece.entity;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** The host mod's marine NPC. */
public class MarineEntity extends PathfinderMob {
    public MarineEntity(EntityType<? extends MarineEntity> type, Level world) {
        super(type, world);
    }

    private String texture = "default";

    /** The texture name. */
    public String getTexture() {
        return texture;
    }

    /** Sets the texture name. */
    public void setTexture(String texture) {
        this.texture = texture;
    }
}
