// Stand-in for Brigadier's command dispatcher.
package com.mojang.brigadier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

public class CommandDispatcher<S> {

    private final List<ArgumentBuilder<S>> roots = new ArrayList<>();

    public void register(ArgumentBuilder<S> command) {
        roots.add(command);
    }

    /**
     * Failures throw IllegalArgumentException, not Brigadier's CommandSyntaxException, and the
     * first matching child wins without backtracking.
     */
    public int execute(String line, S source) {
        Map<String, Object> arguments = new HashMap<>();
        List<ArgumentBuilder<S>> children = roots;
        ArgumentBuilder<S> node = null;
        for (String word : line.split(" ")) {
            node = children.stream()
                    .filter(c -> c.requirement.test(source) && (c.type != null || c.name.equals(word)))
                    .findFirst().orElseThrow(() -> new IllegalArgumentException("Unknown or incomplete command: " + line));
            if (node.type != null) arguments.put(node.name, node.type.parse(word));
            children = node.children;
        }
        if (node.command == null) throw new IllegalArgumentException("Unknown or incomplete command: " + line);
        return node.command.run(new CommandContext<>(source, arguments));
    }
}
