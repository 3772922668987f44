// Stand-in for Bukkit's Material: a few materials with their Minecraft item ids.
package org.bukkit;

public enum Material
{
    STONE(1), DIRT(3), WOOL(35), DIAMOND(264);

    private final int id;

    Material(int id)
    {
        this.id = id;
    }

    public int getId()
    {
        return id;
    }

    public static Material getMaterial(String name)
    {
        try
        {
            return valueOf(name);
        }
        catch (IllegalArgumentException ex)
        {
            return null;
        }
    }
}
