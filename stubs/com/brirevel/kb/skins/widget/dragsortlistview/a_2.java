package com.brirevel.kb.skins.widget.dragsortlistview;

/** Stand-in base of the drag-sort list's touch controller; the controller keeps the list itself. */
public class a_2 {
    public a_2(DragSortListView list) {
    }
}
