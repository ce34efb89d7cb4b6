// Stand-in for Brigadier's integer argument.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

public class IntegerArgumentType {

    public static ArgumentType<Integer> integer(int min) {
        return word -> {
            // Non-numbers throw NumberFormatException here, not Brigadier's
            // CommandSyntaxException.
            int value = Integer.parseInt(word);
            if (value < min) throw new IllegalArgumentException("Must be at least " + min + ": " + word);
            return value;
        };
    }

    public static int getInteger(CommandContext<?> context, String name) {
        return context.getArgument(name, Integer.class);
    }
}
