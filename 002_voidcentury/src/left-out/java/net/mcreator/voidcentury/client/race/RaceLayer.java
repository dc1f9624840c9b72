/*
 * Adds a render layer to each player skin renderer that draws extra race models on top of the
 * player. setRace fills a thread-safe map from player UUID to race, and each render looks the
 * player up there, with HUMAN as the default. FISHMAN draws fins, and LUNARIAN draws an animated
 * flame plus wings whose model depends on whether the player is flying. Any other race, including
 * HUMAN, falls through the switch and draws nothing. Before each extra model is drawn, its parts
 * take the player model's current part poses, so the extras follow the animated limbs.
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

@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)

public class RaceLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
	private static final ResourceLocation FISHMAN_FIN_TEXTURE = new ResourceLocation("minepiece", "textures/entities/fishman_fin.png");
	private static final ResourceLocation WINGS_TEXTURE = new ResourceLocation("minepiece", "textures/entities/wings_lunarian_large.png");

	/**
	 * Concurrent map because setRace may run off the render thread while rendering reads it.
	 */
	private static final Map<UUID, Races.Race> racesByPlayer = new ConcurrentHashMap<>();

	/**
	 * An out-of-range ordinal, such as -1 or one past the last race, is stored as HUMAN.
	 */
	public static void setRace(UUID playerId, int raceOrdinal) {
		Races.Race[] races = Races.Race.values();
		racesByPlayer.put(playerId, raceOrdinal >= 0 && raceOrdinal < races.length ? races[raceOrdinal] : Races.Race.HUMAN);
	}

	private final Modelfishman_fin<AbstractClientPlayer> fishmanFinModel;
	private final Modellunarian_flame<AbstractClientPlayer> lunarianFlameModel;
	private final Modelwings_lunarian_large<AbstractClientPlayer> wingsModel;
	private final Modelwings_lunarian_large_fly<AbstractClientPlayer> flyingWingsModel;

	/**
	 * Bakes all four extra models once per renderer from the given model set, so rendering only
	 * reposes and draws them.
	 */
	public RaceLayer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> parent, EntityModelSet models) {
		super(parent);
		this.fishmanFinModel = new Modelfishman_fin<>(models.m_171103_(Modelfishman_fin.LAYER_LOCATION));
		this.lunarianFlameModel = new Modellunarian_flame<>(models.m_171103_(Modellunarian_flame.LAYER_LOCATION));
		this.wingsModel = new Modelwings_lunarian_large<>(models.m_171103_(Modelwings_lunarian_large.LAYER_LOCATION));
		this.flyingWingsModel = new Modelwings_lunarian_large_fly<>(models.m_171103_(Modelwings_lunarian_large_fly.LAYER_LOCATION));
	}

	@Override
	public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, AbstractClientPlayer entity, float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
		renderRaceLayer(poseStack, buffer, packedLight, entity, limbSwing, limbSwingAmount, partialTick, ageInTicks, netHeadYaw, headPitch);
	}

	/**
	 * Public so the race overlay can be drawn without going through the layer's own render entry
	 * point.
	 */
	public void renderRaceLayer(PoseStack poseStack, MultiBufferSource buffer, int packedLight, AbstractClientPlayer entity, float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
		// Skips invisible players, so their fins, flame and wings are hidden too.
		if (entity.m_20145_())
			return;
		Races.Race race = racesByPlayer.getOrDefault(entity.m_20148_(), Races.Race.HUMAN);
		PlayerModel<AbstractClientPlayer> playerModel = this.m_117386_();
		switch (race) {
			case FISHMAN -> {
				// Copies each player part's current pose onto the matching fin part, so the fins
				// follow the head, body and limbs.
				this.fishmanFinModel.Head.m_104315_(playerModel.f_102808_);
				this.fishmanFinModel.Body.m_104315_(playerModel.f_102810_);
				this.fishmanFinModel.RightArm.m_104315_(playerModel.f_102811_);
				this.fishmanFinModel.LeftArm.m_104315_(playerModel.f_102812_);
				this.fishmanFinModel.RightLeg.m_104315_(playerModel.f_102813_);
				this.fishmanFinModel.LeftLeg.m_104315_(playerModel.f_102814_);
				renderModel(this.fishmanFinModel, FISHMAN_FIN_TEXTURE, poseStack, buffer, packedLight);
			}
			case LUNARIAN -> {
				// Gives frames 1 to 9, advancing every 2 ticks; for example, ageInTicks 20 gives
				// 10 % 9 = 1, so frame 2.
				int flameFrame = (int) ((ageInTicks / 2.0F) % 9) + 1;
				this.lunarianFlameModel.Body.m_104315_(playerModel.f_102810_);
				this.lunarianFlameModel.Head.m_104315_(playerModel.f_102808_);
				this.lunarianFlameModel.RightArm.m_104315_(playerModel.f_102811_);
				this.lunarianFlameModel.LeftArm.m_104315_(playerModel.f_102812_);
				this.lunarianFlameModel.RightLeg.m_104315_(playerModel.f_102813_);
				this.lunarianFlameModel.LeftLeg.m_104315_(playerModel.f_102814_);
				// The flame is drawn at full brightness
				renderModel(this.lunarianFlameModel, new ResourceLocation("minepiece", "textures/particle/particle_flame_" + flameFrame + ".png"), poseStack, buffer, 15728880);
				// Either flag switches to the flying wings, so the same wings texture is drawn on
				// the flying model.
				boolean flying = entity.m_150110_().f_35935_ || entity.m_21255_();
				if (flying) {
					copyPoseToFlyingWings(this.flyingWingsModel, playerModel);
					renderModel(this.flyingWingsModel, WINGS_TEXTURE, poseStack, buffer, packedLight);
				} else {
					copyPoseToWings(this.wingsModel, playerModel);
					renderModel(this.wingsModel, WINGS_TEXTURE, poseStack, buffer, packedLight);
				}
			}
		}
	}

	/**
	 * Gives the standing wings model the same part poses as the player.
	 */
	private static void copyPoseToWings(Modelwings_lunarian_large<AbstractClientPlayer> flameModel, PlayerModel<AbstractClientPlayer> model) {
		flameModel.Head.m_104315_(model.f_102808_);
		flameModel.Body.m_104315_(model.f_102810_);
		flameModel.RightArm.m_104315_(model.f_102811_);
		flameModel.LeftArm.m_104315_(model.f_102812_);
		flameModel.RightLeg.m_104315_(model.f_102813_);
		flameModel.LeftLeg.m_104315_(model.f_102814_);
	}

	/**
	 * Same pose copy as copyPoseToWings, but for the flying wings model.
	 */
	private static void copyPoseToFlyingWings(Modelwings_lunarian_large_fly<AbstractClientPlayer> flameModel, PlayerModel<AbstractClientPlayer> model) {
		flameModel.Head.m_104315_(model.f_102808_);
		flameModel.Body.m_104315_(model.f_102810_);
		flameModel.RightArm.m_104315_(model.f_102811_);
		flameModel.LeftArm.m_104315_(model.f_102812_);
		flameModel.RightLeg.m_104315_(model.f_102813_);
		flameModel.LeftLeg.m_104315_(model.f_102814_);
	}

	private static void renderModel(EntityModel<?> entityModel, ResourceLocation texture, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
		// Draws with no hurt overlay tint and white full-alpha colour, so the texture appears
		// unchanged apart from lighting.
		entityModel.m_7695_(poseStack, buffer.m_6299_(RenderType.m_110473_(texture)), packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
	}

	/**
	 * Runs once when renderers are built and adds a separate layer instance to every player skin
	 * type.
	 */
	@SubscribeEvent
	public static void onAddLayers(EntityRenderersEvent.AddLayers event) {
		for (String skin : event.getSkins()) {
			LivingEntityRenderer renderer = event.getSkin(skin);
			// Skips a skin name that has no renderer; the cast assumes each skin renderer renders
			// AbstractClientPlayer with a PlayerModel.
			if (renderer != null)
				renderer.m_115326_(new RaceLayer((RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>>) renderer, event.getEntityModels()));
		}
	}
}
