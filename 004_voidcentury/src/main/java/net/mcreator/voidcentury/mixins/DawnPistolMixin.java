/*
 * Before GomuGomunoPistolProcedure.execute runs, multiplies a number kept in the player's
 * persistent data by DAWN, so the procedure reads the boosted value. Only server players with
 * GomuGomu haki active and no CombatHelper hold active are affected; every other caller sees the
 * stored value as is.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.minepiece.procedures.GomuGomunoPistolProcedure;
import net.mcreator.voidcentury.feature.fruit.GomuGomu;
import net.mcreator.voidcentury.support.CombatHelper;
import net.mcreator.voidcentury.support.StringDecoder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Scales the stored pistol value by {@link #DAWN} before the pistol procedure runs. */
@Mixin(value = GomuGomunoPistolProcedure.class, remap = false)
public class DawnPistolMixin {

    private static final double DAWN = 1.8d;

    @Inject(method = "execute", at = @At("HEAD"), remap = false)
    private static void voidcentury$dawnPistol(LevelAccessor world, double x, double y, double z,
                                               Entity entity, CallbackInfo ci) {
        // The guards run in order and each returns without touching the tag, so a failed guard
        // leaves the value unchanged.
        if (!(entity instanceof ServerPlayer player)) return;
        if (!GomuGomu.isHakiActive(player)) return;
        if (CombatHelper.isHoldActive(player)) return;
        CompoundTag tag = player.getPersistentData();
        // Reads and writes the same decoded key; for example, 10.0 becomes 18.0. Each qualifying
        // call multiplies whatever is stored at that moment.
        tag.m_128347_(StringDecoder.lookup(1139), tag.m_128459_(StringDecoder.lookup(1139)) * DAWN);
    }
}
