// Stand-in for the host (Minecraft 1.20 names): a text given by a language key and its arguments.
package net.minecraft.network.chat.contents;

public class TranslatableContents {
    private final String key;
    private final Object[] args;

    public TranslatableContents(String key, Object[] args) {
        this.key = key;
        this.args = args;
    }

    public String m_237508_() { return key; }

    public String resolve() {
        Object[] plain = new Object[args.length];
        for (int i = 0; i < args.length; i++) plain[i] = args[i] instanceof net.minecraft.util.text.ITextComponent t ? t.getString() : args[i];
        return host.Lang.get(key, plain);
    }
}
