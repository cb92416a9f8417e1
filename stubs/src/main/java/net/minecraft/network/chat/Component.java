/*
 * Stand-in for Minecraft 1.21.1's chat Component: literal text, or a translation key. No language
 * is loaded, so a translatable component reads as its key.
 */
package net.minecraft.network.chat;

public class Component {
    private final String text;

    private Component(String text) {
        this.text = text;
    }

    public static Component literal(String text) {
        return new Component(text);
    }

    public static Component translatable(String key) {
        return new Component(key);
    }

    public String getString() {
        return text;
    }
}
