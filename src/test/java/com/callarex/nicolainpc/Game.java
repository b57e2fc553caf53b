package com.callarex.nicolainpc;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.main.Main;

/** Runs the launcher as the game joins the mod: in this JVM (once per test class), or in a JVM of its own. */
public final class Game {
    /**
     * One buffer catches everything printed. take() empties it.
     */
    private static final ByteArrayOutputStream OUT = new ByteArrayOutputStream();

    public static String boot(Path dir) {
        // Replaces System.out for the rest of the JVM, which is why boot runs only once per test
        // class.
        System.setOut(new PrintStream(OUT, true, StandardCharsets.UTF_8));
        Main.start(dir);
        return take();
    }

    public static String run(String... commands) {
        for (String command : commands) {
            Main.execute(command);
        }
        // Each call returns only what its own commands printed.
        return take();
    }

    private static String take() {
        String printed = OUT.toString(StandardCharsets.UTF_8);
        OUT.reset();
        return printed;
    }

    /** Starts the launcher in a new JVM as `mvn exec:java` does, types the commands and returns all it printed. */
    public static String launch(Path dir, String... commands) throws IOException, InterruptedException {
        // The child uses the same java binary and classpath, so it sees the same mod and test
        // classes.
        Process process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), Main.class.getName(), "--gameDir", dir.toString())
                .redirectErrorStream(true).start();
        process.getOutputStream().write(String.join("\n", commands).getBytes(StandardCharsets.UTF_8));
        // Closing stdin ends the command input.
        process.getOutputStream().close();
        // Output is read to the end before waitFor, so a full pipe cannot stall the child.
        String printed = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        process.waitFor();
        return printed;
    }

    public static void variant(Path dir, String id, String bucket, String spawn, String trades) throws IOException {
        Path file = dir.resolve("config/nicolainpc/variants/" + id + ".json");
        Files.createDirectories(file.getParent());
        // spawn is appended inside the spawn object after bucketWeight, and trades inside the
        // trades object.
        Files.writeString(file, "{\"id\": \"" + id + "\", \"spawn\": {\"bucket\": \"" + bucket + "\", \"bucketWeight\": 1"
                + spawn + "}, \"trades\": {" + trades + "}}");
    }

    public static void config(Path dir, String toml) throws IOException {
        Files.createDirectories(dir.resolve("config"));
        Files.writeString(dir.resolve("config/nicolainpc-common.toml"), toml);
    }

    /** The numeric ids of the Nicolais that the printed text says were added, in order. */
    public static int[] added(String printed) {
        // Counts only Nicolais. Potions and other entities are ignored.
        Matcher matcher = Pattern.compile("Entity added: #(\\d+) nicolainpc:nicolai").matcher(printed);
        return matcher.results().mapToInt(result -> Integer.parseInt(result.group(1))).toArray();
    }
}
