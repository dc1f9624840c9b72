package net.mcreator.voidcentury.feature.sky;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.registries.ForgeRegistries;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** In Skypiea a countdown runs on the player's ticks; the raid check (/s2353 s2354) ends it, and the next tick brings
 *  the host mod's Enel onto solid ground near the player with four times the health, once per stay; logging out
 *  ends the stay. */
class SkypieaEnelTest {

	private static void tick(ServerPlayer player) {
		MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player, LogicalSide.SERVER));
	}

	@Test
	void theRaidCheckEndsTheWaitAndEnelComes() {
		Session session = Launcher.start();
		ServerPlayer player = session.player();
		EntityType<Mob> enel = EntityType.Builder.<Mob>m_20704_((t, level) -> new Mob(t, level) {}, MobCategory.MONSTER)
				.m_20699_(0.6F, 1.8F).m_20712_("enel");
		ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("minepiece", "enel"), enel);
		ServerLevel sky = session.server().m_129880_(SkyTravel.skyLevelKey);
		for (int x = -16; x <= 16; x++)
			for (int z = -16; z <= 16; z++)
				sky.m_46597_(new BlockPos(x, 64, z), Blocks.f_50069_.m_49966_());
		tick(player); // outside Skypiea: an earlier stay is forgotten
		player.m_8999_(sky, 0.5, 65, 0.5, 0F, 0F);
		tick(player);
		assertEquals(1, session.runCommand("s2353 s2354"), "the countdown was running");
		tick(player);
		tick(player);

		List<Mob> found = sky.m_6443_(Mob.class, new AABB(-20, 60, -20, 20, 70, 20), m -> m.m_6095_() == enel);
		assertEquals(1, found.size());
		assertEquals(80.0, found.get(0).m_21223_(), 1e-6);
		assertTrue(found.get(0).m_21532_());
		assertTrue(player.receivedMessages().stream().map(Component::getString).anyMatch("voidcentury.message.enel_arrives"::equals));
		assertEquals(0, session.runCommand("s2353 s2354"), "nothing left to skip");
		MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
		tick(player); // logged back in, still in Skypiea
		assertEquals(1, session.runCommand("s2353 s2354"), "a new stay's countdown");
		tick(player);
		assertEquals(2, sky.m_6443_(Mob.class, new AABB(-20, 60, -20, 20, 70, 20), m -> m.m_6095_() == enel).size());
		// Leaving ends the stay, whose timer would otherwise hold the next "Dev" (its next tick outside hides that test's countdown).
		player.m_8999_(session.server().m_129783_(), 0.5, 65, 0.5, 0F, 0F);
		tick(player);
	}
}
