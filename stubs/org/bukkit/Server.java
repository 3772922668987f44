// Stand-in for the Bukkit server; its start loads and enables the plug-in on the JDBC URL given.
package org.bukkit;

import java.util.Properties;

import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server
{
    private final PluginManager pluginManager = new PluginManager();

    public PluginManager getPluginManager()
    {
        return pluginManager;
    }

    public static void main(String[] args) throws Exception
    {
        start(args[0]);
    }

    public static JavaPlugin start(String url) throws Exception
    {
        // Properties reads plugin.yml's "key: value" lines.
        Properties yml = new Properties();
        yml.load(Server.class.getResourceAsStream("/plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) Class.forName(yml.getProperty("main")).getDeclaredConstructor().newInstance();
        Server server = new Server();
        plugin.initialize(server, url);
        server.getPluginManager().enablePlugin(plugin);
        return plugin;
    }
}
