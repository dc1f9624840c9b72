// Stand-in for net.mcreator.minepiece.entity.MarcoEntity (written from the mod's callers).
package net.mcreator.minepiece.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

/** The host mod's Marco, a mob with a bird form (its FORM attribute). */
public class MarcoEntity extends Monster {
    public MarcoEntity(EntityType<? extends MarcoEntity> type, Level world) {
        super(type, world);
    }

    /** Marco has the host's FORM attribute (its default: 0). */
    @Override
    protected net.minecraft.world.entity.ai.attributes.AttributeSupplier.Builder defaultAttributes() {
        return super.defaultAttributes().add(net.mcreator.minepiece.init.MinepieceModAttributes.FORM.get());
    }
}
