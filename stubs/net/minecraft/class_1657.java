// Stand-in for Minecraft's PlayerEntity (intermediary class_1657): a name, and the messages it is sent, kept and printed.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1657 extends class_1309 {
	public final List<class_2561> messages = new ArrayList<>();
	private final String name;

	public class_1657(class_1937 world, String name) {
		super(new class_1299<class_1657>("player", null), world);
		this.name = name;
	}

	@Override
	public class_2561 method_5477() {
		return class_2561.method_43470(this.name);
	}

	/**
	 * Keeps and prints the text; Minecraft sends it to the client.
	 */
	public void method_7353(class_2561 text, boolean overlay) {
		this.messages.add(text);
		System.out.println("[" + this.name + (overlay ? " action bar] " : "] ") + text.getString());
	}
}
