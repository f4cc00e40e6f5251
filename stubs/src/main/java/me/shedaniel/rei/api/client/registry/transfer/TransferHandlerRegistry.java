// Stand-in for REI's TransferHandlerRegistry: keeps the registered handlers in order.
package me.shedaniel.rei.api.client.registry.transfer;

import java.util.ArrayList;
import java.util.List;

public class TransferHandlerRegistry {
	private final List<TransferHandler> handlers = new ArrayList<>();

	public void register(TransferHandler handler) {
		handlers.add(handler);
	}

	/** Asks each handler in turn, as REI does, until one applies and blocks the rest. */
	public TransferHandler.Result handle(TransferHandler.Context context) {
		TransferHandler.Result last = TransferHandler.Result.createNotApplicable();
		for (TransferHandler handler : handlers) {
			TransferHandler.Result result = handler.handle(context);
			if (result.isApplicable()) {
				last = result;
				if (result.isBlocking() || result.isSuccessful()) {
					break;
				}
			}
		}
		return last;
	}
}
