// Stand-in for net.mcreator.minepiece.entity.SanjiOnigashimaEntity (written from the mod's callers).
package net.mcreator.minepiece.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** The host mod's Sanji at Onigashima mob, a GeckoLib animatable; it names the texture it is drawn with. */
public class SanjiOnigashimaEntity extends TexturedGeoMonster {
    public SanjiOnigashimaEntity(EntityType<? extends SanjiOnigashimaEntity> type, Level world) {
        super(type, world);
    }
}
