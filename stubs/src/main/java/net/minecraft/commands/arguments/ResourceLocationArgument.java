// Stand-in for Minecraft's id argument.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.ResourceLocation;

public class ResourceLocationArgument {

    public static ArgumentType<ResourceLocation> id() {
        return word -> {
            ResourceLocation id = ResourceLocation.tryParse(word);
            // Bad ids throw IllegalArgumentException here, not Minecraft's CommandSyntaxException.
            if (id == null) throw new IllegalArgumentException("Invalid id: " + word);
            return id;
        };
    }

    public static ResourceLocation getId(CommandContext<CommandSourceStack> context, String name) {
        return context.getArgument(name, ResourceLocation.class);
    }
}
