/*
 * Draws radiating bolts around freshly created entities of the type in TARGET_ENTITY_TYPE while
 * the local player has Haki, and hides those entities' model and name tag under the same
 * condition. In each frame, onRenderLevel gathers matching entities within 48 blocks of the camera
 * whose tick count is at most MAX_AGE. drawBolts then runs a core pass and a glow pass over that
 * one list, and drawBoltLayer builds each entity's bolts from a seed derived from its id.
 * playerHasHaki gates the bolts and, through shouldHideEntity, both hiding events. A client
 * command flips debugEnabled, which makes the render and model events post readouts to chat.
 */
package net.mcreator.voidcentury.client.vfx;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;

import net.mcreator.voidcentury.feature.haki.HaoshokuColors;
import net.mcreator.voidcentury.feature.haki.HaoshokuDischargeRenderer;
import net.mcreator.voidcentury.feature.haki.HaoshokuInfusion;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.mcreator.voidcentury.support.StringDecoder;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RegisterClientCommandsEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.RenderNameTagEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

import org.joml.Matrix4f;

import software.bernie.geckolib.event.GeoRenderEvent;

/**
 * Raios em volta das entidades Strike recém-criadas, desenhados enquanto o Haki do jogador local estiver
 * ativo. Nesse estado o modelo GeckoLib e o nome da entidade ficam ocultos.
 *
 * <p>Um comando de cliente liga/desliga leituras de diagnóstico no chat.
 */
@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT)
public final class StrikeBolts {

	/**
	 * Namespace and path both come from StringDecoder; isStrikeEntity matches an entity's registry
	 * key against this location.
	 */
	private static final ResourceLocation TARGET_ENTITY_TYPE = new ResourceLocation(
			StringDecoder.lookup(165), StringDecoder.lookup(1083));
	/** Raio de varredura em blocos em volta da câmera. */
	private static final double SEARCH_RANGE = 48;
	/** Quantos ticks uma rajada fica crepitando. */
	private static final int MAX_AGE = 8;

	private static final int BOLT_COUNT = 9;
	private static final int LAYER_COUNT = 5;
	private static final float BOLT_LENGTH = 2.2f;
	private static final float BOLT_JITTER = 0.08f;
	private static final int BRANCH_COUNT = 4;
	private static final float GLOW_LENGTH = 1.8f;
	private static final float GLOW_JITTER = 0.5f;

	private static boolean debugEnabled;

	private StrikeBolts() {
	}

	private static boolean isStrikeEntity(Entity entity) {
		return TARGET_ENTITY_TYPE.equals(ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_()));
	}

	/** Haki ativo para o jogador local — combo 4 ou mais e infusão de Haoshoku. */
	private static boolean playerHasHaki() {
		Minecraft mc = Minecraft.m_91087_();
		// The null check comes first, so the combo and infusion lookups never receive a missing
		// player; both a combo of at least 4 and an active infusion are required.
		return mc.f_91074_ != null
				&& PlayerSkillHelper.getCombo(mc.f_91074_) >= 4
				&& HaoshokuInfusion.isInfused((LivingEntity) mc.f_91074_);
	}

	/** Whether the strike bolt visuals should be active for the local player. */
	public static boolean isActive() {
		return playerHasHaki();
	}

	/** Última entidade relatada no modo de diagnóstico, para não repetir a leitura. */
	private static int lastDebugEntityId = -1;

	/* ------------------------------------------------------------------ */
	/* Debug command                                                      */
	/* ------------------------------------------------------------------ */

	@SubscribeEvent
	public static void onRegisterClientCommands(RegisterClientCommandsEvent event) {
		event.getDispatcher().register(Commands.m_82127_(StringDecoder.lookup(1080)).executes(context -> {
			// Each run toggles debug and resets lastDebugEntityId, so the first strike seen after
			// re-enabling is reported again; returning 1 reports success to the dispatcher.
			debugEnabled = !debugEnabled;
			lastDebugEntityId = -1;
			((CommandSourceStack) context.getSource())
					.m_288197_(() -> Component.m_237113_("[lcvfx] leitura "
							+ (debugEnabled ? StringDecoder.lookup(1081) : StringDecoder.lookup(1082))), false);
			return 1;
		}));
	}

	/**
	 * Messages go only to the local player's chat and are dropped when no player exists.
	 */
	private static void sendDebugMessage(String message) {
		Minecraft mc = Minecraft.m_91087_();
		if (mc.f_91074_ != null)
			mc.f_91074_.m_5661_(Component.m_237113_(message), false);
	}

	/* ------------------------------------------------------------------ */
	/* Render: raios ao redor da entidade Strike                          */
	/* ------------------------------------------------------------------ */

	@SubscribeEvent
	public static void onRenderLevel(RenderLevelStageEvent event) {
		if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES)
			return;
		Minecraft mc = Minecraft.m_91087_();
		ClientLevel level = mc.f_91073_;
		if (level == null || mc.f_91074_ == null)
			return;
		Vec3 camera = event.getCamera().m_90583_();
		// Coleta as rajadas uma vez só — debug, gate do efeito e render reusam a mesma lista.
		List<Entity> strikes = level.m_6249_((Entity) null, new AABB(camera, camera).m_82400_(SEARCH_RANGE),
				entity -> entity.f_19797_ <= MAX_AGE && isStrikeEntity(entity));
		// Readouts run before the Haki gate, so they appear even when no bolts are drawn; only
		// entities at tick 0 or 1 are logged.
		if (debugEnabled) {
			for (Entity strike : strikes) {
				if (strike.f_19797_ <= 1)
					logEntityDebug(strike);
			}
		}
		if (!playerHasHaki() || strikes.isEmpty())
			return;
		PoseStack poseStack = event.getPoseStack();
		MultiBufferSource.BufferSource buffers = mc.m_91269_().m_110104_();
		float partialTick = event.getPartialTick();
		HaoshokuColors.BeamColor white = HaoshokuColors.coreColor();
		// The core pass hands BOLT_JITTER (0.08) to drawBolts as the bolt width, and the glow pass
		// uses 0.08 * 0.35 = 0.028; each pass flushes its own render type inside drawBolts.
		drawBolts(poseStack, buffers, RenderType.m_110502_(), strikes, camera, partialTick, white, BOLT_JITTER);
		drawBolts(poseStack, buffers, RenderType.m_269166_(), strikes, camera, partialTick,
				HaoshokuColors.glowColor(white), BOLT_JITTER * 0.35f);
	}

	private static void drawBolts(PoseStack stack, MultiBufferSource.BufferSource buffers, RenderType type,
			List<Entity> entities, Vec3 camera, float partialTick, HaoshokuColors.BeamColor color, float width) {
		VertexConsumer vc = buffers.m_6299_(type);
		for (Entity entity : entities) {
			Vec3 interpolated = entity.m_20318_(partialTick);
			float age = entity.f_19797_ + partialTick;
			// Position and age are interpolated by partialTick. Alpha fades linearly over MAX_AGE
			// ticks: at age 4.5 it is 255 * (1 - 4.5 / 8) = 111, and from age 8 on it is 0, so the
			// entity is skipped.
			int alpha = (int) (255 * Math.max(0f, 1f - age / MAX_AGE));
			if (alpha <= 0)
				continue;
			stack.m_85836_();
			stack.m_85837_(interpolated.f_82479_ - camera.f_82479_, interpolated.f_82480_ - camera.f_82480_,
					interpolated.f_82481_ - camera.f_82481_);
			Vec3 toCamera = camera.m_82546_(interpolated);
			drawBoltLayer(stack.m_85850_().m_252922_(), vc, toCamera, entity.m_19879_(), age, alpha, color,
					BOLT_LENGTH, width);
			stack.m_85849_();
		}
		buffers.m_109912_(type);
	}

	/** Raios em zigue-zague irradiando da origem, mais alguns raios retos inclinados para cima. */
	private static void drawBoltLayer(Matrix4f pose, VertexConsumer vc, Vec3 toCamera, int seed, float age, int alpha,
			HaoshokuColors.BeamColor color, float length, float width) {
		// Seeding from the entity id alone gives an entity the same bolt shapes in every frame and
		// in both passes, unlike the age-dependent seeds of the sparks.
		RandomSource noise = RandomSource.m_216335_(seed * 1315423911L);
		for (int i = 0; i < BOLT_COUNT; i++) {
			Vec3 dir = new Vec3(noise.m_188500_() * 2 - 1, noise.m_188500_() * 2 - 1, noise.m_188500_() * 2 - 1);
			// Near-zero directions are skipped rather than replaced, so an entity can show fewer
			// than 9 bolts; their random draws are still consumed, which leaves the later bolts
			// unchanged.
			if (dir.m_82556_() < 1.0E-4)
				continue;
			dir = dir.m_82541_();
			Vec3[] path = new Vec3[LAYER_COUNT];
			path[0] = Vec3.f_82478_;
			for (int j = 1; j < LAYER_COUNT; j++) {
				// The divisor 4.0 equals LAYER_COUNT - 1, so the last point reaches the full
				// length: with length 2.2 the reaches are 0.55, 1.1, 1.65 and 2.2. Offsets span
				// plus or minus half of 0.176 * j, so each bolt spreads more toward its tip.
				double reach = length * j / 4.0;
				double wobble = length * 0.08 * j;
				path[j] = dir.m_82490_(reach).m_82520_((noise.m_188500_() - 0.5) * wobble,
						(noise.m_188500_() - 0.5) * wobble, (noise.m_188500_() - 0.5) * wobble);
			}
			HaoshokuDischargeRenderer.drawBolt(pose, vc, toCamera, path, width, color, alpha, age);
		}
		for (int b = 0; b < BRANCH_COUNT; b++) {
			// The y component lies between 0.4 and 1.0 before normalizing, so these straight bolts
			// always point upward; they reach 2.2 * 1.8 = 3.96 blocks at half width.
			Vec3 dir = new Vec3(noise.m_188500_() * 2 - 1, noise.m_188500_() * 0.6 + 0.4, noise.m_188500_() * 2 - 1)
					.m_82541_();
			HaoshokuDischargeRenderer.drawBolt(pose, vc, toCamera,
					new Vec3[] { Vec3.f_82478_, dir.m_82490_(length * GLOW_LENGTH) }, width * 0.5f, color, alpha, age);
		}
	}

	private static void logEntityDebug(Entity entity) {
		Minecraft mc = Minecraft.m_91087_();
		// Only the most recently reported id is remembered, so an entity is not logged again on
		// consecutive frames while it stays the last one reported.
		if (mc.f_91074_ == null || entity.m_19879_() == lastDebugEntityId)
			return;
		lastDebugEntityId = entity.m_19879_();
		sendDebugMessage("[lcvfx] #" + entity.m_19879_() + " tex=" + PlayerSkillHelper.getTexture(entity)
				+ " anim=" + PlayerSkillHelper.getSyncedAnimation(entity) + " | combo="
				+ PlayerSkillHelper.getCombo(mc.f_91074_) + " skill="
				+ PlayerSkillHelper.getSkill(mc.f_91074_) + " cooldown="
				+ PlayerSkillHelper.getCooldown(mc.f_91074_) + " tecnica="
				+ PlayerSkillHelper.getTechnique(mc.f_91074_) + " slotNBT="
				+ PlayerSkillHelper.getSlotNbt(mc.f_91074_) + " armamento="
				+ PlayerSkillHelper.getArmament(mc.f_91074_));
	}

	/* ------------------------------------------------------------------ */
	/* Invisibilidade: esconde o modelo GeckoLib e o nome                  */
	/* ------------------------------------------------------------------ */

	@SubscribeEvent
	public static void onRenderStrike(GeoRenderEvent.Entity.Pre event) {
		boolean hide = shouldHideEntity(event.getEntity());
		// While debug is on, a line is sent on every pre-render event of a matching entity, saying
		// whether it is hidden.
		if (debugEnabled && isStrikeEntity(event.getEntity()))
			sendDebugMessage("[lcvfx] geo #" + event.getEntity().m_19879_() + " esconder=" + hide);
		// Cancelling the pre-render event skips drawing the model for that frame only, so the
		// check repeats every frame.
		if (hide)
			event.setCanceled(true);
	}

	@SubscribeEvent
	public static void onStrikeNameTag(RenderNameTagEvent event) {
		// DENY suppresses the name tag under the same condition that hides the model.
		if (shouldHideEntity(event.getEntity()))
			event.setResult(Event.Result.DENY);
	}

	private static boolean shouldHideEntity(Entity entity) {
		// There is no age check here, so the model and name stay hidden for as long as the player
		// keeps Haki, not only during the MAX_AGE window in which bolts are drawn.
		return isStrikeEntity(entity) && playerHasHaki();
	}

}
