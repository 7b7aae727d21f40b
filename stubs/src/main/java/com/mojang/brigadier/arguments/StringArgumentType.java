// Stand-in for Brigadier's StringArgumentType; only word(): letters, digits and _ - . + alone.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public final class StringArgumentType implements ArgumentType<String> {
    public static StringArgumentType word() { return new StringArgumentType(); }
    public static String getString(CommandContext<?> context, String name) { return context.getArgument(name, String.class); }

    @Override
    public String parse(String token) throws CommandSyntaxException {
        if (token.isEmpty()) throw new CommandSyntaxException("Expected string");
        for (char c : token.toCharArray()) {
            // Brigadier ends the word at such a character instead; here the whole token fails.
            if (!(c >= '0' && c <= '9' || c >= 'a' && c <= 'z' || c >= 'A' && c <= 'Z' || c == '_' || c == '-' || c == '.' || c == '+')) throw new CommandSyntaxException("Incorrect argument for command");
        }
        return token;
    }
}
