/*
 * Declares one method that turns a raw string into an untyped ArrayList.
 */
package presets;

import java.util.ArrayList;

public interface ResultParser<FROM, TO> {
    ArrayList parse(String data);

}
