/*
 * Gates the SkillCerberusHoundProcedure for non-player casters: when ClientInit does not allow
 * Cerberus, the procedure is cancelled before it starts. Players and a null entity always pass
 * through unchanged.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.voidcentury.misc.ClientInit;
import net.mcreator.voidcentury.misc.StringTable;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "net.mcreator.minepieceallblue.procedures.SkillCerberusHoundProcedure", remap = false)
public class AllBlueCerberusMixin {

    /** Pour les non-joueurs, quand Cerberus n'est pas permis : remet les deux valeurs a 0 et annule le sort. */
    @Inject(method = "execute", at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private static void voidcentury$ourCerberus(LevelAccessor world, Entity entity, CallbackInfo ci) {
        if (entity == null || entity instanceof Player)
            return;
        if (!ClientInit.isCerberusAllowed()) {
            // Both persistent values are written as 0.0 before the cancel, so the caster's stored
            // state is cleared even though the skill body never runs.
            entity.getPersistentData().m_128347_(StringTable.getString(1276), 0.0);
            entity.getPersistentData().m_128347_(StringTable.getString(2070), 0.0);
            ci.cancel();
        }
    }
}
