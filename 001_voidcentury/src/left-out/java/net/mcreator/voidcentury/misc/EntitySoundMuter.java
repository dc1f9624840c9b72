package net.mcreator.voidcentury.misc;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.sound.PlaySoundEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-side filter for one specific sound. While the synced server
 * flag is on, the sound is muted depending on which living entity
 * most likely played it (the nearest one to the sound's position).
 */
@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT)
public final class EntitySoundMuter {

    /**
     * The only sound this filter looks at; every other sound passes through untouched.
     */
    private static final ResourceLocation SOUND_LOCATION =
        new ResourceLocation(StringTable.getString(262), StringTable.getString(1231));

    /** How far around the sound's position to look for the entity that played it. */
    private static final double SEARCH_RANGE = 8.0;

    private EntitySoundMuter() {}

    @SubscribeEvent
    public static void onPlaySound(PlaySoundEvent event) {
        SoundInstance sound = event.getSound();
        if (sound == null) return;

        // The cheap checks run before the entity search, so most sounds return here.
        if (!SOUND_LOCATION.equals(sound.m_7904_())) return;

        if (!ServerSync.isTertiaryFlag()) return;

        // Can be null when no living entity is close enough; the sound then plays.
        LivingEntity source = findNearestSoundSource(sound);

        // A player source either keeps the sound or mutes it, and never reaches the entity-type
        // rule below.
        if (source instanceof Player player) {
            // Players keep the sound only while their setting allows it.
            if (ChatMessages.settingsFor(ClientCleanup.stateOf(player.m_20148_()))
                    .isEnabled()) {
                return;
            }
            event.setSound(null);
            return;
        }

        // Non-player: mute only if its entity type has settings registered.
        if (source != null
            && ChatMessages.settingsForType(
                source.m_6095_()) != null) {
            event.setSound(null);
        }
    }

    private static LivingEntity findNearestSoundSource(SoundInstance sound) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) return null;

        LivingEntity best = null;
        // 64 is SEARCH_RANGE squared (8 × 8), so only box centres closer than 8 blocks count. The
        // cube reaches about 13.9 at its corners. A distance of exactly 8 is rejected.
        double bestDist = 64.0; // exclusive upper bound — best sq dist we'll accept

        // A zero-size box at the sound position, grown by 8 on every side into a 16-wide cube.
        AABB search = new AABB(
            sound.m_7772_(), sound.m_7780_(), sound.m_7778_(),
            sound.m_7772_(), sound.m_7780_(), sound.m_7778_()
        ).m_82400_(SEARCH_RANGE);

        var candidates = mc.f_91073_.m_6443_(LivingEntity.class,
            search,
            e -> e.m_6084_() && !HaoshokuHelper.isExcluded(e));

        for (LivingEntity e : candidates) {
            // Squared distance from the bounding box centre to the sound position.
            double dx = e.m_20191_().m_82399_()
                .m_82531_(sound.m_7772_(), sound.m_7780_(), sound.m_7778_());
            // Strict less-than means that on a tie the candidate found first is kept.
            if (dx < bestDist) {
                bestDist = dx;
                best = e;
            }
        }
        return best;
    }
}
