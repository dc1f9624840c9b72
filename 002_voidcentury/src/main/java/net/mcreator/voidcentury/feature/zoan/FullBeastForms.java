package net.mcreator.voidcentury.feature.zoan;

import java.util.Map;
import java.util.function.Function;

import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

/** Which beast body each zoan fruit turns into, and the hybrid forms of the NPCs that hold them. */
public final class FullBeastForms {
	public record Beast(ResourceLocation entity, int formValue, String texture, String animation, float cameraLift) {}

	private static ResourceLocation mp(String path) {
		return new ResourceLocation("minepiece", path);
	}

	// A hybrid form: form value 1, with texture and animation sharing one name.
	private static Beast humanBeast(String entity, String name, float cameraLift) {
		return new Beast(mp(entity), 1, name, name, cameraLift);
	}

	/** Kaido's full beast form. */
	static final Beast KAIDO_DRAGON = new Beast(mp("kaidou"), 2, "kaidou_beast", "kaidou_beast", 0f);

	private static final Beast LUCCI_CP9 = new Beast(mp("lucci_cp_9"), 1, "lucci_cp9_human_beast", "lucci_cp9_humanbeast", 1f);
	private static final Beast LUCCI_CP0 = new Beast(mp("lucci_cp_0"), 1, "lucci_cp0_human_beast", "lucci_cp0_humanbeast", 1f);

	private static final Beast MARCO = new Beast(mp("marco"), 1, "marco_humanbeast", "marco_humanbeast", 1f);
	private static final Beast SENGOKU = humanBeast("sengoku", "sengoku_humanbeast", 4f);
	/**
	 * Camera lift varies per form: 1 for Lucci and Marco, 2 for Yamato, 4 for Sengoku, 0 for
	 * Kaido.
	 */
	private static final Beast YAMATO = new Beast(mp("yamato"), 1, "yamato_human_beast", "yamato_humanbeast", 2f);

	/** Bounty from which the Neko-Neko leopard resolves to the CP0 form instead of CP9. */
	public static final double AWAKENED_BOUNTY = 5_000_000_000.0;

	/** Every form {@link #byEntity} can find. */
	private static final Beast[] ALL = {KAIDO_DRAGON, LUCCI_CP9, LUCCI_CP0, MARCO, SENGOKU, YAMATO};

	/** Fruit item id → full beast form the player can take. */
	private static final Map<String, Function<Entity, Beast>> FORMS = Map.ofEntries(Map.entry("minepiece:item_devil_fruit_uo_uo_seiryu", e -> KAIDO_DRAGON),
			Map.entry("hakminepiece:item_devil_fruit_uo_uo_seiryu", e -> KAIDO_DRAGON));

	/** Fruit item id → hybrid form of the NPC holding it. */
	private static final Map<String, Function<Entity, Beast>> NPC_HYBRIDS = Map.ofEntries(Map.entry("minepiece:item_devil_fruit_neko_neko_leopard", byBounty(LUCCI_CP9, LUCCI_CP0)),
			Map.entry("minepiece:item_devil_fruit_tori_tori_phoenix", e -> MARCO), Map.entry("minepiece:item_devil_fruit_hito_hito_daibutsu", e -> SENGOKU),
			Map.entry("minepiece:item_devil_fruit_inu_inu_okuchi_no_makami", e -> YAMATO));

	/** Form value of a hybrid; also the least player form that may transform. */
	public static final double HYBRID_FORM = 1.0;

	/** Picks {@code awakened} at or above {@link #AWAKENED_BOUNTY}, otherwise {@code below}. */
	private static Function<Entity, Beast> byBounty(Beast below, Beast awakened) {
		// Inclusive: a bounty of exactly 5,000,000,000 already picks the awakened form.
		return entity -> PlayerSkillHelper.getBounty(entity) >= AWAKENED_BOUNTY ? awakened : below;
	}

	private FullBeastForms() {}

	/** Whether this fruit item has a beast or hybrid form (BindingRemover's mythical zoans). */
	public static boolean isBeastFruit(ResourceLocation fruitId) {
		return FORMS.containsKey(fruitId.toString()) || NPC_HYBRIDS.containsKey(fruitId.toString());
	}

	public static Beast forEntity(Entity entity) {
		return lookUp(entity, FORMS);
	}

	/** The hybrid form for this entity's fruit, or {@code null}. */
	public static Beast npcHybridFor(Entity entity) {
		return lookUp(entity, NPC_HYBRIDS);
	}

	private static Beast lookUp(Entity entity, Map<String, Function<Entity, Beast>> forms) {
		ItemStack fruit = PlayerSkillHelper.getDevilFruit(entity);
		// An empty fruit stack and an unregistered item both yield null rather than a form.
		if (fruit.m_41619_())
			return null;
		ResourceLocation key = ForgeRegistries.ITEMS.getKey(fruit.m_41720_());
		if (key == null)
			return null;
		Function<Entity, Beast> resolve = forms.get(key.toString());
		return resolve == null ? null : resolve.apply(entity);
	}

	/**
	 * Whether the entity's fruit has a full beast form and the entity is at
	 * least in hybrid form ({@code form >= 1}).
	 */
	public static boolean canTransform(Entity entity) {
		return forEntity(entity) != null && PlayerSkillHelper.getPlayerForm(entity) >= HYBRID_FORM;
	}

	/** The known form drawn with {@code entityId}, or {@code null}. */
	public static Beast byEntity(ResourceLocation entityId) {
		for (Beast beast : ALL) {
			if (beast.entity().equals(entityId))
				return beast;
		}
		return null;
	}

	/**
	 * The hybrid form for {@code entityId}: an explicit entry if there is one,
	 * otherwise a known form with the hybrid form value, otherwise {@code null}.
	 */
	public static Beast hybridOf(ResourceLocation entityId) {
		// The explicit entry wins; without it "kaidou" would resolve to the dragon, whose form
		// value 2 fails the hybrid test and gives null.
		Beast corrected = HYBRIDS.get(entityId);
		if (corrected != null)
			return corrected;
		Beast beast = byEntity(entityId);
		return beast != null && beast.formValue() == HYBRID_FORM ? beast : null;
	}

	/** Kaido's hybrid form, which shares its entity with the dragon. */
	private static final Beast KAIDO_HYBRID = humanBeast("kaidou", "kaidou_humanbeast", 0f);

	/**
	 * Declared after KAIDO_HYBRID so that static initialization sees it non-null.
	 */
	private static final Map<ResourceLocation, Beast> HYBRIDS = Map.of(mp("kaidou"), KAIDO_HYBRID);
}
