/*
 * A rideable entity placed on a seat block. trySeat spawns one centred on the block and mounts the
 * player, and the server-side tick removes it once it has no passengers or its block is no longer
 * a SeatBlock. While ridden, the seat turns the passenger's body to its own yaw and limits the
 * head to 100 degrees either side. It saves no data and uses the Forge spawn packet so clients
 * create it as well.
 */
package net.mcreator.voidcentury.misc;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

public class SeatEntity extends Entity {
	private static final double RIDING_OFFSET = 0.13;
	private static final float MAX_YAW_DELTA = 100.0F;

	public SeatEntity (EntityType<? extends SeatEntity> type, Level world) {
		super(type, world);
		this.f_19794_ = true;
	}

	public static boolean trySeat (ServerLevel level, BlockPos pos, Player player, float yaw) {
		// Refuses when the player is already riding, is sneaking, or a seat already occupies the
		// block's box, so one block never holds two seats.
		if (player.m_20159_() || player.m_6144_() || !level.m_45976_(SeatEntity.class, new AABB(pos)).isEmpty()) return false;
		SeatEntity seat = new SeatEntity(net.mcreator.voidcentury.init.VoidCenturyModEntities.seatEntity.get(), level);
		seat.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
		seat.m_146922_(yaw);
		level.m_7967_(seat);
		// If mounting fails, the new seat is discarded so no empty seat is left behind.
		if (player.m_20329_(seat)) return true;
		seat.m_146870_();
		return false;
	}

	@Override
	public void m_8119_ () {
		super.m_8119_();
		if (m_9236_().m_5776_()) return;
		// Passengers are ejected before the seat is discarded.
		if (m_20197_().isEmpty() || !(m_9236_().m_8055_(m_20183_()).m_60734_() instanceof SeatBlock)) {
			this.m_20153_();
			m_146870_();
		}
	}

	@Override
	public double m_6048_ () { return RIDING_OFFSET; }

	@Override
	protected void m_19956_ (Entity passenger, MoveFunction callback) {
		super.m_19956_(passenger, callback);
		syncPassengerYaw(passenger);
	}

	@Override
	public void m_7340_ (Entity passenger) { syncPassengerYaw(passenger); }

	private void syncPassengerYaw (Entity passenger) {
		passenger.m_5618_(m_146908_());
		// Wraps the head offset to ±180 and clamps it to ±100, then shifts both yaw and previous
		// yaw by the excess. E.g. seat yaw 0 and passenger yaw 150 clamp to 100, so both move back
		// by 50 and the head neither turns further nor jumps between frames.
		float wrapped = Mth.m_14177_(passenger.m_146908_() - m_146908_());
		float clamped = Mth.m_14036_(wrapped, -MAX_YAW_DELTA, MAX_YAW_DELTA);
		passenger.f_19859_ += clamped - wrapped;
		passenger.m_146922_(passenger.m_146908_() + clamped - wrapped);
		passenger.m_5616_(passenger.m_146908_());
	}

	@Override
	public Vec3 m_7688_ (LivingEntity passenger) { return new Vec3(m_20185_(), m_20183_().m_123342_() + 0.6, m_20189_()); }

	@Override
	protected void m_8097_ () {/*No data*/}

	@Override
	protected void m_7378_ (CompoundTag nbt) {/*No data*/}

	@Override
	protected void m_7380_ (CompoundTag nbt) {/*No data*/}

	@Override
	public Packet<ClientGamePacketListener> m_5654_ () { return NetworkHooks.getEntitySpawningPacket(this); }
}
