package com.normenia.main;

import android.view.MenuItem;

/**
 * Gives EventsTabHost the menu item to hand to its drawer toggle, which opens or closes the drawer
 * for the home item and leaves every other item alone.
 */
public class CustomMenuItem {

    public MenuItem getMenuItem(MenuItem item) {
        return item;
    }
}
