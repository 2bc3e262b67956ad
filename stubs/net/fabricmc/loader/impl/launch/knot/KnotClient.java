// Stand-in for the Minecraft client with Fabric Loader, which no registry here serves. It does for this mod what they
// do and no more: reads fabric.mod.json from the classpath, creates each `main` entrypoint and calls onInitialize(),
// then each `client` entrypoint and calls onInitializeClient(); then it reads the lines of one item's tooltip from the
// text file named on the command line, fires the tooltip event on them and prints the resulting tooltip, a line a line.
package net.fabricmc.loader.impl.launch.knot;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.minecraft.class_2561;

public final class KnotClient {

    public static void main(String[] args) throws Exception {
        startMods();
        for (String line : showTooltip(Files.readAllLines(Path.of(args[0])))) {
            System.out.println(line);
        }
    }

    // Fires the tooltip event on these lines as the game does, and returns the tooltip's lines as they end up
    public static List<String> showTooltip(List<String> lines) {
        List<class_2561> tooltip = new ArrayList<>();
        for (String line : lines) {
            tooltip.add(class_2561.method_43470(line));
        }
        // Stack, context and type are null here; the game passes real ones.
        ItemTooltipCallback.EVENT.invoker().getTooltip(null, null, null, tooltip);
        List<String> shown = new ArrayList<>();
        for (class_2561 line : tooltip) {
            shown.add(line.getString());
        }
        return shown;
    }

    // Starts the entrypoints that fabric.mod.json names, the main ones before the client ones; returns them in that order
    public static List<Object> startMods() throws Exception {
        JsonObject entrypoints;
        try (Reader reader = new InputStreamReader(KnotClient.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            entrypoints = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
        }
        List<Object> started = new ArrayList<>();
        for (String kind : new String[]{"main", "client"}) {
            JsonArray names = entrypoints.has(kind) ? entrypoints.getAsJsonArray(kind) : new JsonArray();
            for (JsonElement name : names) {
                // Only plain class names work; Fabric Loader also accepts `Class::member` entries.
                Object entrypoint = Class.forName(name.getAsString()).getDeclaredConstructor().newInstance();
                if (kind.equals("main")) {
                    ((ModInitializer) entrypoint).onInitialize();
                } else {
                    ((ClientModInitializer) entrypoint).onInitializeClient();
                }
                started.add(entrypoint);
            }
        }
        return started;
    }
}
