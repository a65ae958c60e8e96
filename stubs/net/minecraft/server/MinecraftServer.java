// Stand-in for Minecraft's MinecraftServer: one flat overworld, its players, a tick counter and the command dispatcher.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.List;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_2168;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3324;

public class MinecraftServer {
	private final class_3218 overworld = new class_3218(this);
	private final class_3324 playerManager = new class_3324();
	private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
	private int ticks;

	public MinecraftServer() {
		// Registers with null registry access and environment, which Minecraft always supplies.
		CommandRegistrationCallback.EVENT.invoker().register(this.dispatcher, null, null);
	}

	public int method_3780() {
		return this.ticks;
	}

	public class_3324 method_3760() {
		return this.playerManager;
	}

	public Iterable<class_3218> method_3738() {
		// Only the overworld here; Minecraft also lists the nether and end.
		return List.of(this.overworld);
	}

	public class_3218 method_30002() {
		return this.overworld;
	}

	public void tick() {
		this.ticks++;
		ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
	}

	// Runs a line that a player typed; a syntax error goes back to that player
	public void execute(class_3222 player, String line) {
		class_2168 source = new class_2168(this, player, player.permissionLevel);
		try {
			this.dispatcher.execute(line.startsWith("/") ? line.substring(1) : line, source);
		} catch (CommandSyntaxException exception) {
			source.method_9213(class_2561.method_43470(exception.getMessage()));
		}
	}

	public class_3222 join(String name, int permissionLevel, double x, double z) {
		class_3222 player = new class_3222(this.overworld, name, permissionLevel);
		player.method_5814(x, class_3218.GROUND_Y, z);
		this.overworld.method_8649(player);
		this.playerManager.players.add(player);
		return player;
	}

	public void leave(class_3222 player) {
		this.playerManager.players.remove(player);
		this.overworld.entities.remove(player);
	}

	// The player logs back in with what was saved at logout: the same UUID, attributes and effects
	public void rejoin(class_3222 player) {
		this.overworld.method_8649(player);
		this.playerManager.players.add(player);
	}
}
