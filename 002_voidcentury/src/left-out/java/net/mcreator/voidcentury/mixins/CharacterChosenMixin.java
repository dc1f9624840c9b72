/*
 * Runs before the character-selection procedure for ServerPlayer entities: it strips gear first,
 * then either announces the "joyboy" id while a JoyBoy transform is in progress, or deactivates
 * JoyBoy and announces the id tied to the player's current skill. Other entities pass through
 * untouched, and nothing here cancels, so the original procedure always runs afterward.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.minepiece.procedures.SelectedProcedure;
import net.mcreator.voidcentury.ability.HakiLevelManager;
import net.mcreator.voidcentury.ability.PlayerSkills;
import net.mcreator.voidcentury.ability.RocksGear;
import net.mcreator.voidcentury.feature.character.JoyBoy;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = SelectedProcedure.class, remap = false)
public class CharacterChosenMixin
{
    @Inject(method = "execute", at = @At("HEAD"), remap = false)
    private static void voidcentury$dropJoyBoy(LevelAccessor world, Entity entity,
                                               CallbackInfo callbackInfo)
    {
        if (!(entity instanceof ServerPlayer player)) return;
        RocksGear.stripGear((Entity) player);
        // Returning here leaves the JoyBoy state in place, so deactivate is reached only when no
        // transform is in progress.
        if (JoyBoy.isInTransform())
        {
            voice(player, HakiLevelManager.getAnnouncementId("joyboy"));
            return;
        }
        JoyBoy.deactivate(player);
        voice(player, HakiLevelManager.getAnnouncementId(PlayerSkills.getSkill((Entity) player)));
    }

    private static void voice(ServerPlayer player, int skill)
    {
        // A negative id makes voice do nothing, so only ids of zero or more reach announce.
        if (skill < 0) return;
        HakiLevelManager.announce(player, skill);
    }
}
