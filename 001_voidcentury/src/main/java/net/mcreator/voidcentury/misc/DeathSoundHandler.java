/*
 * On the server, plays one hostile-category sound at a dying entity's position, but only when the
 * entity's registry key equals targetEntity.
 */
package net.mcreator.voidcentury.misc;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "voidcentury")
public final class DeathSoundHandler {

    private static final ResourceLocation targetEntity =
            new ResourceLocation(StringTable.getString(262), StringTable.getString(3607));

    private DeathSoundHandler() {
    }

    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        LivingEntity entity = event.getEntity();
        // Client-side copies of the death event are skipped, so the sound is started once, from
        // the server.
        if (entity.m_9236_().m_5776_())
            return;
        // Matches on registry key, so only the id is needed; entities of any other type leave
        // without sound.
        if (!targetEntity.equals(ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_())))
            return;

        // Volume 8 and pitch 1.0; passing null as the player means no nearby player is left out of
        // hearing it.
        entity.m_9236_().m_6263_(null, entity.m_20185_(), entity.m_20188_(), entity.m_20189_(),
                net.mcreator.voidcentury.support.ModSounds.soundEvent36.get(), SoundSource.HOSTILE, 8, 1.0f);
    }
}
