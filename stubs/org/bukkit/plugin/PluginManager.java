// Stand-in for Bukkit's plugin manager: it turns a plug-in on and off.
package org.bukkit.plugin;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager
{
    public void enablePlugin(JavaPlugin plugin)
    {
        try
        {
            plugin.setEnabled(true);
        }
        catch (RuntimeException ex)
        {
            Logger.getLogger("Minecraft").log(Level.SEVERE, "Could not enable " + plugin.getClass().getName(), ex);
        }
    }

    public void disablePlugin(JavaPlugin plugin)
    {
        plugin.setEnabled(false);
    }
}
