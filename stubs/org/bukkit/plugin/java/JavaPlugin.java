/* Stand-in for the Bukkit server API: a plug-in with its logger and its config.yml in plugins/<name>/. */
package org.bukkit.plugin.java;

import java.io.File;
import java.util.Map;
import java.util.logging.Logger;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
    private final String name = (String) new Yaml().<Map<String, Object>>load(getClass().getResourceAsStream("/plugin.yml")).get("name");
    private final File configFile = new File("plugins/" + name + "/config.yml");
    private FileConfiguration config;

    public void onEnable() {}

    public void onDisable() {}

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return false;
    }

    public Logger getLogger() {
        return Logger.getLogger(name);
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            config = new FileConfiguration(configFile, getClass().getResourceAsStream("/config.yml"));
        }
        return config;
    }

    /**
     * An IOException escapes here as an UncheckedIOException; Bukkit's saveConfig catches it and
     * logs it instead.
     */
    public void saveConfig() {
        getConfig().save(configFile);
    }
}
