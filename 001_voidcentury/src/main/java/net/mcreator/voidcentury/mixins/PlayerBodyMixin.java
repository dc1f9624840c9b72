/*
 * Gives each Player hitbox parts from PlayerHitboxHelper, built when the constructor finishes. The
 * player's id is then reset to the start of a freshly reserved block of ids.
 */
package net.mcreator.voidcentury.mixins;

import java.util.concurrent.atomic.AtomicInteger;

import net.mcreator.voidcentury.misc.PlayerHitboxHelper;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.entity.PartEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = Player.class, remap = false)
public abstract class PlayerBodyMixin {

    @Unique
    private PartEntity<?>[] voidcentury$parts;

    @Inject(method = "<init>", at = @At("RETURN"), remap = false)
    private void voidcentury$body(CallbackInfo info) {
        Player self = (Player) (Object) this;
        this.voidcentury$parts = PlayerHitboxHelper.createHitboxParts(self);
        // Reserve a block of entity ids: one for the player and one per hitbox part
        AtomicInteger next = EntityCounterAccessor.voidcentury$counter();
        // getAndAdd returns the old counter. At 100 with 3 parts, the counter becomes 104 and base
        // is 101, so ids 101 to 104 are set aside.
        int base = next.getAndAdd(PlayerHitboxHelper.getPartCount() + 1) + 1;
        self.m_20234_(base);
    }

    /**
     * These public methods are merged into Player. The player reports itself as multipart exactly
     * when the helper returned a non-null array.
     */
    public boolean isMultipartEntity() {
        return this.voidcentury$parts != null;
    }

    public PartEntity<?>[] getParts() {
        return this.voidcentury$parts;
    }
}
