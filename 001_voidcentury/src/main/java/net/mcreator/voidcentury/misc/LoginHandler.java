/*
 * Listens for player logins and, for server-side players only, calls the skill reset when the
 * player still has a skill effect but no combo progress, so that half-set skill state does not
 * carry into the new session.
 */
package net.mcreator.voidcentury.misc;

import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "voidcentury")
public final class LoginHandler {

    private LoginHandler() {
    }

    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        // Reset the skill state when it is set without a counter
        if (!PlayerSkillHelper.hasComboProgress(player) && PlayerSkillHelper.hasSkillEffect(player)) {
            PlayerSkillHelper.resetSkill(player);
        }
    }
}
