// Stand-in for Brigadier's CommandDispatcher: walks the registered trees word by word, literals before arguments.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    /**
     * This stub returns nothing, while Brigadier's register hands back the built literal node.
     */
    public void register(LiteralArgumentBuilder<S> command) { this.root.then(command); }

    public int execute(String input, S source) throws CommandSyntaxException {
        ArgumentBuilder<S, ?> node = this.root;
        Map<String, Object> arguments = new HashMap<>();
        String[] words = input.split(" ", -1);
        for (int i = 0; i < words.length; i++) {
            node = match(node.getArguments(), words[i], arguments);
            if (node == null) throw new CommandSyntaxException((i == 0 ? "Unknown or incomplete command" : "Incorrect argument for command") + ": " + String.join(" ", List.of(words).subList(0, i + 1)) + "<--[HERE]");
        }
        if (node.getCommand() == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input + "<--[HERE]");
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    private ArgumentBuilder<S, ?> match(List<ArgumentBuilder<S, ?>> children, String word, Map<String, Object> arguments) {
        for (ArgumentBuilder<S, ?> child : children) if (child instanceof LiteralArgumentBuilder<?> literal && literal.getLiteral().equals(word)) return child;
        for (ArgumentBuilder<S, ?> child : children) {
            if (!(child instanceof RequiredArgumentBuilder<?, ?> argument)) continue;
            // Here an argument always consumes exactly one space-separated word, and the first
            // type that parses it wins; Brigadier's argument types instead read from a
            // StringReader and can consume more.
            try { arguments.put(argument.getName(), argument.getType().parse(word)); return child; }
            catch (CommandSyntaxException ignored) { }
        }
        return null;
    }
}
