// Stand-in for net.mcreator.minepiece.procedures.SetRaiderProcedure (a class the mod's mixins target; bare).
package net.mcreator.minepiece.procedures;

public class SetRaiderProcedure {
    /** The entities marked as raiders, in order (the stand-in keeps them so runs can read them back). */
    public static final java.util.List<net.minecraft.world.entity.Entity> RAIDERS = new java.util.ArrayList<>();

    public static void execute(net.minecraft.world.level.LevelAccessor world, net.minecraft.world.entity.Entity entity) {
        if (entity != null) RAIDERS.add(entity);
    }
}
