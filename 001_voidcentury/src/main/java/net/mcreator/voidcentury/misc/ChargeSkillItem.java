/*
 * An item that carries one SkillType fixed at construction, so each skill needs its own registered
 * instance.
 */
package net.mcreator.voidcentury.misc;

import net.minecraft.world.item.Item;

/**
 * Part 001's charge-skill item (in no part; written from its callers, ItemRegistry and VoiceRelay):
 * one item per skill type, a single stack; VoiceRelay reads the type to store or gain charge.
 */
public class ChargeSkillItem extends Item {
	public enum SkillType { IMPACT, REJECT, FLAME, BREATH, TONE }

	private final SkillType skillType;

	public ChargeSkillItem(SkillType skillType) {
		// Stacks are capped at one item.
		super(new Item.Properties().m_41487_(1));
		this.skillType = skillType;
	}

	public SkillType getSkillType() {
		return skillType;
	}
}
