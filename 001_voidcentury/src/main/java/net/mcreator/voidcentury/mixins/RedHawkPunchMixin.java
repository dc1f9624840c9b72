/*
 * Wraps every RangeAttackProcedure.execute call inside AttackStrongPunchProcedure.execute. Before
 * the range attack runs, a stored persistent-data value is scaled by GomuGomu's range multiplier.
 * The original call then proceeds with the same arguments.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.minepiece.procedures.AttackStrongPunchProcedure;
import net.mcreator.minepiece.procedures.RangeAttackProcedure;
import net.mcreator.voidcentury.feature.fruit.GomuGomu;
import net.mcreator.voidcentury.misc.StringTable;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(value = AttackStrongPunchProcedure.class, remap = false)
public class RedHawkPunchMixin {

    @Redirect(method = "execute", require = 0, at = @At(value = "INVOKE", target = "Lnet/mcreator/minepiece/procedures/RangeAttackProcedure;execute(Lnet/minecraft/world/level/LevelAccessor;DDDLnet/minecraft/world/entity/Entity;)V"), remap = false)
    private static void voidcentury$redHawk(LevelAccessor world, double x, double y, double z, Entity entity) {
        double multiplier = GomuGomu.getRangeMultiplier(entity);
        if (multiplier != 1.0) {
            // The value is read through m_128459_ and written back through m_128347_ under the
            // same key. A stored 5.0 with multiplier 1.5 becomes 7.5 before the attack runs; a
            // multiplier of exactly 1.0 skips the write.
            String rangeKey = StringTable.getString(2064);
            entity.getPersistentData().m_128347_(rangeKey, entity.getPersistentData().m_128459_(rangeKey) * multiplier);
        }
        RangeAttackProcedure.execute(world, x, y, z, entity);
    }
}
