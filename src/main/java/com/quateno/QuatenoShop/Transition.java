/*
 * Checks on enable that both shop tables can be queried, then rewrites the item column of every
 * for-sale row and then every history row from a material name to an "id:0" string, and finally
 * disables itself. Each changed row is saved on its own. getDatabaseClasses registers the two
 * entity classes that getDatabase queries. setupDatabase must run before either migration, because
 * a failed check disables the plugin and ends the run. Rows whose stored text does not resolve to
 * a material are left unchanged.
 */
package com.quateno.QuatenoShop;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import javax.persistence.PersistenceException;

import org.bukkit.Material;
import org.bukkit.plugin.java.JavaPlugin;

public class Transition extends JavaPlugin
{
    Logger log = Logger.getLogger("Minecraft");

    @Override
    public void onEnable()
    {
        log.info("[QuatenoShop Transitioner] This transition plugin will attempt to migrate all QuatenoShop 1.5 or earlier to the slight format changes of QuatenoShop 1.6.");
        log.info("[QuatenoShop Transitioner] All items will be changed from a format of \"MATERIAL_NAME\" to \"ITEM_ID:DAMAGE\" where ITEM_ID is the internal ID and DAMAGE is the damage value of the item.");
        log.info("[QuatenoShop Transitioner] If your server cannot handle running this, you can write your own migrator or manually change the entries if you so choose. The table layout itself it not changed.");
        log.info("[QuatenoShop Transitioner] Starting migration attempt now...");

        log.info("[QuatenoShop Transitioner] Making sure the DB connection is valid...");
        setupDatabase();
        // setupDatabase disables the plugin when a query fails, so checking isEnabled here keeps
        // the migrations from running against an unusable database.
        if (!isEnabled())
        {
            return;
        }
        log.info("[QuatenoShop Transitioner] Ready to migrate Shop table!");
        migrateShopTable();
        log.info("[QuatenoShop Transitioner] Ready to migrate History table!");
        migrateHistoryTable();
        log.info("[QuatenoShop Transitioner] Done migrating the tables! :D");
        log.info("[QuatenoShop Transitioner] Now this plugin will disable. Replace it with QuatenoShop 1.6 and you're ready to go!");
        getServer().getPluginManager().disablePlugin(this);
    }

    private void migrateShopTable()
    {
        log.info("[QuatenoShop Transitioner] Gathering all instances of items for sale...");
        // Loads the whole table into memory as one list before any row is rewritten.
        List<DB_ForSale> shopItems = getDatabase().find(DB_ForSale.class).findList();
        log.info("[QuatenoShop Transitioner] Items loaded.");
        log.info("[QuatenoShop Transitioner] Looping through the items for sale, no output will occur unless it's an error or it finishes.");
        for(DB_ForSale instance : shopItems)
        {
            String matName = instance.getItem();
            // A row holding no material name, such as one already in "id:damage" form, stays.
            if (Material.getMaterial(matName) == null)
            {
                continue;
            }
            Integer itemID = Material.getMaterial(matName).getId();
            // The damage part is always written as 0, so a material whose getId returns 17 is
            // stored as "17:0".
            instance.setItem(itemID + ":0");
            // Rows are saved one at a time, so a run stopped partway leaves the earlier rows
            // already converted.
            getDatabase().save(instance);
        }
        log.info("[QuatenoShop Transitioner] Finished migrating Shop table.");
    }

    private void migrateHistoryTable()
    {
        log.info("[QuatenoShop Transitioner] Gathering all instances of items sold... this may take longer than items for sale.");
        List<DB_History> soldItems = getDatabase().find(DB_History.class).findList();
        log.info("[QuatenoShop Transitioner] Items loaded.");
        log.info("[QuatenoShop Transitioner] Looping through the items sold, no output will occur unless it's an error or it finishes.");
        for(DB_History instance : soldItems)
        {
            String matName = instance.getItem();
            // Uses the same conversion as the shop table: unresolved text is skipped, and resolved
            // names become the material id followed by ":0".
            if (Material.getMaterial(matName) == null)
            {
                continue;
            }
            Integer itemID = Material.getMaterial(matName).getId();
            instance.setItem(itemID + ":0");
            getDatabase().save(instance);
        }
        log.info("[QuatenoShop Transitioner] Finished migrating History table.");
    }

    public void setupDatabase()
    {
        try
        {
            // The row counts only force one query against each table and are then discarded; a
            // PersistenceException from either means the connection or tables cannot be used.
            getDatabase().find(DB_ForSale.class).findRowCount();
            getDatabase().find(DB_History.class).findRowCount();
        }
        catch (PersistenceException ex)
        {
            log.warning("[QuatenoShop Transitioner] Failed to connect to database! Check that you are not intending to use a normal build of QuatenoShop or that the settings in bukkit.yml are correct!");
            // onEnable detects this disable through isEnabled and returns before migrating.
            getServer().getPluginManager().disablePlugin(this);
        }

    }

    @Override
    public ArrayList<Class<?>> getDatabaseClasses()
    {
      // Both entity classes are listed so that getDatabase can map DB_ForSale and DB_History to
      // their tables.
      ArrayList list = new ArrayList();
      list.add(DB_ForSale.class);
      list.add(DB_History.class);
      return list;
    }
}
