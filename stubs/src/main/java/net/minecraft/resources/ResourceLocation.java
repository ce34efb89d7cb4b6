// Stand-in for Minecraft's "namespace:path" id.
package net.minecraft.resources;

public record ResourceLocation(String namespace, String path) {

    public static ResourceLocation tryParse(String id) {
        int colon = id.indexOf(':');
        String namespace = colon < 0 ? "" : id.substring(0, colon);
        String path = id.substring(colon + 1);
        if (!namespace.matches("[a-z0-9_.-]*") || !path.matches("[a-z0-9_./-]*")) return null;
        return new ResourceLocation(namespace.isEmpty() ? "minecraft" : namespace, path);
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
