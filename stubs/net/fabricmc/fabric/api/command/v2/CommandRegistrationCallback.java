// Stand-in for Fabric API's CommandRegistrationCallback: fired by the server when it creates its command dispatcher.
package net.fabricmc.fabric.api.command.v2;

import com.mojang.brigadier.CommandDispatcher;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_2168;

@FunctionalInterface
public interface CommandRegistrationCallback {
	Event<CommandRegistrationCallback> EVENT = new Event<>(handlers -> (dispatcher, registryAccess, environment) -> {
		for (CommandRegistrationCallback handler : handlers) {
			handler.register(dispatcher, registryAccess, environment);
		}
	});

	void register(CommandDispatcher<class_2168> dispatcher, Object registryAccess, Object environment);
}
