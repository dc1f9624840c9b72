// Stand-in for net.mcreator.minepiece.entity.KizaruEntity (written from the mod's callers).
package net.mcreator.minepiece.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** The host mod's Kizaru mob, a GeckoLib animatable; it names the texture it is drawn with. */
public class KizaruEntity extends TexturedGeoMonster {
    public KizaruEntity(EntityType<? extends KizaruEntity> type, Level world) {
        super(type, world);
    }
}
