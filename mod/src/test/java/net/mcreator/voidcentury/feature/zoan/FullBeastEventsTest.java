/*
 * Holds two tests of the full-beast form. The first gives the player the Seiryu fruit, registering
 * an item under that id if none exists. It sets the capability's player_form and the beast rule,
 * turns the form on and runs server ticks. It checks flight, flying speed, the client morph and a
 * damage modifier. It then removes the fruit, ticks again and checks that all of these are undone.
 * The second test turns the form on for a player who already flies and posts a death event, which
 * must end both the form and the flight.
 */
package net.mcreator.voidcentury.feature.zoan;

import static org.junit.jupiter.api.Assertions.*;

import java.util.UUID;

import org.junit.jupiter.api.Test;

import net.minecraft.core.Holder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

import net.mcreator.minepiece.network.MinepieceModVariables;
import net.mcreator.voidcentury.VoidCenturyGameRules;
import net.mcreator.voidcentury.ability.BeastState;
import net.mcreator.voidcentury.support.MorphData;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** On the server tick, a transformed Seiryu user in full-beast form flies, shows Kaido's model and (with the beast rule) gets
 *  the bonuses; without the fruit, or on death, the form is switched off and all of it taken back. */
class FullBeastEventsTest {
	/**
	 * UUID of the modifier that the bonus puts on the attribute held in damage; whether that
	 * modifier is present is how the bonus is checked.
	 */
	private static final UUID DAMAGE = UUID.fromString("a1b2c3d4-0003-4000-8000-000000000001");

	@Test
	void theFullBeastFormFliesUntilTheFruitIsGone() {
		Session session = Launcher.start();
		ServerPlayer player = session.player();
		ResourceLocation seiryu = new ResourceLocation("minepiece", "item_devil_fruit_uo_uo_seiryu");
		// Registered only when missing, so repeated runs in one process don't register the id
		// twice.
		if (!ForgeRegistries.ITEMS.containsKey(seiryu))
			ForgeRegistries.ITEMS.register(seiryu, new Item(new Item.Properties()));
		PlayerSkillHelper.setDevilFruit(player, new ItemStack(ForgeRegistries.ITEMS.getValue(seiryu)));
		// player_form 1 is the transformed state this test needs; if the capability is absent,
		// ifPresent sets nothing.
		player.getCapability(MinepieceModVariables.PLAYER_VARIABLES_CAPABILITY).ifPresent(v -> v.player_form = 1);
		// The bonus is given only while this rule is on; finally switches it off again.
		session.server().m_129900_().m_46170_(VoidCenturyGameRules.BEAST_BUFF).m_46246_(true, session.server());
		AttributeInstance damage = player.m_21051_(Attributes.f_22281_);
		try {
			BeastState.setFullBeast(player, true);
			// The effects come from the server tick handler, so they are checked only after
			// ticking.
			session.tick(5);
			assertTrue(player.m_150110_().f_35936_);
			// 0.08 is the flying speed the form must set, compared exactly as a float.
			assertEquals(0.08F, player.m_150110_().m_35942_());
			// The morph is kept per player UUID; null later means no morph.
			assertEquals(new ResourceLocation("minepiece", "kaidou"), MorphData.getClientMorph(player.m_20148_()));
			assertNotNull(damage.m_22111_(DAMAGE));

			// The fruit is taken away and ticks run, but setFullBeast(false) is never called, so
			// any switch-off must come from the tick handler.
			PlayerSkillHelper.clearDevilFruit(player);
			session.tick(5);
			assertFalse(BeastState.isFullBeast(player), "no fruit: the form ends");
			assertFalse(player.m_150110_().f_35936_);
			assertNull(damage.m_22111_(DAMAGE));
			assertNull(MorphData.getClientMorph(player.m_20148_()));
		} finally {
			session.server().m_129900_().m_46170_(VoidCenturyGameRules.BEAST_BUFF).m_46246_(false, session.server());
		}
	}

	@Test
	void deathEndsTheForm() {
		Session session = Launcher.start();
		ServerPlayer player = session.player();
		// Flight is switched on by hand so the test can see the death handler turn it off.
		player.m_150110_().f_35936_ = true;
		BeastState.setFullBeast(player, true);
		// The source carries no type and no entities, so the form must end whatever killed the
		// player.
		MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(player, new DamageSource((Holder<DamageType>) null, null, null)));
		assertFalse(BeastState.isFullBeast(player));
		assertFalse(player.m_150110_().f_35936_, "no more flight");
	}
}
