// Stand-in for Bukkit's JavaPlugin; its database is a real Ebean server.
package org.bukkit.plugin.java;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Server;

import com.avaje.ebean.EbeanServer;
import com.avaje.ebean.EbeanServerFactory;
import com.avaje.ebean.config.DataSourceConfig;
import com.avaje.ebean.config.ServerConfig;

public abstract class JavaPlugin
{
    private Server server;
    private EbeanServer database;
    private boolean enabled;

    public final void initialize(Server server, String url)
    {
        this.server = server;
        DataSourceConfig source = new DataSourceConfig();
        source.setDriver("org.sqlite.JDBC");
        source.setUrl(url);
        // Ebean's pool needs both; SQLite ignores them.
        source.setUsername("bukkit");
        source.setPassword("");
        ServerConfig config = new ServerConfig();
        // One pool per database; the name goes into class names.
        config.setName(url.replaceAll("\\W", "_"));
        config.setDataSourceConfig(source);
        config.setClasses(getDatabaseClasses());
        config.setRegister(false);
        database = EbeanServerFactory.create(config);
    }

    public Server getServer()
    {
        return server;
    }

    public EbeanServer getDatabase()
    {
        return database;
    }

    public List<Class<?>> getDatabaseClasses()
    {
        return new ArrayList<Class<?>>();
    }

    public boolean isEnabled()
    {
        return enabled;
    }

    /**
     * Unlike Bukkit, which acts only when the state changes and calls onDisable when disabling,
     * this stub calls onEnable on every true and nothing on false.
     */
    public final void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
        if (enabled)
        {
            onEnable();
        }
    }

    public void onEnable()
    {
    }
}
