/*
 * Checks that a custom monster type, registered on demand, gains the red beneficial effect only
 * when hurt by a player whose persistent data carries the covenant flag. The same npc is hit twice
 * through the Forge event bus, first with no flag and then after the flag is written. The second
 * assertion depends on the first hit having left the effect absent.
 */
package net.mcreator.voidcentury.feature.haki;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.support.MobEffectRegistry;
import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.registries.ForgeRegistries;
import standin.launcher.Launcher;

/** A listed NPC hit by a Haoshoku user (a sworn covenant) takes up the Haoshoku infusion; a hit by anyone else does nothing. */
class NpcHaoshokuTest {

	@Test
	void aListedNpcHitByAHaoshokuUserIsInfused() {
		ServerPlayer player = Launcher.start().player();
		ResourceLocation id = new ResourceLocation("s165", "s1838");
		// The registry check keeps a later run in the same process from registering this id a
		// second time.
		if (!ForgeRegistries.ENTITY_TYPES.containsKey(id))
			ForgeRegistries.ENTITY_TYPES.register(id, EntityType.Builder.<Mob>m_20704_((t, level) -> new Mob(t, level) {}, MobCategory.MONSTER).m_20712_("npc"));
		Mob npc = (Mob) ForgeRegistries.ENTITY_TYPES.getValue(id).m_20615_(player.m_9236_());
		hit(npc, player);
		assertFalse(npc.m_21023_(MobEffectRegistry.redBeneficialEffect.get()), "no covenant: no Haoshoku user");
		// The covenant flag goes into a nested PlayerPersisted compound with the value 1, which is
		// the layout this test expects the hit handling to read.
		CompoundTag persisted = new CompoundTag();
		persisted.m_128405_("voidcentury_covenant", 1);
		player.getPersistentData().m_128365_("PlayerPersisted", persisted);
		hit(npc, player);
		assertTrue(npc.m_21023_(MobEffectRegistry.redBeneficialEffect.get()));
	}

	@SuppressWarnings("unchecked")
	private static void hit(Mob npc, ServerPlayer player) {
		// Posts a hurt event for 1 damage whose direct and causing entity are both the player,
		// with a null damage-type holder, so the source carries nothing but the player.
		MinecraftForge.EVENT_BUS.post(new LivingHurtEvent(npc, new DamageSource((Holder<DamageType>) null, player, player), 1F));
	}
}
