package net.mcreator.voidcentury.compat;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.client.Minecraft;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.fml.ModList;

/**
 * Silencia o {@code mobbattlemusic} do lado cliente enquanto o Gear 5 toca.
 *
 * <p>Tudo é resolvido por reflexão a partir do {@code BattleMusicManager} que o
 * mod exporta como capability do mundo. Se algo não bater, a ponte desiste e só
 * registra no log o motivo.
 */
public final class MobBattleMusicBridge {

    public static final String MODID = "mobbattlemusic";

    private static final String CAPABILITIES =
            "nonamecrackers2.mobbattlemusic.client.init.MobBattleMusicClientCapabilities";
    private static final String MANAGER =
            "nonamecrackers2.mobbattlemusic.client.manager.BattleMusicManager";
    private static final String TRACK =
            "nonamecrackers2.mobbattlemusic.client.sound.MobBattleTrack";

    // Resolvido uma vez só; se falhar, a ponte fica indisponível.
    private static boolean resolved;
    private static boolean available;
    private static Capability<?> capability;
    private static Field tracksField;
    private static Method reloadMethod;
    private static Method setTargetedVolumeMethod;

    private MobBattleMusicBridge() {
    }

    /**
     * Descarrega as batalhas vivas no mundo do cliente pelo {@code reload()} do
     * gerenciador.
     */
    public static void stop(Minecraft mc) {
        Object manager = manager(mc);
        if (manager == null) return;
        try {
            // reload() unloads the live battles, unlike silence, which only lowers volume.
            reloadMethod.invoke(manager);
        } catch (Throwable t) {
            giveUp(t);
        }
    }

    /**
     * Leva o volume alvo de toda faixa viva a zero, sem descarregar as batalhas.
     */
    public static void silence(Minecraft mc) {
        Object manager = manager(mc);
        if (manager == null) return;
        try {
            Map<?, ?> tracks = (Map<?, ?>) tracksField.get(manager);
            // A missing or empty track map means there is nothing to mute, not an error.
            if (tracks == null || tracks.isEmpty()) return;
            for (Object track : tracks.values()) {
                // Only the target volume is set to zero, so the track fades by its own rules.
                setTargetedVolumeMethod.invoke(track, 0.0F);
            }
        } catch (Throwable t) {
            giveUp(t);
        }
    }

    /** O manager exportado pelo mundo do cliente, ou {@code null} se não der pra ir. */
    private static Object manager(Minecraft mc) {
        if (!resolve() || mc.f_91073_ == null) return null;
        // The capability may be missing from this world; null makes the callers quietly do
        // nothing.
        return mc.f_91073_.getCapability(capability).resolve().orElse(null);
    }

    /**
     * Synchronized so two threads can't resolve at once; resolved is set first, so a failure is
     * never retried.
     */
    private static synchronized boolean resolve() {
        if (resolved) return available;
        resolved = true;
        available = false;
        if (!ModList.get().isLoaded(MODID)) return false;
        try {
            capability = (Capability<?>) Class.forName(CAPABILITIES)
                    .getField("MUSIC_MANAGER").get(null);

            Class<?> manager = Class.forName(MANAGER);
            tracksField = manager.getDeclaredField("tracks");
            // The tracks field is private in the manager, so it has to be opened for reflection.
            tracksField.setAccessible(true);
            reloadMethod = manager.getMethod("reload");

            setTargetedVolumeMethod = Class.forName(TRACK).getMethod("setTargetedVolume", float.class);

            // A null capability field still counts as unavailable, even when every lookup
            // succeeded.
            available = capability != null;
            VoidCenturyMod.LOGGER.info("Mob Battle Music encontrado — a musica do Gear 5 vai abafa-lo.");
        } catch (Throwable t) {
            VoidCenturyMod.LOGGER.warn(
                    "Mob Battle Music esta instalado, mas em formato inesperado: {}. "
                  + "A musica do Gear 5 vai tocar por cima da dele.", t.toString());
        }
        return available;
    }

    private static void giveUp(Throwable t) {
        // Leaves resolved true, so after a failure the bridge stays off for the rest of the
        // session.
        available = false;
        VoidCenturyMod.LOGGER.warn("Falhei ao abafar o Mob Battle Music e nao vou tentar de novo: {}", t.toString());
    }
}
