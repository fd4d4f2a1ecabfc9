// Stand-in for Forge's mod loading, not the real thing: loads one mod from its classes folder.
package net.minecraftforge.fml;

import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.EventBus;
import net.minecraftforge.fml.common.Mod;

public class ModLoader {

    public static final EventBus MOD_EVENT_BUS = new EventBus();

    private static final Pattern MOD_ID = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"");

    /**
     * Reads the mod id from the given META-INF/mods.toml, constructs the @Mod class of the folder
     * that holds it, refusing one whose id differs, and registers each @Mod.EventBusSubscriber class
     * for the client on the bus it names.
     */
    public static void load(URL modsToml) throws IOException, URISyntaxException, ReflectiveOperationException {
        Path toml = Path.of(modsToml.toURI());
        Matcher id = MOD_ID.matcher(Files.readString(toml));
        id.find();
        Path root = toml.getParent().getParent();
        List<Path> classFiles;
        try (Stream<Path> files = Files.walk(root)) {
            classFiles = files.filter(f -> f.toString().endsWith(".class")).toList();
        }
        for (Path file : classFiles) {
            String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
            // Every class under the folder is loaded, though not initialised; Forge finds @Mod and
            // subscribers by scanning class files without loading them.
            Class<?> type = Class.forName(name.substring(0, name.length() - 6), false, ModLoader.class.getClassLoader());
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null) {
                if (!mod.value().equals(id.group(1))) {
                    throw new IllegalStateException(type.getName() + " has @Mod(\"" + mod.value()
                            + "\"), but mods.toml names " + id.group(1));
                }
                type.getConstructor().newInstance();
            }
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber != null && Arrays.asList(subscriber.value()).contains(Dist.CLIENT)) {
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.FORGE ? MinecraftForge.EVENT_BUS : MOD_EVENT_BUS)
                        .register(type);
            }
        }
    }
}
