package net.mcreator.voidcentury.ability;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Convencao de nomes de bone de um .bbmodel para tocar animacao: bone do corpo,
 * membros, capas e os pivos de quadril e cabeca, e a resolucao dos nomes que o json
 * de animacao usa.
 */
@OnlyIn(Dist.CLIENT)
public final class BbBoneLayout {

	private static final String[] limbNames = {"head", "neck", "right_arm", "left_arm", "right_leg", "left_leg"};

	private final BbModel model;

	/** modo cabeca: ignora body1 e muda o sentido de "body"/"torso" em {@link #resolveBone} */
	final boolean headOnly;

	/** bone do corpo: body1 (fora do modo cabeca), senao torso, senao body; -1 se nenhum existe */
	public final int bodyIndex;

	/** bones de cabeca, pescoco, bracos e pernas */
	final boolean[] limbs;

	/** bones raiz de capa (cloak/cape) que vem depois do bone do corpo */
	final boolean[] cloaks;

	final float[] hipPivot = new float[3];
	final float[] headPivot = new float[3];
	private final float modelHeight;

	public BbBoneLayout(BbModel model, boolean headOnly) {
		this.model = model;
		this.headOnly = headOnly;
		int torso = model.findBone("torso");
		int body1 = headOnly ? -1 : model.findBone("body1");
		// The body bone is chosen in priority order: body1, then torso, then body.
		bodyIndex = body1 >= 0 ? body1 : (torso >= 0 ? torso : model.findBone("body"));

		limbs = new boolean[model.boneNames.length];
		for (String name : limbNames) {
			int bone = model.findBone(name);
			if (bone >= 0) limbs[bone] = true;
		}
		cloaks = new boolean[model.boneNames.length];
		for (int b = 0; b < model.boneNames.length; b++) {
			// Only root bones that come after the body bone count as cloaks; with no body bone,
			// none do.
			cloaks[b] = b > bodyIndex && bodyIndex >= 0 && model.boneParents[b] < 0
					&& (model.boneNames[b].contains("cloak") || model.boneNames[b].contains("cape"));
		}

		// altura do modelo, no minimo 1
		modelHeight = Math.max(1F, model.boundsMax[1] - model.boundsMin[1]);
		int rightLeg = model.findBone("right_leg");
		int leftLeg = model.findBone("left_leg");
		// quadril entre os pivos das pernas, senao a 3/8 da altura
		if (rightLeg >= 0 && leftLeg >= 0) {
			for (int i = 0; i < 3; i++) {
				hipPivot[i] = (model.bonePivots[rightLeg * 3 + i] + model.bonePivots[leftLeg * 3 + i]) / 2F;
			}
		} else {
			// Without both legs, only Y is set; X and Z stay 0. Example: a height of 16 from min 0
			// gives a hip Y of 6.
			hipPivot[1] = model.boundsMin[1] + modelHeight * 0.375F;
		}
		int head = model.findBone("head");
		if (head >= 0) {
			System.arraycopy(model.bonePivots, head * 3, headPivot, 0, 3);
		} else {
			headPivot[1] = model.boundsMin[1] + modelHeight * 0.75F;
		}
	}

	/**
	 * Indice do bone para um nome do json de animacao. "body" e "torso" dependem do modo:
	 * no modo cabeca "body" vira {@code boneNames.length}, fora dos bones, e "torso" vira o
	 * bone do corpo; fora dele "body" e o bone do corpo e "torso" nao mapeia (-1).
	 */
	int resolveBone(String name) {
		return switch (name) {
			// The out-of-range index lets callers tell the whole-model "body" channel apart from
			// any real bone.
			case "body" -> headOnly ? model.boneNames.length : bodyIndex;
			case "torso" -> headOnly ? bodyIndex : -1;
			default -> {
				int bone = model.findBone(name);
				// "_arm2" sem bone proprio usa o "_forearm" do mesmo lado
				if (bone < 0 && name.endsWith("_arm2")) {
					// Removing 5 characters strips "_arm2"; for example, "left_arm2" becomes
					// "left_forearm".
					bone = model.findBone(name.substring(0, name.length() - 5) + "_forearm");
				}
				yield bone;
			}
		};
	}

	/** o canal "body" so vale no modo cabeca */
	boolean appliesTo(String channel) {
		return headOnly || !channel.equals("body");
	}

	/** no modo cabeca escala por {@code modelHeight / clip.delay}; senao 1 */
	float scaleFor(Animation clip) {
		// The delay guard keeps the division from running on zero or on negative values.
		return headOnly && clip.delay > 0F ? modelHeight / clip.delay : 1F;
	}
}
