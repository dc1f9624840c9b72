// Stand-in for net.mcreator.minepiece.procedures.FlyActiveProcedure (the host mod's fly-effect procedure; written from 001 GearFlightEvents).
package net.mcreator.minepiece.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class FlyActiveProcedure {
    /** The host mod's flight step for an entity under its fly effect; the stand-in moves no one. */
    public static void execute(LevelAccessor world, Entity entity) {
    }
}
