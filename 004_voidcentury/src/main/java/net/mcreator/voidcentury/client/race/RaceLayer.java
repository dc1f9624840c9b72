/*
 * Client-side render layer that draws extra race models over players. setRace stores a race per
 * player UUID in a static map, and renderLayer, reached through m_6494_, reads that map every
 * frame. For FISHMAN or LUNARIAN it aligns each part of the matching model with the base player
 * model's part, then draws it with its texture. Lunarian players get an animated flame model plus
 * one of two wing models chosen by flight state. onAddLayers attaches one instance, with its own
 * baked models, to each player skin renderer.
 */
package net.mcreator.voidcentury.client.race;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.mcreator.minepiece.client.model.Modelfishman_fin;
import net.mcreator.minepiece.client.model.Modellunarian_flame;
import net.mcreator.minepiece.client.model.Modelwings_lunarian_large;
import net.mcreator.minepiece.client.model.Modelwings_lunarian_large_fly;
import net.mcreator.voidcentury.feature.race.Races;
import net.mcreator.voidcentury.support.StringDecoder;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Renders the race parts (fishman fin / lunarian flame wreath + wings) for each
 * player on every player-model skin, reading the race from
 * {@link #racesByPlayer}.
 */
@Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD, modid = "voidcentury")
@OnlyIn(Dist.CLIENT)
public class RaceLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {

	/**
	 * Both textures share the namespace from lookup(165), the same one the per-frame flame texture
	 * uses.
	 */
	private static final ResourceLocation fishmanTexture = new ResourceLocation(StringDecoder.lookup(165),
			StringDecoder.lookup(801));
	private static final ResourceLocation wingsTexture = new ResourceLocation(StringDecoder.lookup(165),
			StringDecoder.lookup(802));

	/** Race per player, kept client-side. */
	private static final Map<UUID, Races.Race> racesByPlayer = new ConcurrentHashMap<>();

	/**
	 * Built once per layer in the constructor and reused every frame, so their part poses are
	 * overwritten before each draw.
	 */
	private final Modelfishman_fin<AbstractClientPlayer> fishmanModel;
	private final Modellunarian_flame<AbstractClientPlayer> flameModel;
	private final Modelwings_lunarian_large<AbstractClientPlayer> wingsModel;
	private final Modelwings_lunarian_large_fly<AbstractClientPlayer> flyingWingsModel;

	public RaceLayer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> renderer,
			EntityModelSet models) {
		super(renderer);
		this.fishmanModel = new Modelfishman_fin<>(models.m_171103_(Modelfishman_fin.LAYER_LOCATION));
		this.flameModel = new Modellunarian_flame<>(models.m_171103_(Modellunarian_flame.LAYER_LOCATION));
		this.wingsModel = new Modelwings_lunarian_large<>(
				models.m_171103_(Modelwings_lunarian_large.LAYER_LOCATION));
		this.flyingWingsModel = new Modelwings_lunarian_large_fly<>(
				models.m_171103_(Modelwings_lunarian_large_fly.LAYER_LOCATION));
	}

	/** Records a player's race by id; out-of-range ids fall back to HUMAN. */
	public static void setRace(UUID playerUuid, int raceId) {
		Races.Race[] values = Races.Race.values();
		// Example: a raceId of -1, or one equal to values.length, stores HUMAN instead of throwing
		// ArrayIndexOutOfBoundsException. Valid ids index values() by ordinal, so reordering the
		// Race constants changes which id maps to which race.
		racesByPlayer.put(playerUuid, (raceId < 0 || raceId >= values.length) ? Races.Race.HUMAN : values[raceId]);
	}

	public void renderLayer(PoseStack stack, MultiBufferSource bufferSource, int packedLight, AbstractClientPlayer player,
			float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
		if (player.m_20145_())
			return;
		// Players never passed to setRace default to HUMAN, which lands in the empty default
		// branch and draws nothing.
		Races.Race race = racesByPlayer.getOrDefault(player.m_20148_(), Races.Race.HUMAN);
		PlayerModel<AbstractClientPlayer> base = this.m_117386_();

		switch (race) {
			case FISHMAN -> {
				// Parts are aligned with the base model's current parts before rendering so the
				// fin follows the player's animation; skipping this would leave the fin in
				// whatever pose it last had.
				fishmanModel.Head.m_104315_(base.f_102808_);
				fishmanModel.Body.m_104315_(base.f_102810_);
				fishmanModel.RightArm.m_104315_(base.f_102811_);
				fishmanModel.LeftArm.m_104315_(base.f_102812_);
				fishmanModel.RightLeg.m_104315_(base.f_102813_);
				fishmanModel.LeftLeg.m_104315_(base.f_102814_);
				renderModel(fishmanModel, fishmanTexture, stack, bufferSource, packedLight);
			}
			case LUNARIAN -> {
				// Picks one of nine flame textures, advancing every two ticks: ageInTicks 16 gives
				// 8 % 9 = 8, so frame 9; ageInTicks 18 gives 9 % 9 = 0, so frame 1.
				int frame = (int) (ageInTicks / 2.0F % 9.0F) + 1;
				flameModel.Body.m_104315_(base.f_102810_);
				flameModel.Head.m_104315_(base.f_102808_);
				flameModel.RightArm.m_104315_(base.f_102811_);
				flameModel.LeftArm.m_104315_(base.f_102812_);
				flameModel.RightLeg.m_104315_(base.f_102813_);
				flameModel.LeftLeg.m_104315_(base.f_102814_);
				// A new ResourceLocation is built every frame from the frame number, so
				// particle_flame_1 through particle_flame_9 must all exist under this namespace.
				ResourceLocation flameTexture = new ResourceLocation(StringDecoder.lookup(165),
						"textures/particle/particle_flame_" + frame + ".png");
				renderModel(flameModel, flameTexture, stack, bufferSource, 15728880); // always bright

				// The flying wings model while flying or elytra gliding, otherwise the
				// walking wings.
				boolean flying = player.m_150110_().f_35935_ || player.m_21255_();
				// Only the chosen wing model has its parts realigned, so each wing model's pose is
				// refreshed just on the frames where it is drawn.
				if (flying) {
					copyPoseToFlyingWings(flyingWingsModel, base);
					renderModel(flyingWingsModel, wingsTexture, stack, bufferSource, packedLight);
				} else {
					copyPoseToWings(wingsModel, base);
					renderModel(wingsModel, wingsTexture, stack, bufferSource, packedLight);
				}
			}
			default -> {
			}
		}
	}

	/**
	 * Kept as two helpers because the wing models are different types that happen to share the
	 * same part fields.
	 */
	private static void copyPoseToWings(Modelwings_lunarian_large<AbstractClientPlayer> wings,
			PlayerModel<AbstractClientPlayer> base) {
		wings.Head.m_104315_(base.f_102808_);
		wings.Body.m_104315_(base.f_102810_);
		wings.RightArm.m_104315_(base.f_102811_);
		wings.LeftArm.m_104315_(base.f_102812_);
		wings.RightLeg.m_104315_(base.f_102813_);
		wings.LeftLeg.m_104315_(base.f_102814_);
	}

	private static void copyPoseToFlyingWings(Modelwings_lunarian_large_fly<AbstractClientPlayer> wings,
			PlayerModel<AbstractClientPlayer> base) {
		wings.Head.m_104315_(base.f_102808_);
		wings.Body.m_104315_(base.f_102810_);
		wings.RightArm.m_104315_(base.f_102811_);
		wings.LeftArm.m_104315_(base.f_102812_);
		wings.RightLeg.m_104315_(base.f_102813_);
		wings.LeftLeg.m_104315_(base.f_102814_);
	}

	private static void renderModel(EntityModel<?> model, ResourceLocation texture, PoseStack stack,
			MultiBufferSource bufferSource, int light) {
		// RGBA of 1.0 each draws the texture untinted and fully opaque; the vertex buffer comes
		// from a render type keyed on the texture.
		model.m_7695_(stack, bufferSource.m_6299_(RenderType.m_110473_(texture)), light, OverlayTexture.f_118083_,
				1.0F, 1.0F, 1.0F, 1.0F);
	}

	/** Adds the race layer to every player-model skin. */
	@SubscribeEvent
	public static void onAddLayers(EntityRenderersEvent.AddLayers event) {
		for (String skin : event.getSkins()) {
			LivingEntityRenderer renderer = event.getSkin(skin);
			// Skins whose renderer lookup returns null are skipped rather than failing
			// registration.
			if (renderer != null)
				renderer.m_115326_(new RaceLayer((RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>>) renderer, event.getEntityModels()));
		}
	}

	public void m_6494_(PoseStack poseStack, MultiBufferSource bufferSource, int light, AbstractClientPlayer entity,
			float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
		// This layer is attached only to player skin renderers in onAddLayers.
		renderLayer(poseStack, bufferSource, light, entity, limbSwing, limbSwingAmount, partialTick, ageInTicks,
				netHeadYaw,
				headPitch);
	}
}
