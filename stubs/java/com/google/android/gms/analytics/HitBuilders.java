// Stand-in for Google Analytics hit builders: the event builder collects category, action and label into a map.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {
    public static class EventBuilder {
        /**
         * No &t entry; the real EventBuilder presets &t to event.
         */
        private final HashMap map = new HashMap();

        public EventBuilder setCategory(String category) {
            map.put("&ec", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            map.put("&ea", action);
            return this;
        }

        public EventBuilder setLabel(String label) {
            map.put("&el", label);
            return this;
        }

        public Map build() {
            return map;
        }
    }
}
