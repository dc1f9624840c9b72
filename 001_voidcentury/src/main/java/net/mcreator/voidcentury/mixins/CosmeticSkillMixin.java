/*
 * Makes the Kleiders render procedures read the main-skill value from ClientValueCache instead of
 * the PlayerSkill1 field. A HEAD hook records the entity passed to execute, and a redirect on each
 * read of the field looks that entity up in the cache by m_19879_.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.minepiece.network.MinepieceModVariables;
import net.mcreator.minepiece.procedures.KleidersRenderEventCharacterProcedure;
import net.mcreator.minepiece.procedures.KleidersRenderEventProcedure;
import net.mcreator.voidcentury.misc.ClientValueCache;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.eventbus.api.Event;

import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * The hooked field is a primitive read, so it does not carry the entity.
 * We grab the entity from the HEAD of execute() and serve the main-skill
 * value through ClientValueCache instead of the field.
 */
@Mixin(value = {KleidersRenderEventProcedure.class, KleidersRenderEventCharacterProcedure.class}, remap = false)
public class CosmeticSkillMixin {

    // Shared descriptor for both injections, matching execute in both target classes.
    private static final String EXECUTE = "execute(Lnet/minecraftforge/eventbus/api/Event;Lnet/minecraft/world/entity/Entity;)V";

    // A single static slot shared by both target classes; it keeps the last entity after execute
    // ends and is overwritten by the next call.
    @Unique
    private static Entity voidcentury$drawing;

    @Inject(method = EXECUTE, at = @At("HEAD"), remap = false, require = 0)
    private static void voidcentury$remember(Event event, Entity entity, CallbackInfo ci) {
        voidcentury$drawing = entity;
    }

    // Replaces every GETFIELD of PlayerSkill1 inside execute, passing the vars object the original
    // read would have used.
    @Redirect(method = EXECUTE,
            at = @At(value = "FIELD", opcode = Opcodes.GETFIELD,
                    target = "Lnet/mcreator/minepiece/network/MinepieceModVariables$PlayerVariables;PlayerSkill1:D"),
            remap = false, require = 0)
    private static double voidcentury$mainSkill(MinepieceModVariables.PlayerVariables vars) {
        Entity entity = voidcentury$drawing;
        // When no entity has been recorded, the field value is used; otherwise the field value is
        // passed to the cache alongside the entity's id.
        return entity == null ? vars.PlayerSkill1
                : ClientValueCache.getValue(entity.m_19879_(), vars.PlayerSkill1);
    }
}
