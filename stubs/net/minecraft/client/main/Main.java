// Stand-in launcher: does the game's part for the mod (STANDIN.md steps 1 to 6) as a single-player client with
// its integrated server, then reads commands from standard input.
package net.minecraft.client.main;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import java.util.stream.Stream;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.Bootstrap;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public class Main {
    static final Map<ModelLayerLocation, Supplier<LayerDefinition>> LAYERS = new HashMap<>();
    static final Map<EntityType<?>, EntityRendererProvider<?>> RENDERERS = new LinkedHashMap<>();
    private static final List<ModContainer> MODS = new ArrayList<>();
    private static Path gameDir;
    static MinecraftServer server;
    static ServerPlayer player;

    public static void main(String[] args) throws IOException {
        start(Path.of(args.length > 1 && args[0].equals("--gameDir") ? args[1] : "run"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && execute(line)) {
            // one command a line
        }
        stop();
    }

    public static void start(Path dir) {
        System.setProperty("org.slf4j.simpleLogger.logFile", "System.out");
        System.setProperty("org.slf4j.simpleLogger.defaultLogLevel", "info");
        System.setProperty("org.slf4j.simpleLogger.showThreadName", "false");
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
        gameDir = dir;
        FMLPaths.loadAbsolutePaths(dir);
        Bootstrap.bootStrap();
        findMods();
        fillRegistries();
        for (ModContainer mod : MODS) {
            for (ModConfig config : mod.getConfigs()) {
                // All configs are loaded before the server starts, whatever their type; NeoForge
                // loads server-type configs only when a world's server starts.
                config.load();
                System.out.println("Loaded config " + config.getFileName());
            }
        }
        startServer();
    }

    private static void findMods() {
        try {
            // Each neoforge.mods.toml found on the classpath is read, and its classes are taken
            // from the folder two levels above it, so this only works for mods in plain class
            // folders, not in jars.
            Enumeration<URL> tomls = Main.class.getClassLoader().getResources("META-INF/neoforge.mods.toml");
            while (tomls.hasMoreElements()) {
                URL toml = tomls.nextElement();
                Config config;
                try (Reader reader = new InputStreamReader(toml.openStream(), StandardCharsets.UTF_8)) {
                    config = TomlFormat.instance().createParser().parse(reader);
                }
                List<Config> mods = config.get("mods");
                Path root = Path.of(toml.toURI()).getParent().getParent();
                for (Config mod : mods) {
                    loadMod(mod.get("modId"), root);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Could not load mods", e);
        }
    }

    private static void loadMod(String modId, Path root) throws Exception {
        IEventBus modBus = BusBuilder.builder().build();
        ModContainer container = new ModContainer(modId, modBus);
        List<Class<?>> subscribers = new ArrayList<>();
        Class<?> modClass = null;
        List<Path> classFiles;
        try (Stream<Path> files = Files.walk(root)) {
            classFiles = files.filter(path -> path.toString().endsWith(".class")).sorted().toList();
        }
        for (Path file : classFiles) {
            String bytes = new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1);
            // A class is only inspected when its bytes mention the FML annotation package, a text
            // test in place of NeoForge's annotation scan.
            if (!bytes.contains("Lnet/neoforged/fml/common/")) {
                continue;
            }
            String name = root.relativize(file).toString().replace('/', '.').replace(".class", "");
            Class<?> type = Class.forName(name, false, Main.class.getClassLoader());
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(modId)) {
                modClass = type;
            }
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            if (subscriber != null && (subscriber.modid().isEmpty() || subscriber.modid().equals(modId))
                    && List.of(subscriber.value()).contains(Dist.CLIENT)) {
                subscribers.add(type);
            }
        }
        if (modClass == null) {
            throw new IllegalStateException("No @Mod class for " + modId + " in " + root);
        }
        // The @Mod class must have a public (IEventBus, ModContainer) constructor; NeoForge also
        // accepts other combinations of its injectable parameters.
        modClass.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
        for (Class<?> type : subscribers) {
            boolean modBusSubscriber = type.getAnnotation(EventBusSubscriber.class).bus() == EventBusSubscriber.Bus.MOD;
            (modBusSubscriber ? modBus : NeoForge.EVENT_BUS).register(type);
        }
        MODS.add(container);
        System.out.println("Loaded mod " + modId + " (" + modClass.getName() + ", " + subscribers.size() + " event subscribers)");
    }

    private static void fillRegistries() {
        Map<EntityType<? extends LivingEntity>, AttributeSupplier> attributes = new HashMap<>();
        for (ModContainer mod : MODS) {
            IEventBus bus = mod.getEventBus();
            // Only these four registries receive a RegisterEvent, so a mod registering blocks or
            // other registries gets no event for them, unlike NeoForge, which posts one per
            // registry.
            Stream.of(BuiltInRegistries.SOUND_EVENT, BuiltInRegistries.ENTITY_TYPE, BuiltInRegistries.ITEM,
                    BuiltInRegistries.LOOT_CONDITION_TYPE).forEach(registry -> bus.post(new RegisterEvent(registry)));
        }
        for (ModContainer mod : MODS) {
            mod.getEventBus().post(new EntityAttributeCreationEvent(attributes));
        }
        DefaultAttributes.register(attributes);
        for (ResourceKey<CreativeModeTab> tab : CreativeModeTabs.allTabs()) {
            List<String> entries = new ArrayList<>();
            for (ModContainer mod : MODS) {
                mod.getEventBus().post(new BuildCreativeModeTabContentsEvent(tab)).getParentEntries()
                        .forEach(stack -> entries.add(stack.getItem().toString()));
            }
            System.out.println("Creative tab " + tab.location() + " received: " + entries);
        }
        for (ModContainer mod : MODS) {
            mod.getEventBus().post(new EntityRenderersEvent.RegisterLayerDefinitions(LAYERS));
            mod.getEventBus().post(new EntityRenderersEvent.RegisterRenderers(RENDERERS));
        }
    }

    private static void startServer() {
        server = new MinecraftServer();
        ServerLevel overworld = server.overworld();
        player = new ServerPlayer(overworld);
        player.setCustomName(Component.literal("Player"));
        player.moveTo(0, 64, 0, 0, 0);
        overworld.addFreshEntity(player);
        server.getPlayerList().getPlayers().add(player);
        loadEntities();
        // RegisterCommandsEvent is posted once here; a real server posts it again when data is
        // reloaded.
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getCommands().getDispatcher()));
        NeoForge.EVENT_BUS.post(new ServerStartedEvent(server));
        System.out.println("Server started; player #" + player.getId() + " at 0, 64, 0");
    }

    private static Path entitiesFile() {
        return gameDir.resolve("entities.json");
    }

    private static void loadEntities() {
        if (!Files.exists(entitiesFile())) {
            return;
        }
        try (Reader reader = Files.newBufferedReader(entitiesFile())) {
            for (JsonElement element : JsonParser.parseReader(reader).getAsJsonArray()) {
                CompoundTag tag = new CompoundTag(element.getAsJsonObject());
                ServerLevel level = server.getLevel(ResourceKey.create(Registries.DIMENSION,
                        ResourceLocation.parse(tag.getString("Dimension"))));
                EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.parse(tag.getString("id")));
                Entity entity = type == null || level == null ? null : type.create(level);
                if (entity != null) {
                    entity.load(tag);
                    level.addFreshEntity(entity);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Could not read " + entitiesFile(), e);
        }
    }

    public static void stop() {
        JsonArray saved = new JsonArray();
        for (ServerLevel level : server.getAllLevels()) {
            for (Entity entity : level.getAllEntities()) {
                // Only living, alive entities other than the player are saved, so items,
                // projectiles and dead mobs do not carry over between runs as they would in a
                // world save.
                if (entity instanceof LivingEntity && entity != player && entity.isAlive()) {
                    CompoundTag tag = new CompoundTag();
                    tag.putString("id", entity.getType().toString());
                    tag.putString("Dimension", level.dimension().location().toString());
                    saved.add(entity.saveWithoutId(tag).json());
                }
            }
        }
        try {
            Files.createDirectories(gameDir);
            Files.writeString(entitiesFile(), new GsonBuilder().setPrettyPrinting().create().toJson(saved));
        } catch (IOException e) {
            throw new IllegalStateException("Could not write " + entitiesFile(), e);
        }
        System.out.println("Saved " + saved.size() + " entities; stopping.");
    }

    public static boolean execute(String line) {
        String command = line.trim().startsWith("/") ? line.trim().substring(1) : line.trim();
        if (command.isEmpty()) {
            return true;
        }
        if (command.equals("stop")) {
            return false;
        }
        try {
            HostCommands.run(command);
        } catch (Exception e) {
            System.out.println("Error: " + (e.getMessage() == null ? e.toString() : e.getMessage()));
        }
        return true;
    }
}
