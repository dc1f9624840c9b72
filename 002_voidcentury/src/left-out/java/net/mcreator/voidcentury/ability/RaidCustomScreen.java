/*
 * Edits a custom raid as a list of waves, each a list of NPC id and count strings kept in this
 * screen's own state. Each build lays out the name box, the wave controls and one page of the
 * current wave's entries; every button changes that state and then rebuilds the widgets, so the
 * layout always follows the data. Saving turns the state into a preset and sends it to the server.
 * NPC boxes offer a completion drawn from the registered entity types, and Tab accepts it.
 */
package net.mcreator.voidcentury.ability;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.registries.ForgeRegistries;

/** Editor for a custom raid's waves of NPCs, with the entries of a wave shown in pages. */
@OnlyIn(Dist.CLIENT)
public class RaidCustomScreen extends Screen {
	/**
	 * Entries shown per page; the page count is a ceiling division, so 5 entries make (5 + 3) / 4
	 * = 2 pages.
	 */
	private static final int PER_PAGE = 4;

	/**
	 * Both fields stay text while editing; the box responders write into them directly, and the
	 * count is parsed only in save().
	 */
	static final class NpcEntry {
		String npc, count;

		NpcEntry(String npc, String count) {
			this.npc = npc;
			this.count = count;
		}
	}

	/**
	 * A preset id of 0 marks an unsaved raid; the delete button is only added when the id is above
	 * 0.
	 */
	private final int raidId; // 0 = new
	private String raidName;
	/**
	 * Holds at least one wave: the constructor adds one if none were loaded, and the "-" button
	 * refuses to remove the last.
	 */
	private final List<List<NpcEntry>> waves = new ArrayList<>();
	private int waveIndex;
	private int page;
	/**
	 * Holds only the NPC boxes of the page on screen, cleared on each build, so Tab looks at
	 * visible boxes only.
	 */
	private final List<EditBox> editBoxes = new ArrayList<>(); // for Tab autocomplete

	public RaidCustomScreen(net.mcreator.voidcentury.ability.CustomRaidSource.RaidPreset preset) {
		super(Component.m_237115_("gui.voidcentury.raid.custom"));
		this.raidId = preset == null ? 0 : preset.id();
		this.raidName = preset == null ? "" : preset.name();
		if (preset != null) {
			for (List<net.mcreator.voidcentury.ability.CustomRaidSource.RaidNpcEntry> wave : preset.waves()) {
				List<NpcEntry> entries = new ArrayList<>();
				for (net.mcreator.voidcentury.ability.CustomRaidSource.RaidNpcEntry entry : wave)
					entries.add(new NpcEntry(entry.npc(), String.valueOf(entry.count())));
				waves.add(entries);
			}
		}
		// Also covers a preset whose wave list is empty, so waves.get(waveIndex) in the build
		// always has a wave to read.
		if (waves.isEmpty())
			waves.add(new ArrayList<>(List.of(new NpcEntry("", "1"))));
	}

	@Override
	protected void m_7856_() {
		editBoxes.clear();
		// Clamps the index because "-" does not move it: with 3 waves and index 2, removing wave 2
		// leaves size 2, so the index becomes 1.
		waveIndex = Math.max(0, Math.min(waveIndex, waves.size() - 1));
		List<NpcEntry> wave = waves.get(waveIndex);
		// An empty wave (all rows removed with "x") still counts as one page, which keeps the
		// floorMod divisor above zero.
		int pages = Math.max(1, (wave.size() + PER_PAGE - 1) / PER_PAGE);
		// Wraps the page both ways: "<" on page 0 of 3 gives -1, which becomes 2; a page left past
		// the end after a removal wraps back to 0.
		page = Math.floorMod(page, pages);
		int x = RaidLayout.leftColumnX(f_96543_);
		int y = RaidLayout.listY(f_96544_);
		// name box + wave navigation
		EditBox nameBox = new EditBox(f_96547_, x, y, 190, 16, Component.m_237115_("gui.voidcentury.raid.custom_name"));
		nameBox.m_94199_(48);
		nameBox.m_94144_(raidName);
		nameBox.m_257771_(Component.m_237115_("gui.voidcentury.raid.custom_name"));
		// The typed name goes straight into raidName, so it survives every rebuild and is what
		// save() sends.
		nameBox.m_94151_(value -> raidName = value);
		m_142416_(nameBox);
		y += 18;
		m_142416_(RaidButton.create(x, y, 16, 16, Component.m_237113_("<"),
				b -> {
					// floorMod makes the arrows wrap: "<" on the first wave jumps to the last, and
					// ">" on the last returns to the first.
					waveIndex = Math.floorMod(waveIndex - 1, waves.size());
					page = 0;
					m_232761_();
				}));
		m_142416_(RaidButton.create(x + 116, y, 16, 16, Component.m_237113_(">"),
				b -> {
					waveIndex = Math.floorMod(waveIndex + 1, waves.size());
					page = 0;
					m_232761_();
				}));
		m_142416_(RaidButton.create(x + 136, y, 26, 16, Component.m_237113_("+"),
				b -> {
					// Up to 30 waves; the new wave goes right after the current one with one blank
					// entry, becomes current, and opens on its first page.
					if (waves.size() < 30) {
						waves.add(waveIndex + 1, new ArrayList<>(List.of(new NpcEntry("", "1"))));
						waveIndex++;
						page = 0;
						m_232761_();
					}
				}));
		m_142416_(RaidButton.create(x + 164, y, 26, 16, Component.m_237113_("-"),
				b -> {
					// The last wave can never be removed; the index is left as it is and clamped
					// on the rebuild.
					if (waves.size() > 1) {
						waves.remove(waveIndex);
						page = 0;
						m_232761_();
					}
				}));
		// entries of the current page
		for (int i = page * PER_PAGE; i < Math.min(wave.size(), (page + 1) * PER_PAGE); i++) {
			// Each row sits 18 pixels below the one before it, so the first entry row lands under
			// the wave navigation row.
			y += 18;
			NpcEntry entry = wave.get(i);
			EditBox npcBox = new EditBox(f_96547_, x, y, 136, 16, Component.m_237115_("gui.voidcentury.raid.custom_npc"));
			npcBox.m_94199_(128);
			npcBox.m_94144_(entry.npc);
			npcBox.m_257771_(Component.m_237115_("gui.voidcentury.raid.custom_npc"));
			// Each keystroke updates the entry and recomputes the ghost completion, so the hint
			// follows the typing.
			npcBox.m_94151_(value -> {
				entry.npc = value;
				updateSuggestion(npcBox, value);
			});
			updateSuggestion(npcBox, entry.npc);
			editBoxes.add(npcBox);
			m_142416_(npcBox);
			EditBox countBox = new EditBox(f_96547_, x + 140, y, 30, 16, Component.m_237115_("gui.voidcentury.raid.custom_count"));
			// Two characters and a digits-only filter keep the count between 0 and 99; an empty
			// box is allowed and becomes 1 on save.
			countBox.m_94199_(2);
			countBox.m_94144_(entry.count);
			countBox.m_94153_(value -> value.chars().allMatch(Character::isDigit));
			countBox.m_94151_(value -> entry.count = value);
			m_142416_(countBox);
			m_142416_(RaidButton.create(x + 174, y, 16, 16, Component.m_237113_("x"),
					b -> {
						// Removes this exact entry object from the wave captured by this build; if
						// the last row of a page goes, the rebuild wraps the page.
						wave.remove(entry);
						m_232761_();
					}));
		}
		// bottom row: add npc / save
		int bottomY = RaidLayout.footerY(f_96544_);
		int leftEdge = RaidLayout.panelLeft(f_96543_);
		m_142416_(RaidButton.create(leftEdge + 4, bottomY, 70, 16,
				Component.m_237115_("gui.voidcentury.raid.custom_add_npc"),
				b -> {
					// Up to 12 entries per wave; the view jumps to the page with the new entry, so
					// the 5th entry opens page (5 - 1) / 4 = 1.
					if (wave.size() < 12) {
						wave.add(new NpcEntry("", "1"));
						page = (wave.size() - 1) / PER_PAGE;
						m_232761_();
					}
				}));
		// These arrows only step the page; the wrap is left to floorMod in the next build.
		if (pages > 1) {
			m_142416_(RaidButton.create(leftEdge + 78, bottomY, 16, 16, Component.m_237113_("<"),
					b -> {
						page--;
						m_232761_();
					}));
			m_142416_(RaidButton.create(leftEdge + 96, bottomY, 16, 16, Component.m_237113_(">"),
					b -> {
						page++;
						m_232761_();
					}));
		}
		m_142416_(RaidButton.create(leftEdge + 256 - 104, bottomY, 100, 16,
				Component.m_237115_("gui.voidcentury.raid.reward_save"), b -> save()));
		int row2Y = bottomY + 16 + 2;
		// Only a stored preset (id above 0) gets this button, which sends its id in a
		// RaidSelectPacket.
		if (raidId > 0) {
			m_142416_(RaidButton.create(leftEdge + 4, row2Y, 100, 16,
					Component.m_237115_("gui.voidcentury.raid.custom_delete"),
					b -> VoidCenturyMod.PACKET_HANDLER.sendToServer(
							new RaidPackets.RaidSelectPacket(raidId))));
		}
		// Going back sends nothing, so edits not saved stay only in this screen.
		m_142416_(RaidButton.create(leftEdge + 256 - 104, row2Y, 100, 16,
				Component.m_237115_("gui.back"), b -> f_96541_.m_91152_(new RaidListScreen())));
	}

	/**
	 * Rows with a blank NPC are dropped; a count that fails to parse becomes 1; ids are trimmed
	 * and lower-cased, so " Minecraft:Zombie " is sent as "minecraft:zombie". A wave with no rows
	 * left is still sent as an empty list.
	 */
	private void save() {
		List<List<net.mcreator.voidcentury.ability.CustomRaidSource.RaidNpcEntry>> packetWaves = new ArrayList<>();
		for (List<NpcEntry> wave : waves) {
			List<net.mcreator.voidcentury.ability.CustomRaidSource.RaidNpcEntry> entries = new ArrayList<>();
			for (NpcEntry entry : wave) {
				int count;
				try {
					count = Integer.parseInt(entry.count.trim());
				} catch (NumberFormatException e) {
					count = 1;
				}
				if (!entry.npc.isBlank())
					entries.add(new net.mcreator.voidcentury.ability.CustomRaidSource.RaidNpcEntry(
							entry.npc.trim().toLowerCase(Locale.ROOT), count));
			}
			packetWaves.add(entries);
		}
		VoidCenturyMod.PACKET_HANDLER.sendToServer(
				new RaidPackets.CustomRaidPacket(new net.mcreator.voidcentury.ability.CustomRaidSource.RaidPreset(
						raidId, raidName, packetWaves)));
	}

	/** Registered entity type ids: the curated mod namespaces first, then the rest, each part sorted. */
	private static List<String> entityIds;

	/**
	 * Built on first use and kept in the static field afterwards. The three listed namespaces go
	 * first; players are always skipped, and so are MISC-category types outside those namespaces.
	 * Each group is sorted on its own, then the groups are joined.
	 */
	private static List<String> entityIds() {
		if (entityIds == null) {
			List<String> top = new ArrayList<>();
			List<String> rest = new ArrayList<>();
			for (ResourceLocation key : ForgeRegistries.ENTITY_TYPES.getKeys()) {
				EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(key);
				String namespace = key.m_135827_();
				boolean curated = namespace.equals("minepiece") || namespace.equals("hakminepiece")
						|| namespace.equals("voidcentury");
				if (type == null || type == EntityType.f_20532_)
					continue;
				if (!curated && type.m_20674_() == MobCategory.MISC)
					continue; // skip misc types such as boats and projectiles
				(curated ? top : rest).add(key.toString());
			}
			java.util.Collections.sort(top);
			java.util.Collections.sort(rest);
			top.addAll(rest);
			entityIds = top;
		}
		return entityIds;
	}

	/** First id whose full name or path (after the namespace colon) starts with the trimmed, lower-cased {@code text}. */
	private static String suggest(String text) {
		String needle = text.trim().toLowerCase(Locale.ROOT);
		if (needle.isEmpty())
			return null;
		// The first pass matches against the whole "namespace:path" id.
		for (String id : entityIds())
			if (id.startsWith(needle))
				return id;
		// The second pass matches only the path, so "zom" can find "minecraft:zombie" when no full
		// id starts with "zom".
		for (String id : entityIds())
			if (id.substring(id.indexOf(':') + 1).startsWith(needle))
				return id;
		return null;
	}

	/** Shows the completion as the box's suggestion text; Tab accepts it. */
	private static void updateSuggestion(EditBox box, String text) {
		String suggestion = suggest(text);
		// No hint when nothing matches or the trimmed text is already the id. The prefix check
		// uses the raw text, so "minecraft:zo" shows "mbie", but "Minecraft:zo" falls to the full
		// form.
		if (suggestion == null || suggestion.equals(text.trim())) {
			box.m_94167_(null);
		} else if (suggestion.startsWith(text)) {
			box.m_94167_(suggestion.substring(text.length())); // prefix match: show the rest
		} else {
			box.m_94167_("  > " + suggestion); // otherwise show the full id
		}
	}

	@Override
	public boolean m_7933_(int key, int scanCode, int modifiers) {
		if (key == 258) { // Tab: accept the full id into the focused entity field
			for (EditBox box : editBoxes) {
				if (box.m_93696_()) {
					// Only the first focused NPC box that has a completion takes it; the key is
					// then consumed, and otherwise Tab gets the screen's default handling.
					String suggestion = suggest(box.m_94155_());
					if (suggestion != null) {
						box.m_94144_(suggestion);
						box.m_94201_();
						return true;
					}
				}
			}
		}
		return super.m_7933_(key, scanCode, modifiers);
	}

	@Override
	public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		RaidLayout.drawPanel(graphics, f_96543_, f_96544_);
		RaidLayout.drawTitle(graphics, f_96547_, f_96539_, f_96543_, f_96544_);
		int x = RaidLayout.leftColumnX(f_96543_);
		// Same row as the wave arrows (listY plus one 18-pixel step); x + 66 is the middle of the
		// gap between "<", which ends at x + 16, and ">" at x + 116.
		int y = RaidLayout.listY(f_96544_) + 16 + 2;
		MutableComponent waveLabel = Component.m_237110_("gui.voidcentury.raid.custom_wave",
				new Object[] { waveIndex + 1, waves.size() });
		graphics.m_280614_(f_96547_, waveLabel, x + 66 - f_96547_.m_92852_(waveLabel) / 2,
				y + 4, 0x3B2A17, false);
		// Widgets render after the panel and label so they draw on top.
		super.m_88315_(graphics, mouseX, mouseY, partialTick);
	}
}
