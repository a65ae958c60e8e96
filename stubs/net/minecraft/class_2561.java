// Stand-in for Minecraft's Text and MutableText (intermediary class_2561): a string and a formatting.
package net.minecraft;

public record class_2561(String string, class_124 formatting) {
	public static class_2561 method_43470(String string) {
		return new class_2561(string, null);
	}

	/**
	 * Returns a copy; Minecraft changes and returns the same text.
	 */
	public class_2561 method_27692(class_124 formatting) {
		return new class_2561(this.string, formatting);
	}

	public String getString() {
		return this.string;
	}
}
