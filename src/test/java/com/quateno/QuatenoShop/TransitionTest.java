/*
 * Builds a temporary SQLite shop database, starts the plug-in on it through the server stub, then
 * checks what each table holds afterwards and that the plug-in ended up disabled.
 */
package com.quateno.QuatenoShop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;

import org.bukkit.Server;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.Before;
import org.junit.Test;

public class TransitionTest
{
    private String url;
    private Connection db;

    @Before
    public void makeShopTable() throws Exception
    {
        // A new file before each test, so a test sees only the tables that its own setup made.
        File file = File.createTempFile("shop", ".db");
        file.deleteOnExit();
        url = "jdbc:sqlite:" + file;
        db = DriverManager.getConnection(url);
        table("db_for_sale", "1:0", "WOOL");
    }

    private void table(String table, String... items) throws Exception
    {
        // In SQLite an integer primary key takes the row id, so rows inserted without an id get 1,
        // 2, … in insert order.
        db.createStatement().execute("create table " + table + " (id integer primary key, item varchar(255))");
        PreparedStatement insert = db.prepareStatement("insert into " + table + " (item) values (?)");
        for (String item : items)
        {
            insert.setString(1, item);
            insert.executeUpdate();
        }
    }

    private String items(String table) throws Exception
    {
        // Joins all items of the table with commas, e.g. "1:0,WOOL" for the setup rows.
        return db.createStatement().executeQuery("select group_concat(item) from " + table).getString(1);
    }

    @Test
    public void migratesBothTablesThenDisables() throws Exception
    {
        // Only this test creates db_history; afterwards the names are expected as ids from the
        // Material stub, WOOL as 35:0 and DIAMOND as 264:0.
        table("db_history", "264:0", "DIAMOND");
        JavaPlugin plugin = Server.start(url);
        assertEquals("1:0,35:0", items("db_for_sale"));
        assertEquals("264:0,264:0", items("db_history"));
        assertFalse(plugin.isEnabled());
    }

    @Test
    public void failedCheckMigratesNothing() throws Exception
    {
        // Without db_history, db_for_sale is expected to keep its WOOL row unchanged.
        JavaPlugin plugin = Server.start(url);
        assertEquals("1:0,WOOL", items("db_for_sale"));
        assertFalse(plugin.isEnabled());
    }
}
