/*
 * Forces the arm entity's model texture to the fixed WHITE texture when a config option matches
 * and the arm's owner is a player for whom ArmLayerHook.isGear5 holds. The hook runs after the
 * original texture lookup and leaves its result alone in every other case.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.minepiece.entity.EntityGomuArmEntity;
import net.mcreator.minepiece.entity.model.EntityGomuArmModel;
import net.mcreator.voidcentury.misc.ArmLayerHook;
import net.mcreator.voidcentury.misc.ConfigGate;
import net.mcreator.voidcentury.misc.StringTable;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = EntityGomuArmModel.class, remap = false)
public abstract class GomuArmGear5Mixin {

    private static final ResourceLocation WHITE = new ResourceLocation(StringTable.getString(72), StringTable.getString(6293));

    /**
     * Shadow of the model's own private owner lookup; the call is bound to the target class's
     * method, so this body is never run.
     */
    @Shadow
    private Entity getOwner(EntityGomuArmEntity entity) {
        throw new AssertionError();
    }

    @Inject(method = "getTextureResource(Lnet/mcreator/minepiece/entity/EntityGomuArmEntity;)Lnet/minecraft/resources/ResourceLocation;", at = @At("RETURN"), cancellable = true, remap = false, require = 0)
    private void voidcentury$gear5White(EntityGomuArmEntity entity, CallbackInfoReturnable<ResourceLocation> callback) {
        // The config gate comes first, so the owner lookup is skipped entirely when the option
        // does not match.
        if (!ConfigGate.matchesVoidCentury(ConfigGate.secondaryOption)) {
            return;
        }
        if (getOwner(entity) instanceof Player player && ArmLayerHook.isGear5(player)) {
            callback.setReturnValue(WHITE);
        }
    }
}
