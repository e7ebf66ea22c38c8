// Stand-in for the Minecraft server (see README.md): a player's inventory or a menu; empty slots are null.
package standin;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class StandInInventory implements PlayerInventory {
    private final ItemStack[] slots;
    private final String title;

    public StandInInventory(int size, String title) {
        this.slots = new ItemStack[size];
        this.title = title;
    }

    @Override
    public int getSize() { return slots.length; }

    @Override
    public ItemStack getItem(int index) { return slots[index]; }

    @Override
    public void setItem(int index, ItemStack item) { slots[index] = item; }

    @Override
    public ItemStack[] getContents() { return slots.clone(); }

    /** The same as getContents: these inventories have no armour or off-hand slots. */
    @Override
    public ItemStack[] getStorageContents() { return getContents(); }

    public String getTitle() { return title; }

    /** Puts the item in the first empty slot; false when there is none. */
    public boolean addItem(ItemStack item) {
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] == null) {
                slots[i] = item;
                return true;
            }
        }
        return false;
    }

    /** A menu as one player sees it. */
    public static class View extends InventoryView {
        private final StandInInventory top;
        private final HumanEntity player;

        public View(StandInInventory top, HumanEntity player) {
            this.top = top;
            this.player = player;
        }

        @Override
        public StandInInventory getTopInventory() { return top; }

        @Override
        public HumanEntity getPlayer() { return player; }

        @Override
        public String getTitle() { return top.getTitle(); }
    }
}
