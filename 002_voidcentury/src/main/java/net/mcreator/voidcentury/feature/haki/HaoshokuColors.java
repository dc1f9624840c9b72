package net.mcreator.voidcentury.feature.haki;

import net.mcreator.voidcentury.VoidCenturyGameRules;
import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Colours of the Haoshoku discharge: the texture chosen from the owner's skill
 * when the discharge spawns, and the glow that belongs to each texture.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class HaoshokuColors {
    private HaoshokuColors() {}

    /** Raw {@link PlayerSkills#getSkill} values. */
    public static final double SKILL_ZORO = 1.0;
    public static final double SKILL_KAIDO = 3.0;

    /** Marks the owner of a new discharge and gives it the owner's texture. */
    @SubscribeEvent
    public static void onHaoshokuSpawn(EntityJoinLevelEvent event) {
        // Only the server tags the owner and sets the texture.
        if (event.getLevel().m_5776_()) return;
        if (!VoidCenturyGameRules.haoshokuVisual(event.getLevel())) return;
        Entity entity = event.getEntity();
        // Leaves every entity alone except the discharge type from the bridge.
        if (!PlayerSkillHelper.CHARACTER_ADVANCEMENT.equals(ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_()))) return;
        Player owner = net.mcreator.voidcentury.support.HaoshokuTargeting.findNearestOwner(entity.m_9236_(), entity);
        if (owner == null) return;
        // The owner's UUID is stored as a string in the entity's persistent data under this key.
        entity.getPersistentData().m_128359_("voidcentury_haoshoku_owner", owner.m_20148_().toString());
        String texture = textureFor(PlayerSkillHelper.getSkill(owner));
        if (texture != null) setTexture(entity, texture);
    }

    /** Texture for a skill value; null keeps the discharge's own texture. */
    private static String textureFor(double skill) {
        // Exact double comparison works here because the skill values are whole numbers, which
        // doubles hold exactly.
        if (skill == SKILL_ZORO) return "haki_green";
        if (skill == SKILL_KAIDO) return "haki_purple";
        return null;
    }

    /** Calls setTexture on the entity by reflection. */
    private static void setTexture(Entity entity, String texture) {
        try {
            // Looked up by name at run time, so the entity class needs no compile-time link;
            // entities without a public setTexture(String) are only logged at debug level.
            entity.getClass().getMethod("setTexture", String.class).invoke(entity, texture);
        } catch (ReflectiveOperationException e) {
            VoidCenturyMod.LOGGER.debug("Entidade de Haoshoku nao aceita setTexture: {}", e.toString());
        }
    }

    /** An RGB glow colour. */
    public record Glow(int r, int g, int b) {
        /** The inner layer: the same colour at a ninth of its brightness. */
        public Glow core() {
            // Integer division rounds down: 255 becomes 28 and 40 becomes 4.
            return new Glow(r / 9, g / 9, b / 9);
        }
    }

    private static final Glow RED = new Glow(255, 40, 40);

    /** The red set through {@link #setRed}; the default red until then. */
    private static Glow chosenRed = RED;

    public static void setRed(int rgb) {
        // Takes the low 24 bits as 0xRRGGBB; any alpha byte is ignored. 0xFF2828 gives (255, 40,
        // 40).
        chosenRed = new Glow((rgb >> 16) & 0xFF, (rgb >> 8) & 0xFF, rgb & 0xFF);
    }

    public static Glow chosenRed() {
        return chosenRed;
    }

    /** True when the texture has no colour of its own and glows the default red. */
    public static boolean isDefaultRed(String texture) {
        // An identity check against the RED instance: it is true for null or unknown names, not
        // for a chosen red that merely has the same values.
        return forTexture(texture) == RED;
    }

    private static final Glow PURPLE = new Glow(190, 60, 255);
    private static final Glow GREEN = new Glow(70, 255, 90);
    private static final Glow BLUE = new Glow(60, 150, 255);
    private static final Glow YELLOW = new Glow(255, 220, 60);

    /** The glow for a discharge texture name; red for null or unknown names. */
    public static Glow forTexture(String texture) {
        if (texture == null) return RED;
        return switch (texture) {
            case "haki_green" -> GREEN;
            case "haki_purple" -> PURPLE;
            case "haki_blue" -> BLUE;
            case "haki_yellow" -> YELLOW;
            default -> RED;
        };
    }

    public static String textureOf(Entity entity) {
        try {
            // Returns null when there is no public getTexture method or its result is not a
            // String.
            return entity.getClass().getMethod("getTexture").invoke(entity) instanceof String s ? s : null;
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    public static ResourceLocation target() {
        return PlayerSkillHelper.CHARACTER_ADVANCEMENT;
    }
}
