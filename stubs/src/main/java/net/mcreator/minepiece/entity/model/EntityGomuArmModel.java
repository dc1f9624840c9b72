// Stand-in for net.mcreator.minepiece.entity.model.EntityGomuArmModel (a class the mod's mixins target; bare).
package net.mcreator.minepiece.entity.model;

public class EntityGomuArmModel {
}
