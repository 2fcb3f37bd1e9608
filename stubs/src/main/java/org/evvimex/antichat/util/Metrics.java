// Stand-in for the plug-in statistics client: its statistics server can't be reached, so it sends nothing.
package org.evvimex.antichat.util;

import java.io.IOException;

import org.bukkit.plugin.Plugin;

public class Metrics {
    public Metrics(Plugin plugin) throws IOException {
    }

    public void start() {
    }
}
