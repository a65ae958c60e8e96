// Stand-in for Brigadier's CommandContext: the source and the parsed arguments by name.
package com.mojang.brigadier.context;

import java.util.HashMap;
import java.util.Map;

public class CommandContext<S> {
	public final Map<String, Object> arguments = new HashMap<>();
	private final S source;

	public CommandContext(S source) {
		this.source = source;
	}

	public S getSource() {
		return this.source;
	}

	public <V> V getArgument(String name, Class<V> type) {
		// An unknown name gives null here; Brigadier throws.
		return type.cast(this.arguments.get(name));
	}
}
