// Stand-in for Minecraft's Component.
package net.minecraft.network.chat;

import java.util.*;

import net.minecraft.locale.*;

public class Component {
    private final String text;
    private final Object[] args;
    private String appended = "";

    private Component(String text, Object[] args) { this.text = text; this.args = args; }

    public static Component literal(String text) { return new Component(text, null); }
    public static Component translatable(String key, Object... args) { return new Component(key, args); }
    public Component append(String text) { return append(literal(text)); }

    public Component append(Component part) { appended += part.getString(); return this; }

    public String getString() {
        return (args == null ? text : String.format(Locale.ROOT, Language.getInstance().getOrDefault(text),
                Arrays.stream(args).map(arg -> arg instanceof Component part ? part.getString() : arg).toArray())) + appended;
    }

    /**
     * Components here are equal when their resolved strings match, while Minecraft compares
     * contents, style and siblings.
     */
    @Override public boolean equals(Object other) { return other instanceof Component component && component.getString().equals(getString()); }
    @Override public int hashCode() { return getString().hashCode(); }
}
