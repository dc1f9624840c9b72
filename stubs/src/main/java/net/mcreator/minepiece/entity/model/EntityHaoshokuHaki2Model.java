// Stand-in for net.mcreator.minepiece.entity.model.EntityHaoshokuHaki2Model (a class the mod's mixins target; bare).
package net.mcreator.minepiece.entity.model;

public class EntityHaoshokuHaki2Model {
}
