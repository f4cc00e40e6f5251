package telrira.botania.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import de.dafuqs.fractal.api.CreativeSubTab;
import de.dafuqs.fractal.interfaces.ICreativeTabParent;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.Music;
import net.minecraft.sounds.Musics;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.neoforge.client.event.SelectMusicEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.joml.Matrix4f;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import standin.Launcher;
import telrira.botania.Mixins;
import telrira.botania.api.BotaniaRegistries;
import telrira.botania.mixin.client.CreativeModeInventoryScreenMixin;
import telrira.botania.mixin.client.FractalSmallFontRendererMixin;
import telrira.botania.registry.BotaniaCreativeSections;
import telrira.botania.registry.BotaniaSounds;

/** The creative tab with and without Fractal, the creative title and small-font mixins, and the ambient music. */
class CreativeTabAndMusicTest {
	private static CreativeModeTab botaniaTab() {
		CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(BotaniaRegistries.BOTANIA_TAB_KEY);
		tab.buildContents(new CreativeModeTab.ItemDisplayParameters(false));
		return tab;
	}

	private static List<String> ids(Collection<ItemStack> stacks) {
		return stacks.stream().map(stack -> BuiltInRegistries.ITEM.getKey(stack.getItem()) + " " + stack.getComponents()).toList();
	}

	private static List<String> sectionItems() {
		List<ItemStack> stacks = new ArrayList<>();
		BotaniaCreativeSections.activeSections().forEach(section -> section.fill((stack, visibility) -> stacks.add(stack)));
		return ids(stacks);
	}

	@Test
	void creativeTabListsTheSectionsDirectlyOrThroughFractalSubTabs() {
		Launcher.start(Dist.CLIENT, "sophisticatedcore", "sophisticatedbackpacks", "sophisticatedstorage");
		assertTrue(sectionItems().size() > 1);
		assertEquals(sectionItems(), ids(botaniaTab().getDisplayItems()));

		Launcher.start(Dist.CLIENT, "fractal", "sophisticatedcore", "sophisticatedbackpacks", "sophisticatedstorage");
		CreativeModeTab parent = botaniaTab();
		List<CreativeSubTab> children = ((ICreativeTabParent) parent).fractal$getChildren();
		assertEquals(BotaniaCreativeSections.activeSections().stream().map(BotaniaCreativeSections.Section::titleKey).toList(),
				children.stream().map(tab -> tab.getDisplayName().getString()).toList());
		assertEquals(sectionItems(), ids(parent.getDisplayItems()));
		// Together the sub-tabs, "misc" with its leftovers last, show the parent's items once each.
		List<ItemStack> shown = new ArrayList<>();
		children.forEach(tab -> shown.addAll(tab.getDisplayItems()));
		assertEquals(ids(parent.getDisplayItems()), ids(shown));
	}

	@Test
	void creativeTitleIsDrawnOnlyWhileTheBotaniaTabIsSelected() throws Exception {
		Launcher.start(Dist.CLIENT);
		CreativeModeInventoryScreenMixin screen = new CreativeModeInventoryScreenMixin() {
		};
		GuiGraphics graphics = new GuiGraphics();
		CreativeModeTab botania = botaniaTab();
		for (CreativeModeTab selected : List.of(CreativeModeTab.builder().build(), botania)) {
			Mixins.set(CreativeModeInventoryScreenMixin.class, null, "selectedTab", selected);
			Mixins.call(CreativeModeInventoryScreenMixin.class, screen, "botania$renderBotaniaTitle", graphics, 0, 0, new CallbackInfo("renderLabels", false));
		}
		assertEquals(1, graphics.calls.size());
		assertEquals(List.of(botania.getDisplayName(), 8, 6, botania.getLabelColor()), graphics.calls("drawString").get(0).args());
	}

	private static Object fold(String text) throws Exception {
		return Mixins.call(FractalSmallFontRendererMixin.class, null, "botania$stripLatinAccents", text);
	}

	@Test
	void smallFontFoldsAccentsIntoMarkersThatDrawAccentPixels() throws Exception {
		String ascii = "Mana Pool";
		assertSame(ascii, fold(ascii));
		assertEquals("Cr\u0008me br\u0010l\u0002e", fold("Crème brûlée"));
		// 'ø' has no base letter, so the whole text falls back to bare letters.
		assertEquals("Creme ø", fold("Crème ø"));

		List<List<Object>> quads = new ArrayList<>();
		Operation<Void> original = args -> {
			quads.add(Arrays.asList(args).subList(2, 7));
			return null;
		};
		// Marker 8 ('è') at u = 32, v = 0 draws the E glyph (u = 20, v = 24) and two accent pixels above it.
		Mixins.call(FractalSmallFontRendererMixin.class, null, "botania$drawAccentedGlyph", new Matrix4f(), null, 10f, 20f, 32f, 0f, 4f, 6f, 64f, 48f, original);
		assertEquals(List.of(List.of(10f, 20f, 20f, 24f, 4f), List.of(10f, 18f, 20f, 24f, 1f), List.of(11f, 19f, 20f, 24f, 1f)), quads);
	}

	private static Music played(Music music, SoundInstance playing) {
		SelectMusicEvent event = new SelectMusicEvent(music, playing);
		NeoForge.EVENT_BUS.post(event);
		return event.getMusic();
	}

	@Test
	void ambientMusicMayReplaceTheGameTrackWhileToggledOn() throws Exception {
		Launcher.start(Dist.CLIENT);
		ResourceLocation ambient = BotaniaSounds.ambientMusic.getLocation();
		assertSame(BotaniaSounds.ambientMusic, played(Musics.GAME, () -> ambient).getEvent().value());
		assertSame(Musics.GAME, played(Musics.GAME, () -> ResourceLocation.withDefaultNamespace("music.other")));
		boolean replaced = false;
		for (int i = 0; i < 300 && !replaced; i++) {
			replaced = played(Musics.GAME, null) != Musics.GAME;
		}
		assertTrue(replaced);
		Music creative = new Music(BuiltInRegistries.SOUND_EVENT.wrapAsHolder(SoundEvent.createVariableRangeEvent(ResourceLocation.withDefaultNamespace("music.creative"))), 1, 2, false);
		Path clientConfig = Launcher.configDir().resolve("botania-client.properties");
		Files.writeString(clientConfig, "ambientMusic=false");
		try {
			Launcher.start(Dist.CLIENT);
			for (int i = 0; i < 100; i++) {
				assertSame(creative, played(creative, null));
				assertSame(Musics.GAME, played(Musics.GAME, i == 0 ? () -> ambient : null));
			}
		} finally {
			Files.delete(clientConfig);
		}
	}
}
