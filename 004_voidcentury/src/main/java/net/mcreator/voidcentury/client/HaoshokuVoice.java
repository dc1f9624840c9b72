/*
 * Cancels client playback of one sound id when rule K is on and the sound seems to come from an
 * entity that shouldn't voice it. The source is taken to be the nearest living entity within 8
 * blocks that isn't a Haoshoku target. A player keeps the sound only if the profile for their haki
 * level allows voice, and any other entity loses it if its type has a profile. Sounds with no such
 * entity nearby play unchanged.
 */
package net.mcreator.voidcentury.client;

import net.mcreator.voidcentury.feature.rules.ClientRules;
import net.mcreator.voidcentury.support.EntitySounds;
import net.mcreator.voidcentury.support.HakiClientState;
import net.mcreator.voidcentury.support.HaoshokuTargeting;
import net.mcreator.voidcentury.support.StringDecoder;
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

@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT)
public final class HaoshokuVoice {
	private static final ResourceLocation SOUND_ID = new ResourceLocation(StringDecoder.lookup(165), StringDecoder.lookup(676));
	private static final double SEARCH_RADIUS = 8.0;

	private HaoshokuVoice() {
	}

	@SubscribeEvent
	public static void onPlaySound(PlaySoundEvent event) {
		SoundInstance sound = event.getSound();
		if (sound == null || !SOUND_ID.equals(sound.m_7904_()))
			return;
		if (!ClientRules.isRuleKEnabled())
			return;
		LivingEntity source = findNearestSource(sound);
		if (source instanceof Player player) {
			if (EntitySounds.forLevel(HakiClientState.getLevelOf(player.m_20148_())).allowsVoice())
				return;
			// Setting a null sound stops this playback.
			event.setSound(null);
		} else if (source != null && EntitySounds.forType(source.m_6095_()) != null) {
			event.setSound(null);
		}
	}

	private static LivingEntity findNearestSource(SoundInstance sound) {
		Minecraft mc = Minecraft.m_91087_();
		if (mc.f_91073_ == null)
			return null;
		LivingEntity nearest = null;
		// 64 is 8 squared, so entities in the search box's corners farther than 8 blocks away are
		// still ignored.
		double bestSq = 64.0;
		AABB box = new AABB(sound.m_7772_(), sound.m_7780_(), sound.m_7778_(), sound.m_7772_(), sound.m_7780_(), sound.m_7778_()).m_82400_(SEARCH_RADIUS);
		for (LivingEntity candidate : mc.f_91073_.m_6443_(LivingEntity.class, box,
				e -> e.m_6084_() && !HaoshokuTargeting.isHaoshokuTarget(e))) {
			// Distance is measured from the centre of the entity's bounding box, not from its
			// feet.
			double sq = candidate.m_20191_().m_82399_().m_82531_(sound.m_7772_(), sound.m_7780_(), sound.m_7778_());
			if (sq < bestSq) {
				bestSq = sq;
				nearest = candidate;
			}
		}
		return nearest;
	}
}
