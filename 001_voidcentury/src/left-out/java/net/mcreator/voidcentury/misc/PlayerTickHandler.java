package net.mcreator.voidcentury.misc;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Server-side player tick that periodically strips armor and resets
 * the form value of players who fail the checks below.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class PlayerTickHandler {

    private static final int INTERVAL = 10;

    private PlayerTickHandler() {}

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase runs, and only when the level check is false; the client side is
        // skipped.
        if (event.phase != TickEvent.Phase.END || event.player.m_9236_().m_5776_()) return;
        Player player = event.player;
        // Runs on one tick in every 10, when the player's counter is a multiple of INTERVAL.
        if (player.f_19797_ % INTERVAL != 0) return;

        if (!ItemResolver.isModLoaded()) return;

        // Players who are not qualified but pass the selection check are left alone.
        if (!EntityChecks.isQualified((Entity) player)
                && AbilityHelper.getSelectNumber(player)) return;

        ItemResolver.stripGear5Armor(player);
        // An exact match on 5.0 is needed; any other form value is left as it is.
        if (ItemResolver.getFormValue(player) == 5.0) {
            ItemResolver.setFormValue(player, 0.0);
        }
    }
}
