/*
 * Keeps a short-lived list of line segments and tests points against them. addBeam stamps each
 * segment with an expiry one second ahead on the millisecond clock. shouldHide first drops expired
 * segments, then reports whether the point lies within the radius of any that remain. Both methods
 * synchronize on the class, because they share the list.
 */
package net.mcreator.voidcentury.client.vfx;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.Util;
import net.minecraft.world.phys.Vec3;

/**
 * The light beams the client was told of (support/BeamHelper's beam message), each kept for a
 * short while. mixins/PikaBeamParticleMixin asks whether a native laser dot lies on one of them.
 */
public final class PikaBeamRenderer {
	/** How long a beam is kept after its message, in milliseconds. */
	private static final long LIFETIME_MS = 1000;
	/** Distance from a beam's line within which a point lies on it. */
	private static final double RADIUS = 0.75;

	private record Beam(Vec3 from, Vec3 to, long until) {
	}

	private static final List<Beam> beams = new ArrayList<>();

	private PikaBeamRenderer() {
	}

	/** Keeps a beam from {@code from} to {@code to}. */
	public static synchronized void addBeam(Vec3 from, Vec3 to) {
		beams.add(new Beam(from, to, Util.m_137550_() + LIFETIME_MS));
	}

	/** Whether the point lies on a beam still shown; beams past their time are dropped. */
	public static synchronized boolean shouldHide(double x, double y, double z) {
		long now = Util.m_137550_();
		beams.removeIf(beam -> beam.until() < now);
		Vec3 point = new Vec3(x, y, z);
		for (Beam beam : beams) {
			Vec3 line = beam.to().m_82546_(beam.from());
			double lengthSq = line.m_82556_();
			// Projects the point onto the segment, with the fraction clamped to 0..1 so points
			// past either end are measured to that end; a zero-length beam is treated as a point.
			// A beam from (0,0,0) to (10,0,0) and the point (12,0.5,0) give t=1 and a squared
			// distance of 4.25.
			double t = lengthSq == 0 ? 0 : Math.max(0, Math.min(1, point.m_82546_(beam.from()).m_82526_(line) / lengthSq));
			// Squared distances are compared, so 4.25 against 0.5625 is not on the beam.
			if (beam.from().m_82549_(line.m_82490_(t)).m_82557_(point) <= RADIUS * RADIUS)
				return true;
		}
		return false;
	}
}
