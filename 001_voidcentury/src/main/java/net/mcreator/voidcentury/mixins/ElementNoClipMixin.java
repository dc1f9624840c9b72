package net.mcreator.voidcentury.mixins;

import net.mcreator.voidcentury.misc.KnockbackGuard;
import net.minecraft.world.entity.player.Player;

import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * For cloaked players, CloakManager re-applies no-clip right after the
 * player's tick writes f_19794_.
 */
@Mixin(value = Player.class, remap = false)
public abstract class ElementNoClipMixin {

    /** Right after the first write to f_19794_ in m_8119_. */
    @Inject(method = "m_8119_", at = @At(value = "FIELD", target = "Lnet/minecraft/world/entity/player/Player;f_19794_:Z", opcode = Opcodes.PUTFIELD, ordinal = 0, shift = At.Shift.AFTER), remap = false, require = 0)
    private void voidcentury$elementNoClip(CallbackInfo ci) {
        // The double cast is needed because the mixin class is not a Player subtype at compile
        // time.
        Player self = (Player) (Object) this;
        // This runs after the tick's first write to f_19794_, so that write does not undo
        // applyNoClip. With ordinal = 0, any later write in m_8119_ is not followed by this hook.
        if (KnockbackGuard.isCloaked(self)) KnockbackGuard.applyNoClip(self);
    }
}
