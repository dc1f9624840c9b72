/*
 * Adds armor and held-item render layers to GeckoLib entity renderers, and maps bone names to
 * equipment slots and humanoid model parts. installLayers runs once per renderer instance and only
 * adds a layer type the renderer lacks. The added ArmorLayer and HeldItemLayer both pick what to
 * draw by lowercasing each bone name and comparing it with fixed lookup strings. slotForName and
 * modelPartForName share those strings, so a bone that matches a slot also lands on a matching
 * model part. copyEquipment is separate: it mirrors a player's equipment onto a Mob.
 */
package net.mcreator.voidcentury.support;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Locale;
import java.util.Set;

import javax.annotation.Nullable;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.BlockAndItemGeoLayer;
import software.bernie.geckolib.renderer.layer.ItemArmorGeoLayer;

/**
 * Acrescenta camadas de armadura e de itens nas mãos aos renderers GeckoLib
 * que ainda não as tenham. Cada renderer é tratado uma só vez; falhas são
 * registadas como aviso.
 */
public final class ArmorLayerInstaller {
	/**
	 * Uses identity rather than equals, so each renderer object counts once even if its class
	 * defines equality. It is a static set that lives as long as the class, and it is never
	 * cleared.
	 */
	private static final Set<Object> installedRenderers = Collections.newSetFromMap(new IdentityHashMap<>());

	private ArmorLayerInstaller() {
	}

	public static void installLayers(EntityRenderer<?> renderer) {
		if (!(renderer instanceof GeoRenderer geoRenderer))
			return;
		// The renderer is recorded before any layer is added, so a renderer that throws below is
		// still marked and is not tried again.
		if (!installedRenderers.add(renderer))
			return;
		try {
			GeoRenderer geo = geoRenderer;
			boolean hasArmor = false;
			boolean hasHeldItem = false;
			// Scans the existing layers first, so a renderer that already has its own armor or
			// held-item layer keeps it and gets no duplicate.
			for (Object layer : geo.getRenderLayers()) {
				if (layer instanceof ItemArmorGeoLayer<?>)
					hasArmor = true;
				if (layer instanceof BlockAndItemGeoLayer<?>)
					hasHeldItem = true;
			}
			// The two checks are independent: a renderer with only an armor layer still gets a
			// HeldItemLayer, and the reverse.
			if (!hasArmor)
				geo.getRenderLayers().add(new ArmorLayer(geo));
			if (!hasHeldItem)
				geo.getRenderLayers().add(new HeldItemLayer(geo));
		} catch (Throwable t) {
			// Any Throwable, including errors from a layer list that cannot be changed, is logged
			// with the renderer class name and then swallowed, so renderer setup carries on.
			VoidCenturyMod.LOGGER.warn(StringDecoder.lookup(1925), renderer.getClass().getName(), t.toString());
		}
	}

	/** Copia o equipamento do jogador para o mob, em cada slot que seja diferente. */
	public static void copyEquipment(Player player, Entity entity) {
		// Entities that are not a Mob are ignored, and nothing is copied for them.
		if (!(entity instanceof Mob mob))
			return;
		for (EquipmentSlot slot : EquipmentSlot.values()) {
			ItemStack stack = player.m_6844_(slot);
			// This compares references, not contents, so an equal but separate stack is still
			// written. Passing the player's stack object means the mob holds that same instance.
			if (mob.m_6844_(slot) != stack)
				mob.m_8061_(slot, stack);
		}
	}

	/**
	 * Returns null for any bone name that matches no slot. Several names share a slot: three
	 * strings map to CHEST and two each to LEGS and FEET.
	 */
	@Nullable
	static EquipmentSlot slotForName(String name) {
		String lower = name.toLowerCase(Locale.ROOT);
		if (lower.equals(StringDecoder.lookup(1926)))
			return EquipmentSlot.HEAD;
		if (lower.equals(StringDecoder.lookup(1927)) || lower.equals(StringDecoder.lookup(1928))
				|| lower.equals(StringDecoder.lookup(1929)))
			return EquipmentSlot.CHEST;
		if (lower.equals(StringDecoder.lookup(1930)) || lower.equals(StringDecoder.lookup(1931)))
			return EquipmentSlot.LEGS;
		if (lower.equals(StringDecoder.lookup(1932)) || lower.equals(StringDecoder.lookup(1933)))
			return EquipmentSlot.FEET;
		return null;
	}

	/**
	 * Never returns null: a name that matches nothing falls back to f_102810_. The string
	 * lookup(1927), which slotForName treats as CHEST, has no case here, so it also falls back to
	 * f_102810_.
	 */
	static ModelPart modelPartForName(String name, HumanoidModel<?> model) {
		String lower = name.toLowerCase(Locale.ROOT);
		if (lower.equals(StringDecoder.lookup(1926)))
			return model.f_102808_;
		if (lower.equals(StringDecoder.lookup(1928)))
			return model.f_102811_;
		if (lower.equals(StringDecoder.lookup(1929)))
			return model.f_102812_;
		if (lower.equals(StringDecoder.lookup(1930)) || lower.equals(StringDecoder.lookup(1932)))
			return model.f_102813_;
		if (lower.equals(StringDecoder.lookup(1931)) || lower.equals(StringDecoder.lookup(1933)))
			return model.f_102814_;
		return model.f_102810_;
	}

	/**
	 * Its type parameters require an entity that is both a LivingEntity and a GeoAnimatable, which
	 * matches what installLayers passes in as a raw GeoRenderer.
	 */
	static final class ArmorLayer<T extends LivingEntity & GeoAnimatable> extends ItemArmorGeoLayer<T> {
		ArmorLayer(GeoRenderer<T> renderer) {
			super(renderer);
		}

		@Override
		protected ItemStack getArmorItemForBone(GeoBone bone, T animatable) {
			EquipmentSlot slot = slotForName(bone.getName());
			// Bones whose names match no slot return null, so this layer draws no armor for them.
			return slot == null ? null : animatable.m_6844_(slot);
		}

		@Override
		protected EquipmentSlot getEquipmentSlotForBone(GeoBone bone, ItemStack stack, T animatable) {
			EquipmentSlot slot = slotForName(bone.getName());
			// When a bone matches no slot, CHEST is returned by default, so this method always
			// gives a slot.
			return slot == null ? EquipmentSlot.CHEST : slot;
		}

		@Override
		protected ModelPart getModelPartForBone(GeoBone bone, EquipmentSlot slot, ItemStack stack, T animatable,
				HumanoidModel<?> baseModel) {
			return modelPartForName(bone.getName(), baseModel);
		}
	}

	/**
	 * Draws items only on the two bones named by lookup(1923) and lookup(1924), using m_21205_ and
	 * m_21206_ on the entity respectively.
	 */
	static final class HeldItemLayer<T extends LivingEntity & GeoAnimatable> extends BlockAndItemGeoLayer<T> {
		HeldItemLayer(GeoRenderer<T> renderer) {
			super(renderer);
		}

		@Override
		protected ItemStack getStackForBone(GeoBone bone, T animatable) {
			String lower = bone.getName().toLowerCase(Locale.ROOT);
			if (lower.equals(StringDecoder.lookup(1923)))
				return animatable.m_21205_();
			if (lower.equals(StringDecoder.lookup(1924)))
				return animatable.m_21206_();
			// Every other bone returns null, so no item is drawn on it.
			return null;
		}

		@Override
		protected ItemDisplayContext getTransformTypeForStack(GeoBone bone, ItemStack stack, T animatable) {
			// Only the lookup(1924) bone uses the left-hand context. Every other bone, including
			// ones that get no stack, uses the right-hand context.
			return bone.getName().toLowerCase(Locale.ROOT).equals(StringDecoder.lookup(1924))
					? ItemDisplayContext.THIRD_PERSON_LEFT_HAND
					: ItemDisplayContext.THIRD_PERSON_RIGHT_HAND;
		}

		@Override
		protected void renderStackForBone(
				PoseStack poseStack,
				GeoBone bone,
				ItemStack stack,
				T animatable,
				MultiBufferSource buffer,
				float partialTick,
				int packedLight,
				int packedOverlay) {
			// Rotates by -90 degrees about Axis.f_252529_ before calling super, so the rotation
			// applies to the item that super then renders on this bone.
			poseStack.m_252781_(Axis.f_252529_.m_252977_(-90.0F));
			super.renderStackForBone(poseStack, bone, stack, animatable, buffer, partialTick, packedLight, packedOverlay);
		}
	}
}
