// Stand-in for net.minecraft.world.entity.vehicle.Boat (written from the mod's callers): forward input and water status are kept; no movement simulation.
package net.minecraft.world.entity.vehicle;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Boat extends Entity {
    public enum Status {
        IN_WATER, UNDER_WATER, UNDER_FLOWING_WATER, ON_LAND, IN_AIR
    }

    /** Forward key held. */
    private boolean f_38275_;
    private Status f_38279_ = Status.IN_AIR;

    public Boat(EntityType<? extends Boat> type, Level level) {
        super(type, level);
    }

    /** Applies the paddling input to the motion (controlBoat); the stand-in adds none. */
    private void m_38396_() {
    }

    /** The boat woods (each names its model layer and texture). */
    public enum Type {
        /**
         * Only OAK exists here, with no planks block or name, unlike Minecraft's full list of
         * woods.
         */
        OAK
    }
}
