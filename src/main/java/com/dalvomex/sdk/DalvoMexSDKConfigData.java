/*
 * A string-to-string map of SDK settings, filled from a loaded properties map. Its typed getters
 * parse the stored text again on every read.
 */
package com.dalvomex.sdk;

import java.util.HashMap;
import java.util.Map;

public class DalvoMexSDKConfigData {
	private Map<String, String> configs = new HashMap<String, String>();

	public DalvoMexSDKConfigData() {
	}

	/**
	 * Copies every entry; a null map, as when no properties asset could be read, leaves the config
	 * empty.
	 */
	public DalvoMexSDKConfigData(Map<String, String> loadAssets) {
		this();
		if (loadAssets != null) {
			for (String key : loadAssets.keySet()) {
				this.put(key, loadAssets.get(key));
			}
		}
	}

	public boolean contains(String key) {
		return configs.containsKey(key);
	}

	public void put(String key, String value) {
		this.configs.put(key, value);
	}

	/**
	 * Returns null both for a missing key and for a key mapped to null.
	 */
	public String getString(String key) {
		if (this.configs.containsKey(key)) {
			return this.configs.get(key);
		} else {
			return null;
		}
	}

	/**
	 * A missing key gives null, while text that does not parse, such as "abc", throws
	 * NumberFormatException. The other numeric getters work the same way.
	 */
	public Integer getInt(String key) {
		String s = getString(key);
		if (s == null) {
			return null;
		}
		return Integer.parseInt(s);
	}

	public Float getFloat(String key) {
		String s = getString(key);
		if (s == null) {
			return null;
		}
		return Float.parseFloat(s);
	}

	public Double getDouble(String key) {
		String s = getString(key);
		if (s == null) {
			return null;
		}
		return Double.parseDouble(s);
	}

	public Long getLong(String key) {
		String s = getString(key);
		if (s == null) {
			return null;
		}
		return Long.parseLong(s);
	}

	/**
	 * Only "true", in any letter case, gives true; any other present value gives false.
	 */
	public Boolean getBoolean(String key) {
		String s = getString(key);
		if (s == null) {
			return null;
		}
		return Boolean.parseBoolean(s);
	}

	public Short getShort(String key) {
		String s = getString(key);
		if (s == null) {
			return null;
		}
		return Short.parseShort(s);
	}

	public Byte getByte(String key) {
		String s = getString(key);
		if (s == null) {
			return null;
		}
		return Byte.parseByte(s);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (String key : this.configs.keySet()) {
			sb.append(key);
			sb.append("=");
			sb.append(this.configs.get(key));
			sb.append("\n");
		}
		return sb.toString();
	}

}
