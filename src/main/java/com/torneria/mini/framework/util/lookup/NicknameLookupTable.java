package com.torneria.mini.framework.util.lookup;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * First name to nicknames table of a data provider (case-sensitive), read from "name|nick1,nick2,..." lines.
 */
public enum NicknameLookupTable {
	INFOGROUP("/lookup/nicknames.txt");

	private final Map<String, Set<String>> nicknames = new HashMap<String, Set<String>>();

	NicknameLookupTable(String resource) {
		for (Map.Entry<String, String> entry : LookupFile.read(resource).entrySet()) {
			Set<String> names = new TreeSet<String>();
			for (String name : entry.getValue().split(",")) {
				if (!name.trim().isEmpty()) {
					names.add(name.trim());
				}
			}
			nicknames.put(entry.getKey(), Collections.unmodifiableSet(names));
		}
	}

	/** The nicknames of the name, an empty set when it has none. */
	public Set<String> getNicknames(String name) {
		Set<String> names = nicknames.get(name);
		return names == null ? Collections.<String>emptySet() : names;
	}

	public boolean hasNickname(String name) {
		return !getNicknames(name).isEmpty();
	}
}
