/*
 * Overrides SkillzManager.isGear5 at its start. For a non-null entity it removes one
 * persistent-data tag and returns false, so YouPiece never sees that entity in Gear 5. A null
 * entity falls through to the original method.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.voidcentury.misc.StringTable;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/*
 * Makes YouPiece's Gear 5 check always answer false for non-null entities.
 */
@Pseudo
@Mixin(targets = "com.youpiece.skillz.skills.SkillzManager", remap = false)
public class YouPieceGear5StateMixin {

    @Inject(method = "isGear5(Lnet/minecraft/world/entity/LivingEntity;)Z",
            at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private static void voidcentury$ours(LivingEntity entity, CallbackInfoReturnable<Boolean> cir) {
        // Returning without cancelling lets YouPiece's own isGear5 handle null.
        if (entity == null) return;
        // Clear the persistent-data tag before answering.
        entity.getPersistentData().m_128473_(StringTable.getString(6314));
        cir.setReturnValue(false);
    }
}
