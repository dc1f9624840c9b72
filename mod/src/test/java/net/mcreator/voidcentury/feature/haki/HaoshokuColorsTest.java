/*
 * Posts level-join events for two discharge entities while the player's selected skill is Kaido's:
 * once with the Haoshoku-visual rule off and once with it on. With the rule off, the join leaves
 * the entity's own texture and writes no owner tag. With it on, the texture becomes haki_purple
 * and the owner tag holds the player's UUID string. The discharge type is registered under
 * HaoshokuColors.target() only when nothing is there yet, so a later run reuses it.
 */
package net.mcreator.voidcentury.feature.haki;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import net.mcreator.minepiece.entity.EntityStrikeEntity;
import net.mcreator.voidcentury.VoidCenturyGameRules;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.registries.ForgeRegistries;
import standin.launcher.Launcher;
import standin.launcher.Session;

/**
 * Haoshoku colours: with the visual rule on, a discharge joining the level is tagged with its owner and takes the
 * owner's texture (Kaido: purple); with the rule off it is left alone. The discharge's id is a table string, so the
 * test registers a type under it.
 */
class HaoshokuColorsTest {

    @Test
    void dischargeTakesItsOwnersColourWhileTheRuleIsOn() {
        Session session = Launcher.start();
        ServerPlayer player = session.player();
        if (ForgeRegistries.ENTITY_TYPES.getValue(HaoshokuColors.target()) == null)
            ForgeRegistries.ENTITY_TYPES.register(HaoshokuColors.target(), new EntityType<>(EntityStrikeEntity::new, MobCategory.MISC,
                    EntityDimensions.m_20395_(1F, 1F), HaoshokuColors.target().toString(), false, 8));
        // The cast lets getTexture be read; in this test the type at target() is built above from
        // EntityStrikeEntity's constructor.
        @SuppressWarnings("unchecked")
        EntityType<EntityStrikeEntity> type = (EntityType<EntityStrikeEntity>) ForgeRegistries.ENTITY_TYPES.getValue(HaoshokuColors.target());
        // Picking Kaido's skill as the first skill is what selects the purple texture checked
        // further down.
        PlayerSkillHelper.updatePlayerVariables(player, v -> v.PlayerSkill1 = HaoshokuColors.SKILL_KAIDO);

        EntityStrikeEntity off = type.m_20615_(player.m_9236_());
        off.m_6034_(player.m_20185_(), player.m_20186_(), player.m_20189_());
        // Records the texture before the join, so the rule-off check compares with the entity's
        // own value rather than a fixed name.
        String own = off.getTexture();
        MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(off, player.m_9236_()));
        assertEquals(own, off.getTexture(), "rule off");
        assertEquals("", off.getPersistentData().m_128461_("voidcentury_haoshoku_owner"));

        // A new entity is made for the rule-on case, so the first entity's join cannot have tagged
        // it.
        session.server().m_129900_().m_46170_(VoidCenturyGameRules.HAOSHOKU_VISUAL).m_46246_(true, session.server());
        EntityStrikeEntity on = type.m_20615_(player.m_9236_());
        on.m_6034_(player.m_20185_(), player.m_20186_(), player.m_20189_());
        MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(on, player.m_9236_()));
        assertEquals("haki_purple", on.getTexture());
        // The owner is written as the player's UUID in string form under
        // voidcentury_haoshoku_owner.
        assertEquals(player.m_20148_().toString(), on.getPersistentData().m_128461_("voidcentury_haoshoku_owner"));
    }
}
