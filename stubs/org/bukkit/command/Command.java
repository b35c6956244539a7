/* Stand-in for the Bukkit server API: a command as plugin.yml declares it. */
package org.bukkit.command;

public abstract class Command {
}
