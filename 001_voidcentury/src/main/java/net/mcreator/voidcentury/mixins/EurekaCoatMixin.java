/*
 * Adds two behaviours to Eureka ship control, both keyed by ship id through the state kept in
 * Packets. Ships without state are skipped by both. Each server tick, coatTick sends the ship's
 * world bounds to Packets. Each physics tick, diveToFloor moves a floor target by STEP per unit of
 * requested height and applies a PID-controlled vertical force toward it. Any throwable is
 * swallowed, so a failure here never breaks the host tick.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.voidcentury.misc.Packets;
import net.mcreator.voidcentury.misc.StringTable;
import net.minecraft.world.phys.AABB;

import org.joml.Vector3d;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.valkyrienskies.core.api.ships.LoadedServerShip;
import org.valkyrienskies.core.api.ships.PhysShip;
import org.valkyrienskies.core.api.ships.Ship;

@Mixin(targets = "org.valkyrienskies.eureka.ship.EurekaShipControl", remap = false)
public abstract class EurekaCoatMixin {

	/**
	 * LEAD keeps the target within 15 blocks of the ship's y. GRAVITY is the upward acceleration
	 * applied at zero error, zero speed and zero integral. MAX_UP and MAX_DOWN clamp the final
	 * acceleration, and DT is the time step for the integral.
	 */
	@Unique
	private static final double STEP = 0.2, LEAD = 15, DT = 1D / 60, GRAVITY = 10, KP = 2.2, KD = 2.6, KI = 0.4,
			MAX_UP = 30, MAX_DOWN = -20, LOWEST = -60;

	@Shadow private LoadedServerShip ship;

	@Inject(method = "physTick", at = @At("RETURN"), require = 0)
	private void diveToFloor(PhysShip physShip, @Coerce Object config, CallbackInfo ci) {
		try {
			Packets.ShipState state = Packets.getState(physShip.getId());
			if (state == null)
				return;
			double y = physShip.getTransform().getPositionInWorld().y();
			if (state.disabled) {
				Packets.clear(physShip.getId());
				return;
			}
			// While holdUntil is still in the future, the hold height is used in place of the base
			// height.
			int req = System.currentTimeMillis() < state.holdUntil ? state.holdHeight : state.baseHeight;
			if (!state.active) {
				// A dive only starts when the requested height is -1 and triggerThreshold is
				// positive. The floor then starts half a block under the ship, and anchorY records
				// the starting height.
				if (req != -1 || state.triggerThreshold <= 0)
					return;
				state.anchorY = y;
				state.floorY = y - 0.5D;
				state.integral = 0;
				state.active = true;
			}
			// Move the target height by one step, kept within LEAD of the ship and above LOWEST
			double target = Math.min(y + LEAD, Math.max(Math.max(LOWEST, y - LEAD), state.floorY + req * STEP));
			// Once the target climbs back to the starting height, the dive ends; a base height of
			// 1 is also dropped to 0.
			if (target >= state.anchorY) {
				state.active = false;
				if (state.baseHeight == 1)
					state.baseHeight = 0;
				return;
			}
			// Example: y 100, floorY 99.5 and req -1 give min(115, max(85, 99.3)), so the floor
			// becomes 99.3.
			state.floorY = target;
			physShip.setBuoyantFactor(0);
			// PID control of the vertical force toward the target height
			double error = target - y;
			double vy = physShip.getVelocity().y();
			// The integral is clamped to ±40. With error -0.7, vy 0 and integral near 0, upward is
			// 10 - 1.54 = 8.46, multiplied by the ship's mass.
			state.integral = Math.max(-40, Math.min(40, state.integral + error * DT));
			double upward = Math.max(MAX_DOWN, Math.min(MAX_UP,
					GRAVITY + KP * error - KD * vy + KI * state.integral));
			physShip.applyInvariantForce(new Vector3d(0, physShip.getMass() * upward, 0));
		} catch (Throwable ignored) {
		}
	}

	@Inject(method = "onServerTick", at = @At("RETURN"), require = 0)
	private void coatTick(CallbackInfo ci) {
		try {
			LoadedServerShip ship = this.ship;
			// Ships without Packets state skip the reflective lookup entirely.
			if (ship == null || Packets.getState(ship.getId()) == null)
				return;
			// The ship data and its six double values are read by reflection, using method names
			// from the string table. The values go in order into the AABB constructor.
			Object shipData = Ship.class.getMethod(StringTable.getString(6279)).invoke(ship);
			double[] box = new double[6];
			String[] accessors = { StringTable.getString(6280), StringTable.getString(6281), StringTable.getString(6282),
					StringTable.getString(6283), StringTable.getString(6284), StringTable.getString(6285) };
			for (int i = 0; i < 6; i++)
				box[i] = (Double) shipData.getClass().getMethod(accessors[i]).invoke(shipData);
			Packets.updateBounds(ship.getId(), new AABB(box[0], box[1], box[2], box[3], box[4], box[5]),
					ship.getChunkClaimDimension());
		} catch (Throwable ignored) {
		}
	}
}
