// Stand-in for Brigadier's argument type; a refused word throws IllegalArgumentException.
package com.mojang.brigadier.arguments;

public interface ArgumentType<T> {
    T parse(String word);
}
