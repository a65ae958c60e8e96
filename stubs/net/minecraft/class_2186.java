// Stand-in for Minecraft's EntityArgumentType (intermediary class_2186): one word, the name of an online player.
package net.minecraft;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class class_2186 implements ArgumentType<String> {
	public static class_2186 method_9305() {
		return new class_2186();
	}

	public static class_3222 method_9315(CommandContext<class_2168> context, String name) throws CommandSyntaxException {
		String playerName = context.getArgument(name, String.class);
		for (class_3222 player : context.getSource().method_9211().method_3760().players) {
			if (player.method_5477().getString().equals(playerName)) {
				return player;
			}
		}
		throw new CommandSyntaxException("No player was found");
	}

	@Override
	public String parse(String text) {
		return text;
	}
}
