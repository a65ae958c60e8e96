// Stand-in for Brigadier's CommandDispatcher: registers literal trees and runs a typed line for a source.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Arrays;

public class CommandDispatcher<S> {
	private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

	/**
	 * Returns nothing here, whereas Brigadier's register builds the command node and returns it.
	 */
	public void register(LiteralArgumentBuilder<S> command) {
		this.root.then(command);
	}

	public int execute(String input, S source) throws CommandSyntaxException {
		CommandContext<S> context = new CommandContext<>(source);
		// The line is split on runs of spaces, so extra spaces are ignored and quoted strings are
		// not kept together, unlike Brigadier's reader-based parsing.
		return this.find(this.root, input.trim().split(" +"), 0, context).run(context);
	}

	// A literal child that matches the word wins; otherwise argument children are tried in the order they were added
	private Command<S> find(ArgumentBuilder<S, ?> node, String[] words, int index, CommandContext<S> context) throws CommandSyntaxException {
		if (index == words.length) {
			if (node.command == null) {
				throw new CommandSyntaxException("Unknown or incomplete command");
			}
			return node.command;
		}

		CommandSyntaxException error = null;
		for (ArgumentBuilder<S, ?> child : node.children) {
			if (!child.requirement.test(context.getSource())) {
				continue;
			}
			if (child instanceof LiteralArgumentBuilder<?> literal) {
				if (literal.literal.equals(words[index])) {
					return this.find(child, words, index + 1, context);
				}
				continue;
			}

			RequiredArgumentBuilder<S, ?> argument = (RequiredArgumentBuilder<S, ?>) child;
			boolean greedy = argument.type.greedy();
			try {
				context.arguments.put(argument.name, argument.type.parse(greedy ? String.join(" ", Arrays.copyOfRange(words, index, words.length)) : words[index]));
				return this.find(child, words, greedy ? words.length : index + 1, context);
			} catch (CommandSyntaxException exception) {
				context.arguments.remove(argument.name);
				error = error == null ? exception : error;
			}
		}

		throw error != null ? error : new CommandSyntaxException("Unknown or incomplete command at '" + words[index] + "'");
	}
}
