/*
 * Adjusts YouPiece's client key handling in SkillzClientMod. Its gum-gum fruit checks on the
 * start, change and rename paths are replaced with this mod's technique and gear checks. Every
 * Gear 4 page check in the listed methods becomes a gum-gum-active plus devil-ability test. Three
 * technique-state queries report nothing active unless the player is in the special gear. Client
 * cooldown prediction and the remaining-ticks display are neutralised, so only the server's
 * cooldown applies.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.voidcentury.feature.fruit.GomuGomu;
import net.mcreator.voidcentury.misc.GearFlightEvents;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.mcreator.voidcentury.misc.TechniqueHelper;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

// ===== Input routing =====
/*
 * Routes YouPiece's start, change and rename key handling through
 * our own checks by redirecting the gates YouPiece uses.
 */
@Pseudo
@Mixin(targets = "com.youpiece.skillz.client.SkillzClientMod", remap = false)
public class YouPieceStartKeyMixin {

    /**
     * Start handling proceeds only for a player in the special gear who is also a technique user.
     */
    @Redirect(method = "isHandlingStart", remap = false, require = 0,
            at = @At(value = "INVOKE", remap = false,
                    target = "Lcom/youpiece/skillz/skills/SkillzManager;isPlayerUsingGomuFruit(Lnet/minecraft/world/entity/player/Player;)Z"))
    private static boolean voidcentury$gomuHere(Player player) {
        // The special-gear test runs first, so usingGomu is evaluated only when it passes.
        return TechniqueHelper.isSpecialGear((Entity) player) && usingGomu(player);
    }

    /**
     * Technique changes are refused while Gear Fourth or flight is active, even for a technique
     * user.
     */
    @Redirect(method = "isHandlingChange", remap = false, require = 0,
            at = @At(value = "INVOKE", remap = false,
                    target = "Lcom/youpiece/skillz/skills/SkillzManager;isPlayerUsingGomuFruit(Lnet/minecraft/world/entity/player/Player;)Z"))
    private static boolean voidcentury$changeHere(Player player) {
        return !PlayerSkillHelper.isGearFourth(player) && !GearFlightEvents.isFlyActive(player) && usingGomu(player);
    }

    /**
     * ordinal = 2 replaces only the third isPlayerUsingGomuFruit call in onClientTick, and the
     * other calls keep YouPiece's result. If the calls in that method are reordered, a different
     * check would be replaced.
     */
    @Redirect(method = "onClientTick", remap = false, require = 0,
            at = @At(value = "INVOKE", remap = false, ordinal = 2,
                    target = "Lcom/youpiece/skillz/skills/SkillzManager;isPlayerUsingGomuFruit(Lnet/minecraft/world/entity/player/Player;)Z"))
    private static boolean voidcentury$renameHere(Player player) {
        return !PlayerSkillHelper.isGearFourth(player) && !GearFlightEvents.isFlyActive(player) && usingGomu(player);
    }

    /**
     * Every isGear4 call in these seven methods is replaced. A null Minecraft or a missing local
     * player (f_91074_) gives false before either helper is called.
     */
    @Redirect(method = {"onClientTick", "isHandlingStart", "isHandlingChange", "handleTechniqueChange", "handleTechniqueStart",
            "onKeyInput", "onMouseButton"}, remap = false, require = 0,
            at = @At(value = "INVOKE", remap = false,
                    target = "Lcom/youpiece/skillz/client/SkillzClientMod;isGear4(Lnet/minecraft/client/Minecraft;)Z"))
    private static boolean voidcentury$gear4OnFruitPage(Minecraft mc) {
        return mc != null && mc.f_91074_ != null && GomuGomu.isGomuActive(mc.f_91074_) && PlayerSkillHelper.isUsingDevilAbilities((Entity) mc.f_91074_);
    }

    // ===== Gomu technique states =====
    @Inject(method = "isGomuBazookaActive", at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private static void voidcentury$bazooka(Player player, CallbackInfoReturnable<Boolean> cir) {
        // A null player lets the original method run, and a player outside the special gear is
        // reported as not using bazooka.
        if (player != null && !TechniqueHelper.isSpecialGear((Entity) player)) cir.setReturnValue(false);
    }

    @Inject(method = "isGomuRedHawkActive", at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private static void voidcentury$redHawk(Player player, CallbackInfoReturnable<Boolean> cir) {
        // Same rule as bazooka: outside the special gear, red hawk is reported inactive.
        if (player != null && !TechniqueHelper.isSpecialGear((Entity) player)) cir.setReturnValue(false);
    }

    @Inject(method = "getGomuLegActiveType", at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private static void voidcentury$leg(Player player, CallbackInfoReturnable<Integer> cir) {
        // Leg type 0 is returned for players outside the special gear, and non-null players in the
        // special gear get YouPiece's own answer.
        if (player != null && !TechniqueHelper.isSpecialGear((Entity) player)) cir.setReturnValue(0);
    }

    // ===== Client cooldown prediction =====
    @Redirect(method = "handleTechniqueStart", remap = false, require = 0,
            at = @At(value = "INVOKE", remap = false,
                    target = "Lcom/youpiece/skillz/gomu/client/GomuClientCooldownState;setCooldown(IDI)V"))
    private static void voidcentury$noPrediction(int s, double v, int g) {
        // The client never records a predicted cooldown.
    }

    // The on-screen cooldown marker always sees no remaining ticks.
    @Redirect(method = "onRenderGuiPost", remap = false, require = 0,
            at = @At(value = "INVOKE", remap = false,
                    target = "Lcom/youpiece/skillz/gomu/client/GomuClientCooldownState;getRemainingTicks(ID)I"))
    private static int voidcentury$noRedX(int s, double v) {
        return 0;
    }

    /**
     * Shared gum-gum test for the start, change and rename redirects, so all three change together
     * if the rule does.
     */
    private static boolean usingGomu(Player player) {
        return TechniqueHelper.isTechniqueUser(player);
    }
}
