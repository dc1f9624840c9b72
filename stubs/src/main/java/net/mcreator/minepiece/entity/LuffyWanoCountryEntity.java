// Stand-in for net.mcreator.minepiece.entity.LuffyWanoCountryEntity (written from the mod's callers).
package net.mcreator.minepiece.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** The host mod's Luffy in the Wano Country mob, a GeckoLib animatable; it names the texture it is drawn with. */
public class LuffyWanoCountryEntity extends TexturedGeoMonster {
    public LuffyWanoCountryEntity(EntityType<? extends LuffyWanoCountryEntity> type, Level world) {
        super(type, world);
    }
}
