/*
 * Holds a parsed city lookup answer. It has no setters, so its fields get values only by
 * reflection, the way JsonUtil's Gson fills them from JSON keys of the same names. Renaming a
 * field therefore breaks parsing.
 */
package com.mivarex.xiaozhi.model;

import java.util.List;

/** City lookup answer: code "200" and location of {name, id}. */
public class LookupBean {
    private String code;
    private List<LocationBean> location;

    public String getCode() {
        return code;
    }

    public List<LocationBean> getLocation() {
        return location;
    }

    public static class LocationBean {
        private String name;
        private String id;

        public String getName() {
            return name;
        }

        public String getId() {
            return id;
        }
    }
}
