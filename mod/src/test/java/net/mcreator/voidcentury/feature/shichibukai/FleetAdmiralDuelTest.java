/*
 * Plays a duel from start to finish in one session. A 0.6 by 1.8 akainu type is registered under
 * the minepiece namespace, a beastCreature ship is placed beside the marine, and hakminepiece is
 * listed with organization set to 1. The marine's choice on AudienceScreen starts the duel, the
 * akainu is found by type in the box around the marine, and a LivingDeathEvent posted with the
 * marine as killer crowns him. Forty more ticks must bring a new ship back.
 */
package net.mcreator.voidcentury.feature.shichibukai;

import net.minecraftforge.common.MinecraftForge;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.hakminepiece.network.HakminepieceModVariables;
import net.mcreator.voidcentury.ability.AudienceScreen;
import net.mcreator.voidcentury.ability.ShichibukaiActions;
import net.mcreator.voidcentury.init.VoidCenturyModEntities;
import net.mcreator.voidcentury.support.ImmortalMob;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.ModList;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** A Marine at the admiral's ship chooses the challenge: the ship gives way to the host mod's Akainu (health x4),
 *  bound to him; his kill makes him Fleet Admiral, and the ship comes back
 *  two seconds later. */
class FleetAdmiralDuelTest {

	@Test
	void aMarineWinsTheDuelByTheKill() {
		Session session = Launcher.start();
		ServerPlayer marine = session.player();
		EntityType<Mob> akainu = EntityType.Builder.<Mob>m_20704_((t, level) -> new Mob(t, level) {}, MobCategory.MONSTER)
				.m_20699_(0.6F, 1.8F).m_20712_("akainu");
		// The type is registered under minepiece:akainu, where the duel code looks up the host
		// mod's Akainu.
		net.minecraftforge.registries.ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("minepiece", "akainu"), akainu);
		ImmortalMob ship = VoidCenturyModEntities.beastCreature.get().m_20615_(marine.m_9236_());
		ship.m_6027_(marine.m_20185_() + 3, marine.m_20186_(), marine.m_20189_());
		// The ship is added to the level so that it can give way and so the later search can tell
		// it apart from a new ship.
		marine.m_9236_().m_7967_(ship);
		ModList.get().add(new ModContainer("hakminepiece"), null);
		try {
			marine.getCapability(HakminepieceModVariables.PLAYER_VARIABLES_CAPABILITY).ifPresent(v -> v.organization = 1);
			// sendActionList opens the AudienceScreen at once, so the current screen can be
			// checked on the next line.
			ShichibukaiActions.sendActionList(marine, ship);
			AudienceScreen screen = assertInstanceOf(AudienceScreen.class, Minecraft.m_91087_().f_91080_);
			((Button) screen.children().get(0)).m_5691_();
			// The first button on the screen is the challenge, which prints
			// voidcentury.admiral.begin.
			assertTrue(session.lines().contains("voidcentury.admiral.begin"));

			// The box reaches 8 blocks around the marine, which is enough to hold both the duelist
			// and the returning ship.
			AABB around = marine.m_20191_().m_82400_(8);
			// Mobs are matched by the exact akainu type instance, so exactly one must have
			// spawned.
			List<Mob> duelists = marine.m_9236_().m_6443_(Mob.class, around, m -> m.m_6095_() == akainu);
			assertEquals(1, duelists.size());
			Mob duelist = duelists.get(0);
			// 80.0 is the x4 from the class comment: four times 20.
			assertEquals(80.0, duelist.m_21223_(), 1e-6);
			assertFalse(ship.m_6084_(), "the ship gave way");

			// The death is posted by hand with the marine as both the direct and the causing
			// entity, which makes it his kill.
			MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(duelist, new DamageSource((Holder<DamageType>) null, marine, marine)));
			assertTrue(Titles.isFleetAdmiral(marine));
			assertTrue(session.lines().stream().anyMatch(l -> l.startsWith("voidcentury.admiral.crowned")));
			// 40 ticks at 20 ticks a second are the two seconds before the ship comes back.
			session.tick(40);
			// Exactly one ImmortalMob other than the original ship is in the box, so the ship came
			// back as a new entity.
			assertEquals(1, marine.m_9236_().m_6443_(ImmortalMob.class, around, m -> m != ship).size());
		} finally {
			// hakminepiece is removed in finally so later tests see the mod list as it was.
			ModList.get().remove("hakminepiece");
		}
	}
}
