/* Stand-in for the Umeng push SDK's tag manager (not served): no push server holds tags, so the list is empty and changes go nowhere. */
package com.umeng.message;

import java.util.Collections;
import java.util.List;

public class TagManager {

    TagManager() {
    }

    /** The tags the server holds for this device: none. */
    public List<String> b() {
        return Collections.emptyList();
    }

    /** Adds tags: no-op. */
    public void a(String... tags) {
    }

    /** Replaces tags: no-op. */
    public void b(String... tags) {
    }

    /** Removes all tags: no-op. */
    public void a() {
    }
}
