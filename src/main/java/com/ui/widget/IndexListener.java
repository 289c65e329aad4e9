/*
 * Callback receiving a changed integer index.
 */
package com.ui.widget;

public abstract class IndexListener {

    public abstract void onIndexChanged(int index);
}
