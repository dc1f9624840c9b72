package net.mcreator.voidcentury.misc;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Every {@code CHECK_INTERVAL} ticks, classifies each player's chest item by
 * its class name and sends a chat message when the classification changes to
 * a non-empty form. The first observation for a player sends nothing.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class GearWatcher {

    private static final int CHECK_INTERVAL = 10;

    private GearWatcher() {}

    private static final Map<UUID, String> lastGearByPlayer = new HashMap<>();

    @SubscribeEvent
    public static void onTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase is handled, so each player is checked at most once per tick.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        if (!(event.player instanceof ServerPlayer player)) {
            return;
        }
        // The interval is taken from each player's own tick count, so different players are
        // checked on different ticks.
        if (player.f_19797_ % CHECK_INTERVAL != 0 || !net.mcreator.voidcentury.support.CommonConfig.isModLoaded()) {
            return;
        }
        ItemStack stack = player.m_6844_(EquipmentSlot.CHEST);
        // Classification uses the Java class name of the chest item, not its registry name.
        String gear = classifyGear(stack.m_41720_().getClass().getName());
        // The state is stored even on the first observation and for an empty result. Taking the
        // chest item off and putting the same form back on therefore sends the message again.
        String prev = lastGearByPlayer.put(player.m_20148_(), gear);
        if (prev == null || gear.isEmpty() || gear.equals(prev)) {
            return;
        }
        player.m_5661_(Component.m_237115_("voidcentury.message.gear4_" + gear)
                .m_130940_(ChatFormatting.BOLD), false);
    }

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        // Dropping the entry makes the next login a first observation, which sends no message.
        lastGearByPlayer.remove(event.getEntity().m_20148_());
    }

    /** Classifies a chest-item class name into a gear form, or "" when it does not match. */
    private static String classifyGear(String className) {
        // The prefix check comes first; the suffix only chooses between the two non-empty forms.
        if (!className.startsWith(StringTable.getString(235))) {
            return "";
        }
        if (className.endsWith(StringTable.getString(2145))) {
            return StringTable.getString(2146);
        }
        return StringTable.getString(2147);
    }
}
