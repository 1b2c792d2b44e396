/*
 * Item is a DataRecord whose text is its label; because it is an inner class, it needs a
 * DataHolder instance.
 */
package model;

import search.DataRecord;

public final class DataHolder {

    public final class Item implements DataRecord {
        public String label;
        public int count;

        @Override
        public String getText() {
            return label;
        }
    }
}
