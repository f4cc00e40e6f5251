// Stand-in for REI's TransferHandler: moves a display's ingredients into the open menu.
package me.shedaniel.rei.api.client.registry.transfer;

import me.shedaniel.rei.api.common.display.Display;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.AbstractContainerMenu;

public interface TransferHandler {
	Result handle(Context context);

	/** What a handler answered: applicable or not, successful or failed with an error, and whether it stops other handlers. */
	final class Result {
		private final boolean applicable;
		private final boolean successful;
		private final Component error;
		private boolean blocking;

		private Result(boolean applicable, boolean successful, Component error) {
			this.applicable = applicable;
			this.successful = successful;
			this.error = error;
		}

		public static Result createNotApplicable() {
			return new Result(false, false, null);
		}

		public static Result createSuccessful() {
			return new Result(true, true, null);
		}

		public static Result createFailed(Component error) {
			return new Result(true, false, error);
		}

		public Result blocksFurtherHandling() {
			this.blocking = true;
			return this;
		}

		public boolean isApplicable() {
			return applicable;
		}

		public boolean isSuccessful() {
			return successful;
		}

		public boolean isBlocking() {
			return blocking;
		}
	}

	/** The menu, the display and whether the player clicked (actually crafting) with shift (stacked). */
	interface Context {
		static Context create(boolean actuallyCrafting, boolean stackedCrafting, AbstractContainerMenu menu, Display display) {
			return new Context() {
				@Override
				public AbstractContainerMenu getMenu() {
					return menu;
				}

				@Override
				public Display getDisplay() {
					return display;
				}

				@Override
				public boolean isActuallyCrafting() {
					return actuallyCrafting;
				}

				@Override
				public boolean isStackedCrafting() {
					return stackedCrafting;
				}
			};
		}

		default Minecraft getMinecraft() {
			return Minecraft.getInstance();
		}

		AbstractContainerMenu getMenu();

		Display getDisplay();

		boolean isActuallyCrafting();

		boolean isStackedCrafting();
	}
}
