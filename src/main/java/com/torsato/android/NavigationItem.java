package com.torsato.android;

/**
 * One drawer entry: its title and icon resource.
 */
class NavigationItem {
    private String title;
    private int icon;

    NavigationItem(String title, int icon) {
        this.title = title;
        this.icon = icon;
    }

    String getTitle() {
        return title;
    }

    int getIcon() {
        return icon;
    }
}
