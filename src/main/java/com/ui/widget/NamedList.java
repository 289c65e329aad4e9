/*
 * Pairs a label with an untyped list of items; both fields are public.
 */
package com.ui.widget;

import java.util.ArrayList;

public final class NamedList {

    public ArrayList items;
    public String label;

    public NamedList(String label, ArrayList items) {
        this.label = label;
        this.items = items;
    }
}
