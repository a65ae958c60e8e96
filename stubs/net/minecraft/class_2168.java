// Stand-in for Minecraft's ServerCommandSource (intermediary class_2168): the server, the player (or none) and a permission level.
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.function.Supplier;
import net.minecraft.server.MinecraftServer;

public class class_2168 {
	private final MinecraftServer server;
	private final class_3222 player;
	private final int level;

	public class_2168(MinecraftServer server, class_3222 player, int level) {
		this.server = server;
		this.player = player;
		this.level = level;
	}

	public class_3222 method_9207() throws CommandSyntaxException {
		if (this.player == null) {
			throw new CommandSyntaxException("A player is required to run this command here");
		}
		return this.player;
	}

	public MinecraftServer method_9211() {
		return this.server;
	}

	public void method_9213(class_2561 text) {
		this.send(text.method_27692(class_124.field_1061));
	}

	public void method_9226(Supplier<class_2561> text, boolean broadcast) {
		// The broadcast flag is ignored, whereas Minecraft also relays feedback to operators when
		// it is true.
		this.send(text.get());
	}

	public class_12096 method_75037() {
		return new class_12096(this.level);
	}

	private void send(class_2561 text) {
		if (this.player != null) {
			this.player.method_7353(text, false);
		} else {
			System.out.println("[Server] " + text.getString());
		}
	}
}
