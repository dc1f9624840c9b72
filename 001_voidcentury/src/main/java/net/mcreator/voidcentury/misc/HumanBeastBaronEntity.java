package net.mcreator.voidcentury.misc;

import net.mcreator.minepiece.entity.EthanbaronVNusjuroEntity;
import net.mcreator.minepiece.init.MinepieceModAttributes;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.ForgeMod;

// Forma humano-fera: já começa transformado (form=1), tem dimensões fixas do
// tipo, e o peitoral é filtrado na origem (getItemBySlot vazio) em vez de
// cancelar o render por camada.
public class HumanBeastBaronEntity extends EthanbaronVNusjuroEntity {

	public static final String MODEL_NAME = "ethan_baron_v_nasujuro_humanbeast";
	public static final double BASE_SIZE = 3.0D;
	public static final double BASE_HEIGHT = 1.7D;

	public String textureOverride;

	public HumanBeastBaronEntity(EntityType<? extends EthanbaronVNusjuroEntity> type, Level level) {
		super(type, level);
		// This runs after the parent constructor, so the form data already exists when it is set.
		initForm(this);
		applySizeAndStep(this, BASE_SIZE, 2.0D);
	}

	// ponto único de inicialização do form
	public static void initForm(EthanbaronVNusjuroEntity entity) {
		// Form 1 is the state that the tick compares against.
		entity.m_20088_().m_135381_(DATA_form, 1);
		entity.setTexture(StringTable.getString(2397));
	}

	@Override
	public EntityDimensions m_6972_(Pose pose) {
		// Pose is ignored, so crouching or swimming never change the hitbox.
		return m_6095_().m_20680_(); // dimensão fixa do tipo, independente da pose
	}

	@Override
	public String getTexture() {
		// A null override falls back to the parent's texture.
		return textureOverride != null ? textureOverride : super.getTexture();
	}

	@Override
	public ItemStack m_6844_(EquipmentSlot slot) {
		// sem peitoral: filtra a fonte em vez do render por camada
		return slot == EquipmentSlot.CHEST ? ItemStack.f_41583_ : super.m_6844_(slot);
	}

	@Override
	public void m_6075_() {
		super.m_6075_();
		// Form checks and attribute writes happen only on the server.
		if (m_9236_().f_46443_)
			return;
		// A living entity whose form drifted from 1 first tries to transform. A non-null result
		// means it was replaced, so this tick stops; otherwise the form is reset.
		if (m_20088_().m_135370_(DATA_form).intValue() != 1 && m_6084_()) {
			if (net.mcreator.voidcentury.entity.bb.BbTransform.transformIfKnown(this, StringTable.getString(522)))
				return;
			initForm(this);
		}
		// This runs every tick. The comparisons inside make it a no-op once the values match.
		applySizeAndStep(this, BASE_SIZE, 2.0D);
	}

	public static void applySizeAndStep(LivingEntity entity, double size, double stepHeight) {
		AttributeInstance sizeAttribute = entity.m_21051_(MinepieceModAttributes.SIZE.get());
		// Only the base value is compared. Dimensions are refreshed just on a change, and a
		// missing attribute is skipped.
		if (sizeAttribute != null && sizeAttribute.m_22115_() != size) {
			sizeAttribute.m_22100_(size);
			entity.m_6210_(); // recalcula as dimensões com o novo tamanho
		}
		AttributeInstance stepAttribute = entity.m_21051_(ForgeMod.STEP_HEIGHT_ADDITION.get());
		if (stepAttribute != null && stepAttribute.m_22115_() != stepHeight)
			stepAttribute.m_22100_(stepHeight);
	}
}
