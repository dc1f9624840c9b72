/*
 * Posts one reused end-phase player tick, fixed at tick count 20, while changing the gear effect's
 * amplifier, and reads the attack attribute's modifier under a fixed UUID. Amplifier 3 must give
 * nothing, amplifier 4 must give the 12-point modifier, and removing the effect must remove the
 * modifier.
 */
package net.mcreator.voidcentury.feature.buff;

import static org.junit.jupiter.api.Assertions.*;

import java.util.UUID;

import org.junit.jupiter.api.Test;

import net.mcreator.minepiece.init.MinepieceModMobEffects;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import standin.launcher.Launcher;

/** With the Gear 5 buff rule, a player in the fourth gear gets +12 attack every second, and loses it with the gear. */
class PowerBuffsTest {
	/**
	 * Must equal the handler's modifier UUID, because the modifier is fetched by this id.
	 */
	private static final UUID GEAR5_DAMAGE = UUID.fromString("a1b2c3d4-0001-4000-8000-000000000001");

	@Test
	void theFourthGearGetsTheGear5Bonus() {
		ServerPlayer player = Launcher.start().player();
		AttributeInstance damage = player.m_21051_(Attributes.f_22281_);
		TickEvent.PlayerTickEvent tick = new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player);
		// Tick count 20 puts every post on the once-a-second pass.
		player.f_19797_ = 20;
		player.m_7292_(new MobEffectInstance(MinepieceModMobEffects.GEAR.get(), 200, 3));
		MinecraftForge.EVENT_BUS.post(tick);
		assertNull(damage.m_22111_(GEAR5_DAMAGE), "third gear: no bonus");

		// Applying amplifier 4 over the existing effect is what the next post must see.
		player.m_7292_(new MobEffectInstance(MinepieceModMobEffects.GEAR.get(), 200, 4));
		MinecraftForge.EVENT_BUS.post(tick);
		assertEquals(12.0, damage.m_22111_(GEAR5_DAMAGE).m_22218_());
		player.m_21195_(MinepieceModMobEffects.GEAR.get());
		MinecraftForge.EVENT_BUS.post(tick);
		assertNull(damage.m_22111_(GEAR5_DAMAGE));
	}
}
