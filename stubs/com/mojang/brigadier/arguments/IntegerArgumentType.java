// Stand-in for Brigadier's IntegerArgumentType: only what Garveza House calls.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public record IntegerArgumentType(int minimum, int maximum) implements ArgumentType<Integer> {
	public static IntegerArgumentType integer(int min, int max) {
		return new IntegerArgumentType(min, max);
	}

	public static int getInteger(CommandContext<?> context, String name) {
		return context.getArgument(name, Integer.class);
	}

	@Override
	public Integer parse(String text) throws CommandSyntaxException {
		int value;
		try {
			value = Integer.parseInt(text);
		} catch (NumberFormatException exception) {
			throw new CommandSyntaxException("Expected integer, found '" + text + "'");
		}
		// One message covers both bounds here, whereas Brigadier reports too low and too high
		// separately.
		if (value < this.minimum || value > this.maximum) {
			throw new CommandSyntaxException("Integer must be between " + this.minimum + " and " + this.maximum + ", found " + value);
		}
		return value;
	}
}
