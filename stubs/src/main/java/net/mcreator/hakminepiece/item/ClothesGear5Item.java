// Stand-in for net.mcreator.hakminepiece.item.ClothesGear5Item (written from the mod's callers).
package net.mcreator.hakminepiece.item;

public class ClothesGear5Item {
}
