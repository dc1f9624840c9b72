// Stand-in for net.minecraft.world.entity.npc.AbstractVillager: the base of villagers and wandering traders (plain: an ageable mob).
package net.minecraft.world.entity.npc;

import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * No trades, offers or inventory here, unlike Minecraft.
 */
public abstract class AbstractVillager extends AgeableMob {
    protected AbstractVillager(EntityType<? extends AbstractVillager> type, Level level) {
        super(type, level);
    }
}
