/*
 * Adjusts two answers of FruitTechniqueRouting. ownsWholeFruit can only be turned from true to
 * false. gomuRoutedToUs can be refused before its body runs. Both depend on whether ClientInit
 * enables the route, and the second also depends on ConfigGate.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.mcreator.voidcentury.misc.ClientInit;
import net.mcreator.voidcentury.misc.ConfigGate;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "net.mcreator.minepieceallblue.FruitTechniqueRouting", remap = false)
public class AllBlueGomuRouteMixin {

    /** Route coupee : un porteur de Gomu Gomu n'est pas considere comme possedant le fruit entier. */
    @Inject(method = "ownsWholeFruit", at = @At("RETURN"), cancellable = true, remap = false, require = 0)
    private static void voidcentury$wholeFruit(Entity entity, @Coerce Object document, ItemStack stack,
            CallbackInfoReturnable<Boolean> cir) {
        // A false result is left alone, so this hook never grants ownership. The document
        // parameter is taken as Object through @Coerce and is not read.
        if (cir.getReturnValueZ() && !ClientInit.isRouteEnabled() && PlayerSkillHelper.hasGomuFruit(entity))
            cir.setReturnValue(false);
    }

    /** Refuse le routage : type 3 quand la route est coupee, ou technique 23 (hors type 3) quand le gate est actif. */
    @Inject(method = "gomuRoutedToUs", at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private static void voidcentury$route(Entity entity, int fruitTechniqueNum, int fruitTechniqueType,
            CallbackInfoReturnable<Boolean> cir) {
        if (fruitTechniqueType == 3 && !ClientInit.isRouteEnabled()) {
            cir.setReturnValue(false);
            return;
        }
        // Example: technique 23 of type 1 with the gate on is refused, while technique 23 of type
        // 3 with the route on reaches the original body.
        if (fruitTechniqueNum == 23 && fruitTechniqueType != 3 && ConfigGate.isModLoaded())
            cir.setReturnValue(false);
    }
}
