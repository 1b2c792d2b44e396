package uq;

import java.util.Collections;
import java.util.List;

/** The shared empty list. */
public final class n_2 {
    public static final List k = Collections.emptyList();
}
