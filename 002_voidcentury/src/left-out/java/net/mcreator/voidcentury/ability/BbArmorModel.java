package net.mcreator.voidcentury.ability;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.IntFunction;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * Armadura que desenha um modelo Blockbench no lugar do modelo humanoide vanilla,
 * animada com idle/walk/sprint.
 */
@OnlyIn(Dist.CLIENT)
public final class BbArmorModel extends HumanoidModel<LivingEntity> {

	private final String modelName;
	/** peca do slot da cabeca: segue a cabeca em vez do corpo */
	private final boolean headSlot;

	/** uma instancia por modelo e por cabeca/corpo, com quem esta vestindo */
	static final Map<String, BbArmorModel> instances = new HashMap<>();

	/**
	 * Keyed by model instance, so a model reloaded after clearCache gets a fresh pose and the old
	 * entry is dropped here too.
	 */
	private static final Map<BbModel, BonePose> poseCache = new HashMap<>();

	static final ResourceLocation clothesAnimations =
			new ResourceLocation("minepiece", "animations/clothes_roger.animation.json");

	LivingEntity wearer;

	/**
	 * These shared scratch matrices and vectors are reused on every call, so rendering must stay
	 * on one thread and must not recurse.
	 */
	private static final Matrix4f worldTransform = new Matrix4f();
	private static final Matrix3f worldNormal = new Matrix3f();
	private static final Matrix3f inverse = new Matrix3f();
	private static final Vector3f position = new Vector3f();
	private static final Vector3f normal = new Vector3f();

	BbArmorModel(String modelName, boolean headSlot) {
		super(Minecraft.m_91087_().m_167973_().m_171103_(ModelLayers.f_171165_));
		this.modelName = modelName;
		this.headSlot = headSlot;
	}

	/** registra a armadura para os itens {@link Describable}; os outros ficam com o modelo original */
	public static void registerArmorModels(Consumer<IClientItemExtensions> registry) {
		registry.accept(new IClientItemExtensions() {
			public HumanoidModel<?> getHumanoidArmorModel(LivingEntity entity, ItemStack item, EquipmentSlot slot,
														  HumanoidModel<?> original) {
				if (!(item.m_41720_() instanceof Describable describable)) return original;
				boolean headSlot = slot == EquipmentSlot.HEAD;
				// The head piece gets a separate instance, so the head and body of the same model
				// hold a different headSlot.
				BbArmorModel model = instances.computeIfAbsent(describable.getText() + (headSlot ? "@head" : ""),
						name -> new BbArmorModel(describable.getText(), headSlot));
				// The wearer is overwritten on every lookup; one instance is shared by every
				// entity wearing that piece.
				model.wearer = entity;
				return model;
			}
		});
	}

	@Override
	public void m_7695_(PoseStack pose, VertexConsumer vc, int light, int overlay, float r, float g, float b, float a) {
		BbModel model = BbModel.load(modelName);
		if (model == null) return;
		pose.m_85836_();
		(headSlot ? this.f_102808_ : this.f_102810_).m_104299_(pose); // segue a cabeca ou o corpo vanilla
		// 1/16 por pixel com X e Y invertidos, deslocado 24 pixels em Y
		pose.m_85841_(-0.0625F, -0.0625F, 0.0625F);
		pose.m_252880_(0.0F, -24.0F, 0.0F);
		render(model, wearer, pose, texture -> vc, light, overlay);
		pose.m_85849_();
	}

	/**
	 * Desenha o modelo no pose stack atual, com idle/walk/sprint de {@link #clothesAnimations}
	 * quando ha quem vista; {@code vcForTexture} da o consumer de cada indice de textura.
	 */
	public static void render(BbModel model, LivingEntity wearer, PoseStack pose,
							  IntFunction<VertexConsumer> vcForTexture, int light, int overlay) {
		BonePose poseState = poseCache.computeIfAbsent(model, m -> new BonePose(m.boneNames.length));
		poseState.reset();
		if (wearer != null) {
			// parado idle, andando walk ou sprint, no tempo de vida do dono
			float time = Minecraft.m_91087_().m_91296_();
			// The 0.15 walk-speed threshold separates idle from moving; sprinting only matters
			// once the wearer is moving.
			boolean moving = wearer.f_267362_.m_267711_(time) > 0.15F;
			String clip = !moving ? "idle" : wearer.m_20142_() ? "sprint" : "walk";
			Animation anim = BbModel.loadAnimations(clothesAnimations).get(clip);
			if (anim != null)
				poseState.apply(model, anim, anim.localTime((wearer.f_19797_ + time) / 20F), 1F, null);
		}
		poseState.buildWorldMatrices(model, null);
		PoseStack.Pose last = pose.m_85850_();
		for (int tex = 0; tex < model.textureCount; tex++) {
			VertexConsumer vc = vcForTexture.apply(tex);
			for (int b = 0; b < model.boneNames.length; b++) {
				float[] verts = model.cubeVertices[b][tex];
				if (verts.length == 0) continue;
				worldTransform.set(last.m_252922_()).mul(poseState.boneMatrices[b]);
				// normal pela parte 3x3 da matriz do bone
				worldNormal.set(last.m_252943_()).mul(inverse.set(poseState.boneMatrices[b]));
				// Every face is drawn, including the degenerate ones at the end, whose stored
				// normals are used unchanged.
				for (int c = 0; c < verts.length; c += BbModel.STRIDE) {
					worldNormal.transform(verts[c], verts[c + 1], verts[c + 2], normal);
					normal.normalize();
					for (int v = 0; v < 4; v++) {
						int p = c + 3 + v * 5;
						worldTransform.transformPosition(verts[p], verts[p + 1], verts[p + 2], position);
						vc.m_5954_(position.x, position.y, position.z,
								1F, 1F, 1F, 1F, verts[p + 3], verts[p + 4], overlay, light,
								normal.x, normal.y, normal.z);
					}
				}
			}
		}
	}

	/** descarta as poses em cache */
	static void clearCache() {
		poseCache.clear();
	}
}
