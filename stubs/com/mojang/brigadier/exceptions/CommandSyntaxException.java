// Stand-in for Brigadier's CommandSyntaxException: only what Garveza House calls.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
	public CommandSyntaxException(String message) {
		super(message);
	}
}
