package net.mcreator.voidcentury.misc;

import net.mcreator.voidcentury.feature.haki.HaoshokuClashCinematic;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/// Camera libera comandata con WASD/spazio/shift.
/// La posizione resta entro una distanza massima dal centro della cinematica Haoshoku,
/// quando questa è attiva.
@OnlyIn(Dist.CLIENT)
public final class ThirdPersonCamera3 {
	private ThirdPersonCamera3() {}
	private static boolean active;
	private static Vec3 cameraPos = Vec3.f_82478_;
	private static Vec3 previousCameraPos = Vec3.f_82478_;
	// Passo per tick con WASD (doppio con lo sprint premuto)
	private static final double WALK_STEP = 0.45;
	// Distanza massima dal centro della cinematica (blocchi)
	private static final double CLAMP_RANGE = 32;
	// Distanza iniziale della camera dietro gli occhi del giocatore
	private static final double ORBIT_DISTANCE = 6;

	// Attiva la camera libera, 6 blocchi dietro gli occhi del giocatore lungo il suo sguardo
	public static void activate(Minecraft mc) {
		if (mc.f_91074_ == null) return;
		// A negative scale places the camera 6 blocks behind the eyes, opposite the look
		// direction.
		cameraPos = mc.f_91074_.m_146892_().m_82549_(mc.f_91074_.m_20154_().m_82490_(-ORBIT_DISTANCE));
		// Both positions start equal, so the first frame does not interpolate from a stale
		// position.
		previousCameraPos = cameraPos;
		active = true;
	}

	public static void deactivate() {
		active = false;
	}

	// Aggiornamento della camera dall'input. Utilizza lo sguardo del giocatore.
	public static void update(Minecraft mc) {
		if (!active || mc.f_91074_ == null) return;
		// Updated before the no-input return, so an idle camera has previous == current and
		// renders still.
		previousCameraPos = cameraPos;
		Options opt = mc.f_91066_;
		double forward = key(opt.f_92085_) - key(opt.f_92087_);
		double left = key(opt.f_92086_) - key(opt.f_92088_);
		double up = key(opt.f_92089_) - key(opt.f_92090_);
		if (forward == 0 && left == 0 && up == 0) return;
		// Sprint doubles WALK_STEP: 0.9 instead of 0.45.
		double step = opt.f_92091_.m_90857_() ? 0.9 : WALK_STEP;
		// Degrees to radians (π/180).
		float yaw = mc.f_91074_.m_146908_() * 0.017453292F;
		// Horizontal vector perpendicular to the facing, used for strafing.
		Vec3 strafe = new Vec3(Mth.m_14089_(yaw), 0, Mth.m_14031_(yaw));
		Vec3 move = mc.f_91074_.m_20154_().m_82490_(forward).m_82549_(strafe.m_82490_(left)).m_82520_(0, up, 0);
		// Normalised so combined inputs move at the same speed as a single one. Forward follows
		// the full look vector, pitch included.
		if (move.m_82556_() > 1e-6)
			cameraPos = clampToCinematic(cameraPos.m_82549_(move.m_82541_().m_82490_(step)));
	}

	// Posizione camera interpolata. Null quando la camera è disattivata.
	public static Vec3 getInterpolatedPosition(float partialTick) {
		return active ? previousCameraPos.m_165921_(cameraPos, partialTick) : null;
	}

	// Mantiene la posizione entro CLAMP_RANGE dal centro della cinematica.
	private static Vec3 clampToCinematic(Vec3 pos) {
		Vec3 center = HaoshokuClashCinematic.getCenter();
		// Compares squared distances (32² = 1024). Without a cinematic centre, no clamp applies.
		if (center == null || pos.m_82557_(center) <= CLAMP_RANGE * CLAMP_RANGE)
			return pos;
		// Riporta la posizione sul bordo della sfera di raggio CLAMP_RANGE
		return center.m_82549_(pos.m_82546_(center).m_82541_().m_82490_(CLAMP_RANGE));
	}

	// 1 se il tasto è premuto, altrimenti 0
	private static double key(KeyMapping mapping) {
		return mapping.m_90857_() ? 1 : 0;
	}
}
