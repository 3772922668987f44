/*
 * JPA entity for one row: an integer id used as primary key and an item string, each with a plain
 * getter and setter.
 */
package com.quateno.QuatenoShop;

import javax.persistence.Entity;
import javax.persistence.Id;

@Entity
public class DB_ForSale
{
    @Id
    private int id;

    private String item;

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public String getItem()
    {
        return item;
    }

    public void setItem(String item)
    {
        this.item = item;
    }
}
