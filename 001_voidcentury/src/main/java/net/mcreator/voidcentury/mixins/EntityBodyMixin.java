/*
 * Hooks two Entity methods to support player body parts. After the id setter returns, part ids are
 * reassigned from the player's new id. The collision check is answered false when the other entity
 * is one of this entity's parts.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.voidcentury.misc.PlayerHitboxHelper;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.entity.PartEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Player body hitboxes as Forge part entities. Re-number the parts whenever a
 * player's id changes, and never let an entity collide with its own body parts.
 */
@Mixin(value = Entity.class, remap = false)
public class EntityBodyMixin {

    /**
     * Runs at RETURN so the player's own id is already set when the parts are renumbered.
     */
    @Inject(method = "m_20234_(I)V", at = @At("RETURN"), remap = false, require = 0)
    private void voidcentury$renumber(int id, CallbackInfo ci) {
        // Non-player entities, and players whose getParts() returns null, are left alone.
        if ((Object) this instanceof Player player) {
            PartEntity<?>[] parts = player.getParts();
            if (parts != null) {
                PlayerHitboxHelper.assignPartIds(parts, id);
            }
        }
    }

    @Inject(method = "m_7337_(Lnet/minecraft/world/entity/Entity;)Z", at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private void voidcentury$ownBody(Entity other, CallbackInfoReturnable<Boolean> cir) {
        // Returning false at HEAD cancels vanilla's check for own parts; other pairs fall through
        // to it.
        if (net.mcreator.voidcentury.misc.PlayerHitboxHelper.isPartOf((Entity) (Object) this, other)) cir.setReturnValue(false);
    }
}
