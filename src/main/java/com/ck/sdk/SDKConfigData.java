/*
 * Wraps a HashMap from String keys to String values and parses typed values on each read instead
 * of storing them typed. Every getter returns null for a missing key. The numeric getters throw
 * the parse method's NumberFormatException when a present value is not a valid number for that
 * type.
 */
package com.ck.sdk;

import java.util.HashMap;
import java.util.Map;

public class SDKConfigData {

    private Map<String, String> configs = new HashMap<String, String>();

    public SDKConfigData(){}

    /**
     * Copies each entry into this object's own map, so later changes to the argument map are not
     * seen; a null map gives an empty config.
     */
    public SDKConfigData(Map<String,String> data) {
        this();
        if (data != null) {
            for (String key : data.keySet()) {
                this.put(key, data.get(key));
            }
        }
    }

    public boolean contains(String key) {
        // A key stored with a null value still counts as present here.
        return  this.configs.containsKey(key);
    }

    public void put(String key, String value) {
        // A duplicate key replaces the earlier value.
        this.configs.put(key, value);
    }

    public String getString(String key) {
        // A key mapped to null and a missing key both return null, so callers cannot tell them
        // apart.
        if (this.configs.containsKey(key)) {
            return this.configs.get(key);
        } else {
            return null;
        }
    }

    public Integer getInt(String key) {
        String value = getString(key);
        if (value == null) {
            return null;
        } else {
            return Integer.parseInt(value);
        }
    }

    public Float getFloat(String key) {
        String value = getString(key);
        if (value == null) {
            return null;
        } else {
            return Float.parseFloat(value);
        }
    }

    public Double getDouble(String key) {
        String value = getString(key);
        if (value == null) {
            return null;
        } else {
            return Double.parseDouble(value);
        }
    }

    public Long getLong(String key) {
        String value = getString(key);
        if (value == null) {
            return null;
        } else {
            return Long.parseLong(value);
        }
    }

    public Boolean getBoolean(String key) {
        String value = getString(key);
        if (value == null) {
            return null;
        } else {
            // Boolean.parseBoolean never throws: only "true" in any letter case gives true, and
            // anything else, such as "1" or "yes", gives false.
            return Boolean.parseBoolean(value);
        }
    }

    public Short getShort(String key) {
        String value = getString(key);
        if (value == null) {
            return null;
        } else {
            return Short.parseShort(value);
        }
    }

    public Byte getByte(String key) {
        String value = getString(key);
        if (value == null) {
            return null;
        } else {
            return Byte.parseByte(value);
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // HashMap order is unspecified, so the key=value lines, one per entry, may come out in any
        // order.
        for (String key : configs.keySet()) {
            sb.append(key);
            sb.append("=");
            sb.append(configs.get(key));
            sb.append("\n");
        }
        return sb.toString();
    }

}
