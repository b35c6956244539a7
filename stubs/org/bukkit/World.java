/* Stand-in for the Bukkit server API: a world. */
package org.bukkit;

public interface World {
}
