// Stand-in for Google Analytics event builder: collects category, action and label into a map.
package com.google.android.gms.b;

import java.util.HashMap;
import java.util.Map;

public class f {
    private final HashMap map = new HashMap();

    public f a(String category) {
        map.put("&ec", category);
        return this;
    }

    public f b(String action) {
        map.put("&ea", action);
        return this;
    }

    public f c(String label) {
        map.put("&el", label);
        return this;
    }

    public Map a() {
        return map;
    }
}
