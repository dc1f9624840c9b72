package net.mcreator.voidcentury.compat;

import java.util.Optional;
import java.util.function.Consumer;

import net.mcreator.minepiece.entity.EntityStrikeEntity;
import net.mcreator.minepiece.entity.MarineEntity;
import net.mcreator.minepiece.entity.PirateEntity;
import net.mcreator.minepiece.init.MinepieceModAttributes;
import net.mcreator.minepiece.init.MinepieceModEntities;
import net.mcreator.minepiece.init.MinepieceModGameRules;
import net.mcreator.minepiece.init.MinepieceModItems;
import net.mcreator.minepiece.init.MinepieceModMobEffects;
import net.mcreator.minepiece.network.MinepieceModVariables;
import net.mcreator.minepiece.procedures.AbilityHaoshokuProcedure;
import net.mcreator.minepiece.procedures.ChangeCursedTechniqueRightClickedInAirProcedure;
import net.mcreator.minepiece.procedures.DamageFixProcedure;
import net.mcreator.minepiece.procedures.GrandLineProcedure;
import net.mcreator.minepiece.procedures.HaoshokuHakiProcedure;
import net.mcreator.minepiece.procedures.KeyChangeTechniqueOnKeyPressedProcedure;
import net.mcreator.minepiece.procedures.KeyResetTechniqueOnKeyPressedProcedure;
import net.mcreator.minepiece.procedures.LogicAttackProcedure;
import net.mcreator.minepiece.procedures.NewWorldProcedure;
import net.mcreator.minepiece.procedures.RangeAttackProcedure;
import net.mcreator.minepiece.procedures.ReturnEntitySizeProcedure;
import net.mcreator.minepiece.procedures.SelectFighterProcedure;
import net.mcreator.minepiece.procedures.SelectGarpProcedure;
import net.mcreator.minepiece.procedures.SelectNoSkillProcedure;
import net.mcreator.minepiece.procedures.SelectRogerProcedure;
import net.mcreator.minepiece.procedures.SelectedProcedure;
import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.feature.haki.HaoshokuShout;
import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Unico ponto de acoplamento do Void Century com o MinePiece. Se uma chave de
 * NBT, capability ou classe mudar de nome no MinePiece, o ajuste e' aqui, uma
 * vez so.
 */
public final class MinePieceBridge {

	private MinePieceBridge() {}

	/* ----------------------------------------------------------------------
	 * Capability do jogador
	 * ---------------------------------------------------------------------- */

	/** Devolve as {@code PlayerVariables} do jogador, se presentes. */
	public static Optional<MinepieceModVariables.PlayerVariables> vars(Entity entity) {
		if (entity == null)
			return Optional.empty();
		return entity.getCapability(MinepieceModVariables.PLAYER_VARIABLES_CAPABILITY, null).resolve();
	}

	/**
	 * Muta a capability e SINCRONIZA o cliente. Mutar o objeto sem
	 * {@code syncPlayerVariables} deixa o lado cliente com um valor velho.
	 */
	public static void edit(Entity entity, Consumer<MinepieceModVariables.PlayerVariables> mutation) {
		if (entity == null)
			return;
		entity.getCapability(MinepieceModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(cap -> {
			mutation.accept(cap);
			// Sync runs after the mutation, inside the same ifPresent. An entity without the
			// capability gets neither the mutation nor a sync, silently.
			cap.syncPlayerVariables(entity);
		});
	}

	/* ----------------------------------------------------------------------
	 * Skills (PlayerSkill1)
	 * ---------------------------------------------------------------------- */

	/** Skill do jogador via capability. 0.0 = sem skill. */
	public static double getSkill(Entity entity) {
		// Equality on a double: callers must pass the exact stored id. 0.0 also matches entities
		// that have no capability.
		return vars(entity).map(v -> v.PlayerSkill1).orElse(0.0);
	}

	/** E uma skill especifica? */
	public static boolean isSkill(Entity entity, double skillId) {
		return getSkill(entity) == skillId;
	}

	/* ----------------------------------------------------------------------
	 * Energia — capability PlayerEnergy / PlayerEnergyMAX
	 * ---------------------------------------------------------------------- */

	public static double getEnergy(Entity entity) {
		return vars(entity).map(v -> v.PlayerEnergy).orElse(0.0);
	}

	public static boolean spendEnergy(Entity entity, double amount) {
		// The check is energy >= amount, so an exact balance can be spent down to 0. The Math.max
		// below only guards a negative result, for instance when amount is negative.
		if (getEnergy(entity) < amount)
			return false;
		edit(entity, v -> v.PlayerEnergy = Math.max(0, v.PlayerEnergy - amount));
		return true;
	}

	public static void refundEnergy(Entity entity, double amount) {
		// Refund is capped at the current maximum: energy 90, maximum 100, refund 30 gives 100.
		edit(entity, v -> v.PlayerEnergy = Math.min(v.PlayerEnergyMAX, v.PlayerEnergy + amount));
	}

	public static double getEnergyMax(Entity entity) {
		return vars(entity).map(v -> v.PlayerEnergyMAX).orElse(0.0);
	}

	/** So sobe — nunca rebaixa o pool existente. */
	public static void raiseEnergyMax(Entity entity, double value) {
		// Setting an equal value is also skipped, so setEnergyMax (and its full-pool refill) only
		// runs when the ceiling really grows.
		if (getEnergyMax(entity) >= value)
			return;
		setEnergyMax(entity, value);
	}

	/**
	 * Define o teto de energia: quem estava cheio continua cheio.
	 */
	public static void setEnergyMax(Entity entity, double value) {
		edit(entity, v -> {
			// wasFull is sampled before the ceiling changes, so a full pool follows the new
			// maximum. Example: 100/100 raised to 150 becomes 150/150. Energy is not clamped
			// otherwise: 80/100 set to a maximum of 50 stays at 80.
			boolean wasFull = v.PlayerEnergy >= v.PlayerEnergyMAX;
			v.PlayerEnergyMAX = value;
			if (wasFull)
				v.PlayerEnergy = value;
		});
	}

	/* ----------------------------------------------------------------------
	 * Akuma no Mi — capability PlayerDevilFruit + tag devil_fruit
	 * ---------------------------------------------------------------------- */

	/** Tag do MinePiece para TODA akuma no mi. */
	public static final TagKey<Item> DEVIL_FRUIT_TAG = ItemTags.create(new ResourceLocation("minepiece", "devil_fruit"));

	public static boolean isDevilFruit(ItemStack stack) {
		// A null or empty stack is rejected before the tag test.
		return stack != null && !stack.m_41619_() && stack.m_204117_(DEVIL_FRUIT_TAG);
	}

	/** Akuma no mi do jogador (stack vazio = nenhuma). */
	public static ItemStack getDevilFruit(Entity entity) {
		return vars(entity).map(v -> v.PlayerDevilFruit).orElse(ItemStack.f_41583_);
	}

	/**
	 * Define a akuma no mi E o flag UseDevilAbilities. Passar um stack vazio
	 * remove a fruta.
	 */
	public static void setDevilFruit(Entity entity, ItemStack fruit) {
		edit(entity, v -> {
			// The stack is stored through m_41777_ rather than the caller's reference, and null is
			// stored as the empty stack. UseDevilAbilities is derived in the same edit, so fruit
			// and flag reach the client in one sync.
			v.PlayerDevilFruit = fruit == null ? ItemStack.f_41583_ : fruit.m_41777_();
			v.UseDevilAbilities = fruit != null && !fruit.m_41619_();
		});
	}

	public static void clearDevilFruit(Entity entity) {
		setDevilFruit(entity, ItemStack.f_41583_);
	}

	/** E este item especifico a akuma no mi atual do jogador? */
	public static boolean hasDevilFruit(Entity entity, Item item) {
		ItemStack fruit = getDevilFruit(entity);
		// An empty fruit never matches, even if item itself is given.
		return item != null && !fruit.m_41619_() && fruit.m_150930_(item);
	}

	public static boolean hasOpeOpe(Entity entity) {
		return hasDevilFruit(entity, MinepieceModItems.ITEM_DEVIL_FRUIT_OPE_OPE.get());
	}

	/* ----------------------------------------------------------------------
	 * Sistema de tecnicas do MinePiece (PlayerSelectNumber + NBT "skill")
	 * ---------------------------------------------------------------------- */

	/** Slot de tecnicas fica no NBT persistente, chave "skill". */
	public static final String NBT_TECHNIQUE_SLOT = "skill";

	/** Modulo aplicado ao valor de "skill" ao ler o slot. */
	public static final double TECHNIQUE_SLOT_MODULO = 50.0;

	/**
	 * Slot de tecnica lido do NBT persistente (chave {@code skill}),
	 * normalizado por {@link #TECHNIQUE_SLOT_MODULO}.
	 */
	public static double getTechniqueSlot(Entity entity) {
		if (entity == null)
			return 0;
		// Java's % keeps the sign, so 53 reads as 3 and -3 reads as -3, not 47. A stored 50 reads
		// as 0, which techniqueRunning treats as idle.
		return entity.getPersistentData().m_128459_(NBT_TECHNIQUE_SLOT) % TECHNIQUE_SLOT_MODULO;
	}

	/* ----- Slot atual ----- */

	public static double getSelectNumber(Entity entity) {
		return vars(entity).map(v -> v.PlayerSelectNumber).orElse(0.0);
	}

	/**
	 * Avanca para a proxima tecnica via
	 * {@code KeyChangeTechniqueOnKeyPressedProcedure} do MinePiece.
	 */
	public static void cycleTechnique(LevelAccessor level, Entity entity) {
		KeyChangeTechniqueOnKeyPressedProcedure.execute(level, entity);
	}

	/** Nome da tecnica atualmente selecionada. */
	public static String selectedTechniqueName(Entity entity) {
		return vars(entity).map(v -> v.PlayerSelectName).orElse("");
	}

	/** Custo da tecnica atualmente selecionada. */
	public static double selectedTechniqueCost(Entity entity) {
		return vars(entity).map(v -> v.PlayerSelectCost).orElse(0.0);
	}

	/** A tecnica selecionada e' passiva? */
	public static boolean selectedTechniquePassive(Entity entity) {
		return vars(entity).map(v -> v.PassiveTechnique).orElse(false);
	}

	/** A tecnica selecionada e' um ataque fisico? */
	public static boolean selectedTechniquePhysical(Entity entity) {
		return vars(entity).map(v -> v.PhysicalAttack).orElse(false);
	}

	/** A troca de tecnica esta travada? */
	public static boolean isTechniqueLocked(Entity entity) {
		return vars(entity).map(v -> v.noChangeTechnique).orElse(false);
	}

	/** Flag UseDevilAbilities do jogador. */
	public static boolean usingDevilAbilities(Entity entity) {
		return vars(entity).map(v -> v.UseDevilAbilities).orElse(false);
	}

	/**
	 * Liga/desliga o flag {@code UseDevilAbilities}. E' o mesmo dado que
	 * {@link #setDevilFruit} mantem em sincronia com a fruta, porem exposto
	 * separadamente.
	 */
	public static void setUsingDevilAbilities(Entity entity, boolean value) {
		edit(entity, v -> v.UseDevilAbilities = value);
	}

	/* ----- Tecnica selecionada ----- */

	/** Seleciona visualmente uma tecnica. */
	public static void showSelected(Entity entity, String translationKey, double cost) {
		edit(entity, v -> {
			v.PlayerSelectName = translationKey;
			v.PlayerSelectCost = cost;
			v.p_skillName = translationKey;
			v.p_cost = cost;
		});
	}

	/**
	 * Desseleciona a tecnica, zerando nome, custo e numero selecionados
	 * (inclusive p_skillName / p_cost).
	 */
	public static void clearSelection(Entity entity) {
		edit(entity, v -> {
			v.PlayerSelectName = "";
			v.PlayerSelectCost = 0.0;
			// Unlike showSelected, this also zeroes PlayerSelectNumber. All five fields go in one
			// edit, so the client receives a single sync.
			v.PlayerSelectNumber = 0.0;
			v.p_skillName = "";
			v.p_cost = 0.0;
		});
	}

	/* ----- Execucao da tecnica ----- */

	/**
	 * Executa o reset completo da tecnica ativa
	 * ({@code KeyResetTechniqueOnKeyPressedProcedure}).
	 */
	public static void resetTechnique(LevelAccessor level, Entity entity) {
		KeyResetTechniqueOnKeyPressedProcedure.execute(level, entity);
	}

	/**
	 * Aplica um hit de tecnica MONO-TARGET: seta {@code "attack"=false}, o dano
	 * base em {@code "Damage"}, roda {@code DamageFixProcedure} e aplica o dano
	 * resultante com a fonte de tecnica.
	 */
	public static void techniqueDamage(Entity attacker, LivingEntity target, double baseDamage) {
		if (attacker == null || target == null)
			return;
		// "attack" and "Damage" are written before DamageFixProcedure, which adjusts "Damage" in
		// place. The value is read back only after the procedure, so the adjusted number is the
		// one dealt. These keys stay on the attacker afterwards.
		attacker.getPersistentData().m_128379_("attack", false);
		attacker.getPersistentData().m_128347_("Damage", baseDamage);
		DamageFixProcedure.execute(attacker);
		target.m_6469_(techniqueSource(target, attacker),
				(float) attacker.getPersistentData().m_128459_("Damage"));
	}

	/**
	 * DamageSource de tecnica: tipo {@code minepiece:damage_curse}, causado
	 * pelo atacante.
	 */
	private static DamageSource techniqueSource(LivingEntity target, Entity attacker) {
		// The damage type is looked up by key from the target's level registry on each hit. If
		// minepiece:damage_curse is absent there, the lookup call itself decides what happens.
		return new DamageSource(target.m_9236_().m_9598_().m_175515_(Registries.f_268580_)
				.m_246971_(ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("minepiece", "damage_curse"))),
				attacker);
	}

	/* ----- PvP ----- */

	/**
	 * Dois jogadores podem lutar?
	 *
	 * Exige a gamerule minepiece_pvp e que os dois nao sejam aliados.
	 * */
	public static boolean canFight(Player attacker, Player victim) {
		if (attacker == null || victim == null)
			return false;
		if (!attacker.m_9236_().m_46469_().m_46207_(MinepieceModGameRules.MINEPIECE_PVP))
			return false;
		// The gamerule is read from the attacker's level only. Allies are refused even when PvP is
		// enabled.
		return !attacker.m_7099_(victim);
	}

	/* ----- Loop de canalizacao e estado do ritual ----- */

	/**
	 * A tecla de tecnica esta pressionada? Le a chave {@code PRESS_Z} do NBT
	 * persistente.
	 */
	public static boolean techniqueKeyHeld(Entity entity) {
		return entity != null && entity.getPersistentData().m_128471_("PRESS_Z");
	}

	/** Ticks de canal acumulados do ritual (NBT {@code cnt2}). */
	public static double techniqueClock(Entity entity) {
		return entity == null ? 0.0 : entity.getPersistentData().m_128459_("cnt2");
	}

	/** Avanca e devolve o contador de canal do ritual. */
	public static double advanceTechniqueClock(Entity entity) {
		if (entity == null)
			return 0.0;
		// A missing "cnt2" reads as 0, so the first call returns 1.
		double next = entity.getPersistentData().m_128459_("cnt2") + 1;
		entity.getPersistentData().m_128347_("cnt2", next);
		return next;
	}

	/**
	 * Encerra a tecnica: zera o slot e o contador {@code cnt1} e remove o
	 * efeito de skill.
	 */
	public static void endTechnique(Entity entity) {
		if (entity == null)
			return;
		// Clears "skill" and "cnt1" but leaves "cnt2", so the channel clock is not reset here.
		setTechniqueSlot(entity, 0.0);
		entity.getPersistentData().m_128347_("cnt1", 0);
		if (entity instanceof LivingEntity living)
			living.m_21195_(MinepieceModMobEffects.SKILL.get());
	}

	/** Define o slot do ritual no NBT persistente ({@code skill}). */
	public static void setTechniqueSlot(Entity entity, double slot) {
		if (entity != null)
			entity.getPersistentData().m_128347_(NBT_TECHNIQUE_SLOT, slot);
	}

	/** Custo em pool da tecnica ATIVA (capability {@code PlayerSelectCost}). */
	public static double getTechniqueCost(Entity entity) {
		return vars(entity).map(v -> v.PlayerSelectCost).orElse(0.0);
	}

	/** Atualiza p_skillName/p_cost e o custo selecionado. */
	public static void showTechnique(Entity entity, String translationKey, double cost) {
		edit(entity, v -> {
			v.p_skillName = translationKey;
			v.p_cost = cost;
			// PlayerSelectName is left untouched here, unlike showSelected.
			v.PlayerSelectCost = cost;
		});
	}

	/**
	 * Uma tecnica esta em execucao? Le o slot de tecnicas do NBT persistente
	 * ({@code NBT_TECHNIQUE_SLOT}, normalizado por %
	 * {@link #TECHNIQUE_SLOT_MODULO}) — 0 = idle.
	 */
	public static boolean techniqueRunning(Entity entity) {
		// Because of the modulo, a slot of exactly 50 (or 100, and so on) counts as not running.
		return entity != null && getTechniqueSlot(entity) != 0;
	}

	/**
	 * Aplica o efeito SKILL do MinePiece com amplificador 0 (nivel I) e sem
	 * particulas/icone.
	 */
	public static void applySkillCooldown(LivingEntity target, int ticks) {
		// No lower bound here, unlike showCharging: the tick count is passed through unchanged.
		target.m_7292_(new MobEffectInstance(MinepieceModMobEffects.SKILL.get(), ticks, 0, false, false, false));
	}

	/**
	 * Mostra o efeito COOLDOWN_TIME do MinePiece pela duracao dada (minimo 1
	 * tick), sem particulas/icone.
	 */
	public static void showCharging(LivingEntity target, int ticks) {
		// Duration is raised to at least 1 tick, so 0 or negative input still applies the effect
		// briefly.
		target.m_7292_(new MobEffectInstance(MinepieceModMobEffects.COOLDOWN_TIME.get(), Math.max(1, ticks), 0, false, false, false));
	}

	/**
	 * Aplica o efeito STUN do MinePiece.
	 */
	public static void applyStun(LivingEntity target, int ticks, int amplifier) {
		target.m_7292_(new MobEffectInstance(MinepieceModMobEffects.STUN.get(), ticks, amplifier, false, true));
	}

	/** Nivel do Haki da Armadura do jogador. */
	public static int armamentLevel(LivingEntity entity) {
		return attributeLevel(entity, MinepieceModAttributes.ARMAMENT_HAKI_LEVEL.get());
	}

	/** Nivel do Haki da Observacao do jogador. */
	public static int observationLevel(LivingEntity entity) {
		return attributeLevel(entity, MinepieceModAttributes.OBSERVATION_HAKI_LEVEL.get());
	}

	/** Efeito do Haki do Rei do MinePiece. */
	public static MobEffect haoshokuEffect() {
		return MinepieceModMobEffects.SOVEREIGN_HAKI.get();
	}

	/**
	 * Nivel do Haki do Rei: amplificador do efeito {@code sovereign_haki} + 1.
	 * 0 = desativado.
	 */
	public static int haoshokuLevel(LivingEntity entity) {
		if (entity == null)
			return 0;
		MobEffectInstance ef = entity.m_21124_(MinepieceModMobEffects.SOVEREIGN_HAKI.get());
		// The level is amplifier + 1, so HAOSHOKU_PLAYER_AMPLIFIER 9 reads as level 10 and 0 means
		// no effect.
		return ef == null ? 0 : ef.m_19564_() + 1;
	}

	/** O efeito Busoshoku (Armadura) esta ativo? */
	public static boolean isArmamentOn(LivingEntity entity) {
		return entity != null && entity.m_21023_(MinepieceModMobEffects.ARMAMENT_HAKI.get());
	}

	/** O efeito Kenbunshoku (Observacao) esta ativo? */
	public static boolean isObservationOn(LivingEntity entity) {
		return entity != null && entity.m_21023_(MinepieceModMobEffects.OBSERVATION_HAKI.get());
	}

	/** O Haki do Rei esta ativo (qualquer nivel)? */
	public static boolean isHaoshokuOn(LivingEntity entity) {
		return entity != null && entity.m_21023_(MinepieceModMobEffects.SOVEREIGN_HAKI.get());
	}

	/** Duracao minima (ticks) para o Haoshoku contar como canalizado de proposito. */
	private static final int DELIBERATE_HAOSHOKU_TICKS = 200;

	/**
	 * O Haoshoku foi canalizado deliberadamente (efeito > 200 ticks)?
	 */
	public static boolean isHaoshokuDeliberate(LivingEntity entity) {
		if (entity == null)
			return false;
		MobEffectInstance ef = entity.m_21124_(MinepieceModMobEffects.SOVEREIGN_HAKI.get());
		// Strictly greater: exactly 200 remaining ticks does not count.
		return ef != null && ef.m_19557_() > DELIBERATE_HAOSHOKU_TICKS;
	}

	private static int attributeLevel(LivingEntity entity, Attribute attribute) {
		if (entity == null)
			return 0;
		AttributeInstance inst = entity.m_21051_(attribute);
		// The attribute value is cast to int, so 2.9 gives 2.
		return inst == null ? 0 : (int) inst.m_22135_();
	}

	/** Estagio do gear (amplificador do efeito GEAR) — -1 = nenhum. */
	public static int getGearLevel(LivingEntity entity) {
		MobEffectInstance effect = entity.m_21124_(MinepieceModMobEffects.GEAR.get());
		// The amplifier is returned as is, so 0 is the first stage and -1 means no GEAR effect.
		// Unlike most helpers here, a null entity is not handled.
		return effect == null ? -1 : effect.m_19564_();
	}

	public static boolean isGearFifth(LivingEntity entity) {
		return getGearLevel(entity) == 4;
	}

	@SuppressWarnings("unused")
	public static boolean isGearThird(LivingEntity entity) {
		return getGearLevel(entity) == 2;
	}

	@SuppressWarnings("unused")
	public static boolean isGearSecond(LivingEntity entity) {
		return getGearLevel(entity) == 1;
	}

	/**
	 * Esta em transformacao? {@code true} enquanto {@code player_form != 0.0}.
	 */
	public static boolean isTransformed(Entity entity) {
		return getPlayerForm(entity) != 0.0;
	}

	/** Forma do jogador pela capability. 0.0 = normal. */
	public static double getPlayerForm(Entity entity) {
		return vars(entity).map(v -> v.player_form).orElse(0.0);
	}

	/**
	 * Equipa o kit visual do Fleet Admiral: chapeu (uniform_marine_1_helmet),
	 * casaco (uniform_akainu_2_chestplate) e calca/bota CP0 (clothes_cp_0).
	 * As pecas nao dropam (chance 0).
	 */
	public static void dressAsFleetAdmiral(Mob entity) {
		equip(entity, EquipmentSlot.HEAD, MinepieceModItems.UNIFORM_MARINE_1_HELMET.get());
		equip(entity, EquipmentSlot.CHEST, MinepieceModItems.UNIFORM_AKAINU_2_CHESTPLATE.get());
		equip(entity, EquipmentSlot.LEGS, MinepieceModItems.CLOTHES_CP_0_LEGGINGS.get());
		equip(entity, EquipmentSlot.FEET, MinepieceModItems.CLOTHES_CP_0_BOOTS.get());
	}

	private static void equip(Mob entity, EquipmentSlot slot, Item item) {
		entity.m_8061_(slot, new ItemStack(item));
		// A drop chance of 0 means these pieces are never dropped.
		entity.m_21409_(slot, 0.0F);
	}

	/* ----------------------------------------------------------------------
	 * Bounty (PlayerBounty) em berries
	 * ---------------------------------------------------------------------- */
	/**
	 * Berries por unidade de {@code PlayerBounty}: o capability guarda o bounty
	 * ESCALADO (bounty_real / 1000).
	 */
	private static final double BOUNTY_SCALE = 1000.0;

	/** Bounty REAL do MinePiece do jogador em berries (PlayerBounty × 1000). */
	public static double getBounty(Entity entity) {
		// The stored value is multiplied on read, so callers always get berries, never the scaled
		// number.
		return vars(entity).map(v -> v.PlayerBounty).orElse(0.0) * BOUNTY_SCALE;
	}

	/**
	 * Crew do jogador ({@code pirates_crew_name}). Vazia = pirata solo.
	 */
	public static String crew(Entity entity) {
		return vars(entity).map(v -> v.pirates_crew_name).orElse("");
	}

	/**
	 * Chave ESTAVEL da crew do jogador: a string {@link #crew} quando houver;
	 * senao {@code @} + UUID do jogador (a tripulacao de um so). O prefixo
	 * mantem o espaco de chaves disjunto de nomes de crew reais.
	 */
	public static String crewKey(Entity entity) {
		String crew = crew(entity);
		// A solo player's key is "@" plus the UUID. The code never checks whether a real crew name
		// starts with "@", so the two kinds of key stay apart only while crew names don't. Here a
		// null entity fails, because the UUID is read from it; crew() alone returns "" for null.
		return crew.isEmpty() ? "@" + entity.m_20148_() : crew;
	}

	/** Define o bounty REAL do jogador (berries), gravando o valor escalado no capability. */
	public static void setBounty(Entity entity, double bountyBerries) {
		// Trunca para BAIXO na escala do capability.
		double scaled = Math.floor(Math.max(0, bountyBerries) / BOUNTY_SCALE);
		// Example: 1,500,999 berries stores 1500, and getBounty then reports 1,500,000. Negative
		// input stores 0, so anything below 1000 berries is lost in the round trip.
		edit(entity, v -> v.PlayerBounty = scaled);
	}

	/* ----------------------------------------------------------------------
	 * Estado de combate do jogador
	 * ---------------------------------------------------------------------- */

	/** Jogador esta usando uma tecnica neste tick? (efeito "skill") */
	public static boolean isUsingSkill(LivingEntity entity) {
		// No null check: a null entity fails here, and canUseHaoshoku relies on having tested
		// player first.
		return entity.m_21023_(MinepieceModMobEffects.SKILL.get());
	}

	/** Jogador acabou de dar um golpe basico (cooldown de combate)? */
	public static boolean isBasicAttacking(LivingEntity entity) {
		return entity.m_21023_(MinepieceModMobEffects.COOLDOWN_TIME_COMBAT.get());
	}

	/** Jogador esta no meio de um combo? */
	public static boolean hasCombo(LivingEntity entity) {
		return entity.m_21023_(MinepieceModMobEffects.COMBO.get());
	}

	public static final int COMBO_MAX = 3;
	public static final int COMBO_FINISHER = 4;

	/** Nivel do combo atual (amplifier), ou -1 se nao houver. */
	public static int comboLevel(LivingEntity entity) {
		MobEffectInstance effect = entity == null ? null : entity.m_21124_(MinepieceModMobEffects.COMBO.get());
		return effect == null ? -1 : effect.m_19564_();
	}

	/** Animacao atual sincronizada de um {@code EntityStrikeEntity} do MinePiece. */
	public static String strikeAnimation(Entity entity) {
		return entity instanceof EntityStrikeEntity strike ? strike.getSyncedAnimation() : "";
	}

	/** Textura atual de um {@code EntityStrikeEntity} do MinePiece. */
	public static String strikeTexture(Entity entity) {
		return entity instanceof EntityStrikeEntity strike ? strike.getTexture() : "";
	}

	/**
	 * Jogador usa uma tecnica/habilidade real (esta castando skill e NAO e um
	 * golpe basico de combo)?
	 */
	public static boolean isUsingTechnique(LivingEntity entity) {
		// A basic combo hit also carries the combat cooldown, so SKILL plus that cooldown is not
		// counted as a technique.
		return isUsingSkill(entity) && !isBasicAttacking(entity);
	}

	/**
	 * Attribute FORM do MinePiece.
	 */
	public static Attribute formAttribute() {
		return MinepieceModAttributes.FORM.get();
	}

	/* ----------------------------------------------------------------------
	 * Advancements
	 * ---------------------------------------------------------------------- */

	/** O jogador concluiu o advancement? */
	public static boolean hasAdvancement(Entity entity, String advancement) {
		if (!(entity instanceof ServerPlayer sp))
			return false;
		// Only a ServerPlayer can answer; on the client, or for non-players, this returns false.
		// An unknown id also gives false.
		Advancement adv = sp.f_8924_.m_129889_().m_136041_(new ResourceLocation(advancement));
		return adv != null && sp.m_8960_().m_135996_(adv).m_8193_();
	}

	/**
	 * Concede o advancement via grant direto dos criterios restantes.
	 * Server-side apenas; no-op se ja concedido.
	 */
	public static void grantAdvancement(Entity entity, String advancement) {
		if (!(entity instanceof ServerPlayer sp))
			return;
		Advancement adv = sp.f_8924_.m_129889_().m_136041_(new ResourceLocation(advancement));
		if (adv == null)
			return;
		AdvancementProgress progress = sp.m_8960_().m_135996_(adv);
		if (progress.m_8193_())
			return;
		// Every criterion still left is awarded one by one, which completes the advancement.
		// Finished advancements return early above.
		for (String criterion : progress.m_8219_())
			sp.m_8960_().m_135988_(adv, criterion);
	}

	/**
	 * Canaliza o Haoshoku do MinePiece ({@code HaoshokuHakiProcedure}).
	 */
	public static void haoshoku(LevelAccessor level, Entity entity) {
		HaoshokuHakiProcedure.execute(level, entity);
	}

	/**
	 * Confirma a selecao de fighter ({@code SelectFighterProcedure} do
	 * MinePiece).
	 */
	public static void selectFighter(LevelAccessor level, Entity entity) {
		SelectFighterProcedure.execute(level, entity);
	}

	/**
	 * Efeito de gear do MinePiece.
	 */
	public static MobEffect gearEffect() {
		return MinepieceModMobEffects.GEAR.get();
	}

	/** Aplica o efeito de gear sem particulas/icones. No-op se null. */
	public static void applyGear(LivingEntity entity, int stage, int durationTicks) {
		if (entity == null)
			return;
		entity.m_7292_(new MobEffectInstance(gearEffect(), durationTicks, stage, false, false));
	}

	/** Seleciona a skill Garp ({@code SelectGarpProcedure}). */
	public static void selectGarp(LevelAccessor level, Entity entity) {
		SelectGarpProcedure.execute(level, entity);
	}

	/**
	 * Seleciona a skill Roger ({@code SelectRogerProcedure}).
	 */
	public static void selectRoger(LevelAccessor level, Entity entity) {
		SelectRogerProcedure.execute(level, entity);
	}

	/**
	 * Esvazia o slot de tecnicas do MinePiece ({@code SelectNoSkillProcedure}).
	 */
	public static void selectNoSkill(LevelAccessor level, Entity entity) {
		SelectNoSkillProcedure.execute(level, entity);
	}

	/**
	 * Generica: grava a skill ({@code PlayerSkill1}) e dispara o
	 * {@code SelectedProcedure} do MinePiece.
	 */
	public static void selectSkill(LevelAccessor level, Entity entity, double skillId) {
		// PlayerSkill1 is written and synced before SelectedProcedure runs, so the procedure
		// already sees the new id.
		edit(entity, v -> v.PlayerSkill1 = skillId);
		SelectedProcedure.execute(level, entity);
	}

	/**
	 * Novo ItemStack da Gomu Gomu no Mi do MinePiece.
	 */
	public static ItemStack gomuGomuFruit() {
		return new ItemStack(MinepieceModItems.ITEM_DEVIL_FRUIT_GOMU_GOMU.get());
	}

	/** O jogador possui a Gomu Gomu no Mi? */
	public static boolean hasGomuGomu(Entity entity) {
		return hasDevilFruit(entity, MinepieceModItems.ITEM_DEVIL_FRUIT_GOMU_GOMU.get());
	}

	/**
	 * Espada Ace do MinePiece.
	 */
	public static Item aceSword() {
		return MinepieceModItems.ACE.get();
	}

	public static final int HAOSHOKU_PLAYER_AMPLIFIER = 9;
	public static final int HAOSHOKU_SUPREME_AMPLIFIER = 100;

	/**
	 * Aplica o efeito do Haki do Rei do MinePiece no amplificador DIRETO, com
	 * particulas/icone ligados.
	 */
	public static void applyHaoshoku(LivingEntity entity, int amplifier, int durationTicks) {
		if (entity == null)
			return;
		entity.m_7292_(new MobEffectInstance(
				MinepieceModMobEffects.SOVEREIGN_HAKI.get(), durationTicks, amplifier, true, true));
	}

	/**
	 * Executa o {@code AbilityHaoshokuProcedure} do MinePiece, preservando o
	 * slot de tecnica.
	 */
	public static void haoshokuAbility(LevelAccessor level, Entity entity, ItemStack weapon) {
		// The technique slot is read before the procedure runs and written back after it, so
		// whatever value the procedure leaves under "skill" is discarded. Removing the restore
		// lets the ability change the running technique's slot.
		double fingerPose = getTechniqueSlot(entity);
		AbilityHaoshokuProcedure.execute(level, entity, weapon);
		setTechniqueSlot(entity, fingerPose);
	}

	/**
	 * Onda do Haoshoku em duas faixas (ampla e proxima) via
	 * {@code RangeAttackProcedure}, so contra entidades vivas
	 * ({@code onlyLiving}) e sem knockback. Restaura onlyLiving e o slot de
	 * tecnica no fim.
	 */
	public static void haoshokuBurst(LevelAccessor level, Entity source, double x, double y, double z, double range) {
		if (source == null)
			return;
		// The slot is saved first because the two range attacks below may write to "skill". It is
		// restored after both, so the burst never changes which technique looks active.
		double fingerPose = getTechniqueSlot(source);
		CompoundTag persistent = source.getPersistentData();
		// All of these keys live on the source's persistent NBT, and RangeAttackProcedure reads
		// its parameters from there. Each key must be written before the call that uses it.
		persistent.m_128379_("onlyLiving", true);
		persistent.m_128347_("Damage", 3);
		persistent.m_128347_("Range", 32 * range);
		persistent.m_128347_("knockback", 0);
		// "effect" is set only once, so the second, closer attack reuses the same value. "Damage",
		// "Range" and "knockback" are written again because each attack needs its own values.
		persistent.m_128347_("effect", 7);
		RangeAttackProcedure.execute(level, x, y, z, source);
		// Second band: higher damage over half the radius. With range 1.5 the first band reaches
		// 48 and this one 24, so entities within 24 are hit by both attacks.
		persistent.m_128347_("Damage", 12);
		persistent.m_128347_("Range", 16 * range);
		persistent.m_128347_("knockback", 0);
		RangeAttackProcedure.execute(level, x, y, z, source);
		// onlyLiving is set back to false rather than to its earlier value. Any caller that had it
		// true beforehand finds it false afterwards.
		persistent.m_128379_("onlyLiving", false);
		setTechniqueSlot(source, fingerPose);
	}

	/**
	 * Gera a descarga visual do Haoshoku ({@code ENTITY_HAOSHOKU_HAKI_2}) em
	 * (x,y,z), com o attribute {@code minepiece:size} escalado pelo tamanho da
	 * fonte e por {@code scale}. Devolve null fora do servidor ou se a criacao
	 * falhar.
	 */
	public static Entity spawnHaoshokuDischarge(LevelAccessor level, Entity source,
			double x, double y, double z, double scale) {
		if (!(level instanceof ServerLevel server) || source == null)
			return null;
		EntityType<?> type = MinepieceModEntities.ENTITY_HAOSHOKU_HAKI_2.get();
		Entity bolt = type.m_262451_(server, null, null, BlockPos.m_274561_(x, y, z),
				MobSpawnType.MOB_SUMMONED, false, false);
		if (bolt == null)
			return null;
		// Yaw is random in 0..360 and pitch is 0. Position is set again here, even though the
		// entity was created at the same block position.
		bolt.m_7678_(x, y, z, server.m_213780_().m_188501_() * 360f, 0f);
		// The flag is marked before the entity is added to the level, so it is already set when it
		// first appears.
		markLogicSet(bolt);
		if (bolt instanceof LivingEntity le
				&& le.m_21204_().m_22171_(MinepieceModAttributes.SIZE.get()))
			le.m_21051_(MinepieceModAttributes.SIZE.get())
					.m_22100_(Math.sqrt(ReturnEntitySizeProcedure.execute(source) * scale));
		// Nothing is added when creation returned null (see the check above). Callers must handle
		// a null return.
		server.m_7967_(bolt);
		return bolt;
	}

	/**
	 * Abre o menu de trocar tecnica do MinePiece
	 * ({@code ChangeCursedTechniqueRightClickedInAirProcedure}).
	 */
	public static void openSkillChanger(LevelAccessor level, Entity entity) {
		if (entity == null)
			return;
		ChangeCursedTechniqueRightClickedInAirProcedure.execute(level, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), entity);
	}

	/**
	 * Seta {@code DATA_logic_set} = true na entidade, achando o campo por
	 * reflexao; sem o campo, so registra em debug.
	 */
	private static void markLogicSet(Entity entity) {
		try {
			// A static field is read from the runtime class, so each entity class must declare its
			// own public DATA_logic_set. Any failure is logged only at debug level, and the spawn
			// goes on without the flag.
			Object accessor = entity.getClass().getField("DATA_logic_set").get(null);
			entity.m_20088_().m_135381_((EntityDataAccessor<Boolean>) accessor, true);
		} catch (ReflectiveOperationException | ClassCastException e) {
			VoidCenturyMod.LOGGER
					.debug("Descarga de Haoshoku sem DATA_logic_set: {}", e.toString());
		}
	}

	/**
	 * Pode usar o Haki do Rei? Exige o advancement {@link #HAOSHOKU_ADVANCEMENT}
	 * concluido e nenhuma skill em curso.
	 */
	public static boolean canUseHaoshoku(ServerPlayer player) {
		if (player == null || player.m_20194_() == null)
			return false;
		Advancement adv =
				player.m_20194_().m_129889_().m_136041_(HAOSHOKU_ADVANCEMENT);
		if (adv == null || !player.m_8960_().m_135996_(adv).m_8193_())
			return false;
		return !isUsingSkill(player);
	}

	/** Id da entidade de descarga do Haoshoku do MinePiece. */
	public static final ResourceLocation HAOSHOKU_DISCHARGE =
			new ResourceLocation("minepiece", "entity_haoshoku_haki_2");

	/**
	 * Advancement do Haki do Rei do MinePiece.
	 */
	public static final ResourceLocation HAOSHOKU_ADVANCEMENT =
			new ResourceLocation("minepiece", "skill_haoshoku_haki");

	public static final int HAOSHOKU_MAX_STRENGTH = 50;
	public static final double HAOSHOKU_WIDE_RANGE = 32.0;
	public static final double HAOSHOKU_RANGE_PER_LEVEL = 1.0;
	public static final double HAOSHOKU_CLOSE_RANGE = 16.0;

	/**
	 * Alcance (raio) do Haoshoku: 32 × tamanho da entidade, ampliado em 2,5%
	 * por nivel do efeito de forca (ate 50), + 1,0 por nivel de Haki do Rei.
	 */
	public static double haoshokuRange(Entity entity) {
		if (entity == null)
			return 0;
		int hancock = 0;
		int hakiLevel = 0;
		if (entity instanceof LivingEntity le) {
			MobEffectInstance s = le.m_21124_(MobEffects.f_19600_);
			hancock = s == null ? 0 : s.m_19564_();
			hakiLevel = haoshokuLevel(le);
		}
		// Example: size 1, strength amplifier 10 and haki level 10 give 32 × 1 × 1.25 + 10 = 50.
		// The strength amplifier is capped at 50, which at most multiplies by 2.25. A non-living
		// entity gets 32 × size.
		return HAOSHOKU_WIDE_RANGE * ReturnEntitySizeProcedure.execute(entity)
				* (1.0 + Math.min(hancock, HAOSHOKU_MAX_STRENGTH) * 0.025)
				+ hakiLevel * HAOSHOKU_RANGE_PER_LEVEL;
	}

	/** O atacante pode atingir o alvo segundo o {@code LogicAttackProcedure}? */
	public static boolean canAttack(LevelAccessor level, Entity entity, Entity target) {
		return entity != null && target != null
				&& LogicAttackProcedure.execute(level, entity, target);
	}

	/** Jogador em modo de combate ({@code PlayerBattleMode})? */
	public static boolean isBattleMode(Entity entity) {
		return vars(entity).map(v -> v.PlayerBattleMode).orElse(false);
	}

	/** Sons de trovao, choque eletrico e disparo do Haoshoku; so no servidor. */
	public static void haoshokuThunder(Level level, double x, double y, double z) {
		// Runs on the server only; on the client nothing plays.
		if (level == null || level.m_5776_()) return;
		sound(level, x, y, z, "entity.lightning_bolt.thunder", 2f, 1f);
		sound(level, x, y, z, "minepiece:electric_shock", 2f, 1f);
		sound(level, x, y, z, "entity.wither.shoot", 2f, 0.8f);
	}

	/** O ponto esta na Grand Line ({@code GrandLineProcedure})? */
	public static boolean inGrandLine(LevelAccessor level, double x, double z) {
		return GrandLineProcedure.execute(level, x, z);
	}

	/** O ponto esta no Novo Mundo ({@code NewWorldProcedure})? */
	public static boolean inNewWorld(LevelAccessor level, double x, double z) {
		return NewWorldProcedure.execute(level, x, z);
	}

	/** Define a textura de um NPC pirata ou marinheiro. No-op para outras classes. */
	public static void npcTexture(Entity entity, String value) {
		if (entity instanceof PirateEntity pe)
			pe.setTexture(value);
		else if (entity instanceof MarineEntity me)
			me.setTexture(value);
	}

	private static void sound(Level level, double x, double y, double z,
			String id, float volume, float pitch) {
		SoundEvent event = ForgeRegistries.SOUND_EVENTS
				.getValue(new ResourceLocation(id));
		// A sound id that is not registered is skipped rather than played.
		if (event == null) return;
		level.m_6263_(null, x, y, z, event,
				HaoshokuShout.CHANNEL, volume, pitch);
	}

}
