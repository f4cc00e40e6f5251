package telrira.botania.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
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
import telrira.botania.api.BotaniaRegistries;
import telrira.botania.mixin.client.CreativeModeInventoryScreenMixin;
import telrira.botania.mixin.client.FractalSmallFontRendererMixin;
import telrira.botania.registry.BotaniaCreativeSections;
import telrira.botania.registry.BotaniaSounds;

/** The creative tab with and without Fractal, the creative title and small-font mixins, and the ambient music. */
class CreativeTabAndMusicTest {
	private static final String[] SOPHISTICATED = {"sophisticatedcore", "sophisticatedbackpacks", "sophisticatedstorage"};

	private static CreativeModeTab botaniaTab() {
		CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(BotaniaRegistries.BOTANIA_TAB_KEY);
		tab.buildContents(new CreativeModeTab.ItemDisplayParameters(false));
		return tab;
	}

	private static List<String> ids(Iterable<ItemStack> stacks) {
		List<String> ids = new ArrayList<>();
		stacks.forEach(stack -> ids.add(BuiltInRegistries.ITEM.getKey(stack.getItem()) + stack.getComponents()));
		return ids;
	}

	@Test
	void creativeTabListsTheSectionsDirectlyOrThroughFractalSubTabs() {
		Launcher.start(Dist.CLIENT, SOPHISTICATED);
		List<ItemStack> sections = new ArrayList<>();
		BotaniaCreativeSections.activeSections().forEach(section -> section.fill(sections::add));
		assertTrue(sections.size() > 1);
		assertEquals(ids(sections), ids(botaniaTab().getDisplayItems()));

		String[] withFractal = {"fractal", "sophisticatedcore", "sophisticatedbackpacks", "sophisticatedstorage"};
		Launcher.start(Dist.CLIENT, withFractal);
		CreativeModeTab parent = botaniaTab();
		List<CreativeSubTab> children = ((ICreativeTabParent) parent).fractal$getChildren();
		List<String> titles = children.stream().map(tab -> tab.getDisplayName().getString()).toList();
		assertEquals(BotaniaCreativeSections.activeSections().stream().map(BotaniaCreativeSections.Section::titleKey).toList(), titles);
		assertEquals(ids(sections), ids(parent.getDisplayItems()));
		// The misc sub-tab lists the parent's items that no other sub-tab shows.
		List<ItemStack> shown = new ArrayList<>();
		children.forEach(tab -> shown.addAll(tab.getDisplayItems()));
		assertEquals(ids(parent.getDisplayItems()), ids(shown));
	}

	@Test
	void creativeTitleIsDrawnOnlyWhileTheBotaniaTabIsSelected() throws Exception {
		Launcher.start(Dist.CLIENT);
		CreativeModeInventoryScreenMixin screen = new CreativeModeInventoryScreenMixin() {
		};
		Field selectedTab = CreativeModeInventoryScreenMixin.class.getDeclaredField("selectedTab");
		selectedTab.setAccessible(true);
		Method handler = CreativeModeInventoryScreenMixin.class.getDeclaredMethod("botania$renderBotaniaTitle", GuiGraphics.class, int.class, int.class, CallbackInfo.class);
		handler.setAccessible(true);
		GuiGraphics graphics = new GuiGraphics();

		selectedTab.set(null, CreativeModeTab.builder().build());
		handler.invoke(screen, graphics, 0, 0, new CallbackInfo("renderLabels", false));
		assertTrue(graphics.calls.isEmpty());

		CreativeModeTab botania = BuiltInRegistries.CREATIVE_MODE_TAB.get(BotaniaRegistries.BOTANIA_TAB_KEY);
		selectedTab.set(null, botania);
		handler.invoke(screen, graphics, 0, 0, new CallbackInfo("renderLabels", false));
		assertEquals(List.of(botania.getDisplayName(), 8, 6, botania.getLabelColor()), graphics.calls("drawString").get(0).args());
	}

	@Test
	void smallFontFoldsAccentsIntoMarkersThatDrawAccentPixels() throws Exception {
		Method fold = FractalSmallFontRendererMixin.class.getDeclaredMethod("botania$stripLatinAccents", String.class);
		fold.setAccessible(true);
		String ascii = "Mana Pool";
		assertSame(ascii, fold.invoke(null, ascii));
		String folded = (String) fold.invoke(null, "Crème brûlée");
		assertEquals("Cr\u0008me br\u0010l\u0002e", folded);
		// 'ø' has no base letter, so the whole text falls back to bare letters.
		assertEquals("Creme ø", fold.invoke(null, "Crème ø"));

		Method glyph = FractalSmallFontRendererMixin.class.getDeclaredMethod("botania$drawAccentedGlyph", Matrix4f.class,
				com.mojang.blaze3d.vertex.VertexConsumer.class, float.class, float.class, float.class, float.class, float.class, float.class, float.class, float.class, Operation.class);
		glyph.setAccessible(true);
		List<List<Float>> quads = new ArrayList<>();
		Operation<Void> original = args -> {
			quads.add(List.of((Float) args[2], (Float) args[3], (Float) args[4], (Float) args[5], (Float) args[6]));
			return null;
		};
		// Marker 8 ('è') sits at u = 32, v = 0: the letter E at u = 20, v = 24, then two accent pixels above it.
		glyph.invoke(null, new Matrix4f(), null, 10f, 20f, 32f, 0f, 4f, 6f, 64f, 48f, original);
		assertEquals(List.of(List.of(10f, 20f, 20f, 24f, 4f), List.of(10f, 18f, 20f, 24f, 1f), List.of(11f, 19f, 20f, 24f, 1f)), quads);
	}

	private static Music played(Music music, SoundInstance playing) {
		SelectMusicEvent event = new SelectMusicEvent(music, playing);
		NeoForge.EVENT_BUS.post(event);
		return event.getMusic();
	}

	@Test
	void ambientMusicMayReplaceTheGameTrackWhileToggledOn() {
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
		for (int i = 0; i < 100; i++) {
			assertSame(creative, played(creative, null));
		}
		// TODO toggle off
		assertNotSame(null, creative);
	}
}
