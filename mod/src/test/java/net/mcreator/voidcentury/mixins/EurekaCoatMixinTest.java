/*
 * Feeds EurekaCoatMixin's diveToFloor hook a fake ship of mass 1000 that records every force
 * applied to it. It is called first with no dive key held and then after a KeyStatePacket marks
 * the key pressed. Packets.updateBounds registers the hull and dimension for ship 7 before each
 * call. The finally releases the key and clears the ship's entry, so no pressed state or bounds
 * outlive the test.
 */
package net.mcreator.voidcentury.mixins;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.joml.Vector3d;
import org.joml.Vector3dc;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.valkyrienskies.core.api.ships.PhysShip;
import org.valkyrienskies.core.api.ships.properties.ShipTransform;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.misc.Packets;
import net.mcreator.voidcentury.misc.ShipPackets;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.AABB;
import standin.launcher.Launcher;

/** After Eureka's physics step, a ship whose passenger holds the dive key is pushed down toward a lower floor. */
class EurekaCoatMixinTest {

	private static final long SHIP = 7L;

	@Test
	void holdingTheDiveKeyAboardSinksTheShip() throws Exception {
		ServerPlayer player = Launcher.start().player();
		// Built from the player's level key in the same prefixed form the ship reports, so the
		// ship's claimed dimension matches the one the bounds are stored under.
		String dimension = "minecraft:dimension:" + player.m_9236_().m_46472_().m_135782_();
		// A hull 10 blocks on each side around the origin from y 60 to 70; the ship's position at
		// y 64 lies inside it.
		AABB hull = new AABB(-5, 60, -5, 5, 70, 5);
		List<Vector3dc> forces = new ArrayList<>();
		PhysShip ship = new PhysShip() {
			public long getId() { return SHIP; }
			public String getChunkClaimDimension() { return dimension; }
			public ShipTransform getTransform() { return () -> new Vector3d(0, 64, 0); }
			public Vector3dc getVelocity() { return new Vector3d(); }
			public double getMass() { return 1000; }
			public void setBuoyantFactor(double factor) {}
			public void applyInvariantForce(Vector3dc force) { forces.add(force); }
		};
		Method hook = BuiltMixinHooksTest.hook(EurekaCoatMixin.class, "diveToFloor");
		EurekaCoatMixin control = new EurekaCoatMixin() {};
		try {
			Packets.updateBounds(SHIP, hull, dimension);
			hook.invoke(control, ship, null, new CallbackInfo("physTick", false));
			assertTrue(forces.isEmpty(), "no key held: Eureka alone");
			// The key packet is sent with id -1 and pressed set to true; after this the next hook
			// call must apply exactly one force.
			VoidCenturyMod.PACKET_HANDLER.sendToServer(new ShipPackets.KeyStatePacket(-1, true));
			// The bounds are registered again before the second call, just as before the first.
			Packets.updateBounds(SHIP, hull, dimension);
			hook.invoke(control, ship, null, new CallbackInfo("physTick", false));
			assertEquals(1, forces.size());
			// The ship's weight is taken here as mass 1000 times 10, so an upward force below that
			// leaves gravity stronger and the ship sinks.
			assertTrue(forces.get(0).y() < 1000 * 10, "less than its weight: it sinks");
		} finally {
			VoidCenturyMod.PACKET_HANDLER.sendToServer(new ShipPackets.KeyStatePacket(-1, false));
			Packets.clear(SHIP);
		}
	}
}
