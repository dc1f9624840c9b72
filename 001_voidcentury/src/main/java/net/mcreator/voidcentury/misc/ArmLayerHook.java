/*
 * A player render layer that, when built with forward true, draws every registered or attached
 * layer again during its own pass, in insertion order. A static Gear 5 test drives the skin and
 * arm-pose helpers. A preview's armSlim overrides that test; otherwise the player's gear level
 * must reach GEAR5_AMPLIFIER. The layer map is static and shared by all renderers, keyed by layer
 * class, so only the newest layer of each class is kept.
 */
package net.mcreator.voidcentury.misc;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.LinkedHashMap;
import java.util.Map;

import net.mcreator.voidcentury.client.Gear5Fade;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

/**
 * The Gear 5 hook into the Kleiders player renderer: the arm layers that register here (when Kleiders is loaded) are
 * drawn again by this layer, the Gear 5 player gets the Gear 5 skin and arm pose. A Gear 5 player is one whose Gear
 * effect has amplifier 4 or more (001's Gear 5 threshold, as misc/Gear5Events); a preview may set {@link #armSlim}
 * to show the previewed gear instead.
 */
public class ArmLayerHook extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {

	/** Gear 5 amplifier of the Gear effect. */
	private static final int GEAR5_AMPLIFIER = 4;

	/** Set by a preview while it draws: true = Gear 5 look, false = not; null = the player's own effect decides. */
	public static Boolean armSlim;

	/** The latest layer of each kind registered or attached (a renderer's clearLayers adds new ones). */
	private static final Map<Class<?>, RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>>> layers = new LinkedHashMap<>();

	/** Whether this hook draws the registered layers again. */
	private final boolean forward;

	public ArmLayerHook(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> parent, boolean forward) {
		super(parent);
		// A hook built with false draws nothing, so it can sit in a renderer without repeating the
		// layers.
		this.forward = forward;
	}

	/** An arm layer (PlayerArmLayer) registers to be drawn by the hook. */
	public static void register(RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> layer) {
		// Keyed by class, so a later layer of the same class from another renderer replaces the
		// earlier one.
		layers.put(layer.getClass(), layer);
	}

	/** An aura layer (HakiAuraLayer) attaches to be drawn by the hook. */
	public static void attach(RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> layer) {
		// Uses the same map as register, so aura and arm layers are drawn in one pass, ordered by
		// when each class first arrived.
		layers.put(layer.getClass(), layer);
	}

	public static boolean isGear5(Player player) {
		// A preview's setting wins even when player is null.
		if (armSlim != null)
			return armSlim;
		// Gear level 3 gives false and 4 or more gives true; a null player is never Gear 5.
		return player != null && PlayerSkillHelper.getGearLevel(player) >= GEAR5_AMPLIFIER;
	}

	/** The Gear 5 skin for a Gear 5 player, or null to keep the renderer's own. */
	public static ResourceLocation skinFor(AbstractClientPlayer player) {
		// A new location is built on every call, and null tells the caller to keep its own skin.
		return isGear5(player) ? new ResourceLocation(Gear5Fade.PLAYER_TEXTURE) : null;
	}

	/** Gear 5 players hold the fixed arm pose. */
	public static boolean hasArmPose(Player player) {
		return isGear5(player);
	}

	@Override
	public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, AbstractClientPlayer entity, float limbSwing,
			float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
		if (!forward)
			return;
		// Each forwarded layer receives exactly the arguments this pass received.
		for (RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> layer : layers.values())
			layer.m_6494_(poseStack, buffer, packedLight, entity, limbSwing, limbSwingAmount, partialTick, ageInTicks, netHeadYaw, headPitch);
	}
}
