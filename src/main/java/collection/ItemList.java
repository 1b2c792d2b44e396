package collection;

import java.util.ArrayList;

/** The items a typed list adapter shows, of any of its registered types. */
public class ItemList extends ArrayList<Object> {
}
