package net.mcreator.voidcentury.support;

import java.util.function.Supplier;

import org.joml.Vector3f;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.client.vfx.PikaBeamRenderer;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Named in the setup list among the packet registrations: its init registers the beam message,
 * which tells the clients around a beam where it runs (client/vfx/PikaBeamRenderer).
 */
public final class BeamHelper {
	private BeamHelper() {
	}

	public static void init() {
		VoidCenturyMod.addNetworkMessage(BeamPacket.class, BeamPacket::encode, BeamPacket::new, BeamPacket::handle);
	}

	/** A beam's two ends, sent to the players around its source. */
	public static class BeamPacket {
		private final Vec3 from;
		private final Vec3 to;

		public BeamPacket(Vec3 from, Vec3 to) {
			this.from = from;
			this.to = to;
		}

		public BeamPacket(FriendlyByteBuf buf) {
			this(new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble()), new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble()));
		}

		public static void encode(BeamPacket msg, FriendlyByteBuf buf) {
			buf.writeDouble(msg.from.f_82479_);
			buf.writeDouble(msg.from.f_82480_);
			buf.writeDouble(msg.from.f_82481_);
			buf.writeDouble(msg.to.f_82479_);
			buf.writeDouble(msg.to.f_82480_);
			buf.writeDouble(msg.to.f_82481_);
		}

		public static void handle(BeamPacket msg, Supplier<NetworkEvent.Context> ctx) {
			NetworkEvent.Context context = ctx.get();
			context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> PikaBeamRenderer.addBeam(msg.from, msg.to)));
			context.setPacketHandled(true);
		}
	}

	/**
	 * A visual-only beam (PikaPikaLightVisuals' light beams): dust of the colour red/green/blue
	 * (0..255) every half block from {@code origin} along {@code direction} for {@code length}
	 * blocks, each point sent with {@code speed} as its particle speed.
	 */
	public static void spawnBeam(ServerLevel level, LivingEntity source, Vec3 origin, Vec3 direction, float length, float speed, int red, int green, int blue) {
		DustParticleOptions dust = new DustParticleOptions(new Vector3f(red / 255.0F, green / 255.0F, blue / 255.0F), 1.0F);
		Vec3 step = direction.m_82541_().m_82490_(0.5);
		Vec3 point = origin;
		for (double travelled = 0.0; travelled <= length; travelled += 0.5) {
			level.m_8767_(dust, point.f_82479_, point.f_82480_, point.f_82481_, 1, 0.0, 0.0, 0.0, speed);
			point = point.m_82549_(step);
		}
		VoidCenturyMod.PACKET_HANDLER.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> source),
				new BeamPacket(origin, origin.m_82549_(direction.m_82541_().m_82490_(length))));
	}
}
