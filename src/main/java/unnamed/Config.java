package unnamed;

import java.util.HashMap;

/**
 * The update file's entries (version, force, description), each under its element name.
 */
public class Config extends HashMap<String, String> {
}
