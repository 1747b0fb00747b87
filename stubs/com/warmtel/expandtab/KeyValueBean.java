// Replacement for the ExpandTab library: one pick-list entry, a key and the text shown.
package com.warmtel.expandtab;

public class KeyValueBean {

    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
