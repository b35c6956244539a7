/* Stand-in for the Bukkit server API: the config option that the plug-in sets. */
package org.bukkit.configuration.file;

public class FileConfigurationOptions {
    private final FileConfiguration config;

    FileConfigurationOptions(FileConfiguration config) {
        this.config = config;
    }

    public FileConfigurationOptions copyDefaults(boolean value) {
        if (value) config.copyDefaults();
        return this;
    }
}
