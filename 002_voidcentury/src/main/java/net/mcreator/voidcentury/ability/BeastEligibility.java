package net.mcreator.voidcentury.ability;

import net.mcreator.voidcentury.support.PlayerSkillHelper;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Which Zoan fruits give a full-beast morph, and the morph each one turns into. A definition pairs
 * the fruit item with the beast's entity id and the extra eye height the morph adds.
 */
public final class BeastEligibility {

	/** A full-beast morph: the fruit that grants it, the entity drawn for it, and its extra height. */
	public static final class MorphDefinition {
		private final ResourceLocation fruitId;
		private final ResourceLocation morphId;
		private final float extraHeight;

		MorphDefinition(ResourceLocation fruitId, ResourceLocation morphId, float extraHeight) {
			this.fruitId = fruitId;
			this.morphId = morphId;
			this.extraHeight = extraHeight;
		}

		public ResourceLocation getMorphId() {
			return morphId;
		}

		public float getExtraHeight() {
			return extraHeight;
		}
	}

	/** The Uo Uo (Seiryu) fruit, from either host mod, turns into Kaido's dragon. */
	private static final List<MorphDefinition> DEFINITIONS = List.of(
			new MorphDefinition(new ResourceLocation("minepiece", "item_devil_fruit_uo_uo_seiryu"), new ResourceLocation("minepiece", "kaidou"), 0f),
			new MorphDefinition(new ResourceLocation("hakminepiece", "item_devil_fruit_uo_uo_seiryu"), new ResourceLocation("minepiece", "kaidou"), 0f));

	private BeastEligibility() {
	}

	/** The definition drawn with {@code morphId}, or null when no full-beast morph uses it. */
	public static MorphDefinition getDefinition(ResourceLocation morphId) {
		if (morphId == null)
			return null;
		for (MorphDefinition definition : DEFINITIONS) {
			if (definition.morphId.equals(morphId))
				return definition;
		}
		return null;
	}

	/** The entry for a morph id, or null; the same lookup as {@link #getDefinition}. */
	public static MorphDefinition findEntry(ResourceLocation morphId) {
		return getDefinition(morphId);
	}

	/** The definition granted by the player's current devil fruit, or null. */
	public static MorphDefinition getActiveDefinition(Player player) {
		ItemStack fruit = PlayerSkillHelper.getDevilFruit(player);
		// An empty stack or an unregistered item has no definition.
		if (fruit.m_41619_())
			return null;
		ResourceLocation fruitId = ForgeRegistries.ITEMS.getKey(fruit.m_41720_());
		if (fruitId == null)
			return null;
		for (MorphDefinition definition : DEFINITIONS) {
			if (definition.fruitId.equals(fruitId))
				return definition;
		}
		return null;
	}

	/**
	 * Whether the player may enter full-beast form: already transformed (the hybrid form) and
	 * holding a fruit that grants a full-beast morph.
	 */
	public static boolean canBecomeBeast(Player player) {
		return PlayerSkillHelper.hasPlayerForm(player) && getActiveDefinition(player) != null;
	}
}
