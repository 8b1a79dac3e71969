/*
 * Plain data holder for one entry: a text label, an int color and an int icon.
 */
package com.jk524.spintoearn.model;

public class LuckyItem {
    public String text;
    public int color;
    public int icon;
}
