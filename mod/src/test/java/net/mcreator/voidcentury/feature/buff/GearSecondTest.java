/*
 * Posts the same end-phase player tick three times while changing two inputs, the gear effect and
 * the stored devil fruit. After each post it reads the speed attribute's modifier under a fixed
 * UUID. The gear effect stays at amplifier 1 throughout, and the modifier must be present only
 * while both the effect and the Gomu Gomu fruit are present.
 */
package net.mcreator.voidcentury.feature.buff;

import static org.junit.jupiter.api.Assertions.*;

import java.util.UUID;

import org.junit.jupiter.api.Test;

import net.mcreator.minepiece.init.MinepieceModItems;
import net.mcreator.minepiece.init.MinepieceModMobEffects;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import standin.launcher.Launcher;

/** In the first gear, a Gomu Gomu user moves 50% faster until the gear ends; without the fruit the gear gives nothing. */
class GearSecondTest {
	/**
	 * Must equal the UUID the handler uses for its speed modifier, because the modifier is looked
	 * up by this id.
	 */
	private static final UUID SPEED = UUID.fromString("a1b2c3d4-0003-4000-8000-000000000001");

	@Test
	void theFirstGearOfTheGomuFruitAddsSpeed() {
		ServerPlayer player = Launcher.start().player();
		AttributeInstance speed = player.m_21051_(Attributes.f_22279_);
		// One event object is reused, and each post acts on whatever effect and fruit the player
		// holds at that moment.
		TickEvent.PlayerTickEvent tick = new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player);
		player.m_7292_(new MobEffectInstance(MinepieceModMobEffects.GEAR.get(), 200, 1));
		MinecraftForge.EVENT_BUS.post(tick);
		assertNull(speed.m_22111_(SPEED), "no Gomu fruit: no bonus");

		PlayerSkillHelper.setDevilFruit(player, new ItemStack(MinepieceModItems.ITEM_DEVIL_FRUIT_GOMU_GOMU.get()));
		MinecraftForge.EVENT_BUS.post(tick);
		// The amount 0.5 is the 50% speed increase.
		assertEquals(0.5, speed.m_22111_(SPEED).m_22218_());
		// Removing the effect must remove the modifier on the very next tick.
		player.m_21195_(MinepieceModMobEffects.GEAR.get());
		MinecraftForge.EVENT_BUS.post(tick);
		assertNull(speed.m_22111_(SPEED), "the gear ended");
	}
}
