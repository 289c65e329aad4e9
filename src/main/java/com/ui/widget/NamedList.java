package com.ui.widget;

import java.util.ArrayList;

public final class NamedList {

    public ArrayList items;
    public String label;

    public NamedList(String string, ArrayList arraylist) {
        label = string;
        items = arraylist;
    }
}
