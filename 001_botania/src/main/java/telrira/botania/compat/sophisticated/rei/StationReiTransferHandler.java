/*
 * Lets REI move the ingredients for a Botania recipe display into a station upgrade installed in a
 * Sophisticated storage menu. `handle` maps the display's category to a `StationKind`, finds the
 * matching upgrade container and resolves the recipe id. It then looks the recipe up on the client
 * and plans the move from the menu's source slots into the upgrade's inventory. A transfer payload
 * goes to the server only when REI reports a real crafting click.
 */
package telrira.botania.compat.sophisticated.rei;

import java.util.List;
import java.util.Optional;

import me.shedaniel.rei.api.client.registry.transfer.TransferHandler;
import me.shedaniel.rei.api.common.entry.EntryIngredient;
import me.shedaniel.rei.api.common.entry.EntryStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.neoforged.neoforge.items.IItemHandlerModifiable;
import net.neoforged.neoforge.network.PacketDistributor;
import net.p3pp3rf1y.sophisticatedcore.common.gui.StorageContainerMenuBase;
import net.p3pp3rf1y.sophisticatedcore.common.gui.UpgradeContainerBase;

import org.jetbrains.annotations.Nullable;

import telrira.botania.client.integration.rei.BotaniaReiCategories;
import telrira.botania.client.integration.rei.BotaniaReiDisplay;
import telrira.botania.compat.sophisticated.transfer.StationKind;
import telrira.botania.compat.sophisticated.transfer.StationTransfer;
import telrira.botania.compat.sophisticated.transfer.StationTransferPayload;

public class StationReiTransferHandler implements TransferHandler {
	@Override
	public Result handle(Context context) {
		// Not-applicable results let REI try other handlers for foreign menus or displays.
		if (!(context.getMenu() instanceof StorageContainerMenuBase<?> menu) || !(context.getDisplay() instanceof BotaniaReiDisplay display)) {
			return Result.createNotApplicable();
		}
		
		StationKind kind = kindOf(display);
		LocalPlayer player = context.getMinecraft().player;
		if (kind == null || player == null || player.level() == null) {
			return Result.createNotApplicable();
		}
		
		Optional<UpgradeContainerBase<?, ?>> container = StationTransfer.find(menu, kind);
		if (container.isEmpty()) {
			// Blocking further handling keeps this failure message visible instead of letting
			// another handler answer.
			return Result.createFailed(Component.translatable(kind.missingUpgradeKey())).blocksFurtherHandling();
		}
		
		// Only brewery recipes depend on a container item; every other kind passes air, which the
		// payload also carries.
		Item preferred = kind == StationKind.BREWERY ? containerItem(display) : Items.AIR;
		ResourceLocation recipeId = recipeId(display, kind, preferred);
		if (recipeId == null) {
			return Result.createNotApplicable();
		}
		
		Optional<RecipeHolder<?>> holder = Minecraft.getInstance().level.getRecipeManager().byKey(recipeId);
		if (holder.isEmpty() || !kind.acceptsRecipe(holder.get().value())) {
			return Result.createNotApplicable();
		}
		
		// A null list means the recipe cannot be expressed as slot needs, so the transfer is
		// reported invalid rather than not applicable.
		List<StationTransfer.Need> needs = StationTransfer.needs(kind, holder.get().value(), preferred);
		if (needs == null) {
			return Result.createFailed(Component.translatable("gui.botania.sophisticated.transfer.invalid")).blocksFurtherHandling();
		}
		
		IItemHandlerModifiable target = StationTransfer.inventory(container.get());
		// The flags are sized to the upgrade inventory's slot count so they index the same slots
		// the plan fills.
		boolean[] managed = StationTransfer.managed(kind, needs, target.getSlots());
		List<Slot> sources = StationTransfer.sources(menu, player);
		// Planning runs against a snapshot of the source slots, so this check leaves the real
		// inventory untouched; the boolean arguments are positional and their order must match
		// `plan`'s signature.
		StationTransfer.Plan plan = StationTransfer.plan(
				needs,
				StationTransfer.snapshot(sources),
				target,
				kind == StationKind.ELVEN_PORTAL,
				context.isStackedCrafting(),
				true,
				managed);
		if (!plan.ok()) {
			return Result.createFailed(Component.translatable("gui.botania.sophisticated.transfer.missing")).blocksFurtherHandling();
		}
		
		// When REI only probes whether the button should be enabled, the plan is checked but
		// nothing is sent.
		if (context.isActuallyCrafting()) {
			PacketDistributor.sendToServer(new StationTransferPayload(
					menu.containerId,
					kind.ordinal(),
					recipeId,
					BuiltInRegistries.ITEM.getKey(preferred),
					context.isStackedCrafting()));
		}
		return Result.createSuccessful().blocksFurtherHandling();
	}

	@Nullable
	private static StationKind kindOf(BotaniaReiDisplay display) {
		// An unlisted category falls through to null, which `handle` treats as not applicable.
		if (display.getCategoryIdentifier().equals(BotaniaReiCategories.MANA_INFUSION)) {
			return StationKind.MANA_INFUSION;
		}
		if (display.getCategoryIdentifier().equals(BotaniaReiCategories.RUNIC_ALTAR)) {
			return StationKind.RUNIC_ALTAR;
		}
		if (display.getCategoryIdentifier().equals(BotaniaReiCategories.ELVEN_TRADE)) {
			return StationKind.ELVEN_PORTAL;
		}
		if (display.getCategoryIdentifier().equals(BotaniaReiCategories.BOTANICAL_BREWERY)) {
			return StationKind.BREWERY;
		}
		if (display.getCategoryIdentifier().equals(BotaniaReiCategories.PETAL_APOTHECARY)) {
			return StationKind.PETAL_APOTHECARY;
		}
		if (display.getCategoryIdentifier().equals(BotaniaReiCategories.TERRESTRIAL_AGGLOMERATION)) {
			return StationKind.TERRA_PLATE;
		}
		return null;
	}

	/**
	 * Returns the item of the first item stack among the display's extras, or air when none is an
	 * item stack.
	 */
	private static Item containerItem(BotaniaReiDisplay display) {
		for (EntryIngredient extra : display.extras()) {
			for (EntryStack<?> entry : extra) {
				if (entry.getValue() instanceof ItemStack stack) {
					return stack.getItem();
				}
			}
		}
		return Items.AIR;
	}

	@Nullable
	private static ResourceLocation recipeId(BotaniaReiDisplay display, StationKind kind, Item container) {
		ResourceLocation id = display.getDisplayLocation().orElse(null);
		if (id != null && kind == StationKind.BREWERY) {
			// Brewery display ids carry the container item as a "/namespace/path" suffix; strip it to get the recipe id
			ResourceLocation containerId = BuiltInRegistries.ITEM.getKey(container);
			// For example, container `minecraft:glass_bottle` and display path
			// `brew/minecraft/glass_bottle` give suffix `/minecraft/glass_bottle` and recipe path
			// `brew`.
			String suffix = "/" + containerId.getNamespace() + "/" + containerId.getPath();
			if (!id.getPath().endsWith(suffix)) {
				// A display id without the expected suffix yields null, so `handle` reports not
				// applicable.
				return null;
			}
			return ResourceLocation.fromNamespaceAndPath(id.getNamespace(), id.getPath().substring(0, id.getPath().length() - suffix.length()));
		}
		// Other kinds use the display location directly, which is null when the display has none.
		return id;
	}
}
