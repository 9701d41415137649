/*
 * Loads a class-path text resource into a map with one entry per non-blank line. A missing or
 * unreadable resource throws IllegalStateException.
 */
package com.torneria.mini.framework.util.lookup;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads a lookup data file from the class path: one "key|value" line per entry (a line without "|" maps to "").
 */
final class LookupFile {

	private LookupFile() {
	}

	static Map<String, String> read(String resource) {
		Map<String, String> entries = new HashMap<String, String>();
		InputStream in = LookupFile.class.getResourceAsStream(resource);
		if (in == null) {
			throw new IllegalStateException("lookup file not found: " + resource);
		}
		// The try-with-resources block closes the reader, and with it the stream, even when
		// reading fails.
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
			String line;
			while ((line = reader.readLine()) != null) {
				if (line.trim().isEmpty()) {
					continue;
				}
				int bar = line.indexOf('|');
				// Only lines without a bar are trimmed. "svc|service" maps svc to service, " acme
				// " maps acme to "", and a repeated key keeps its last value.
				entries.put(bar < 0 ? line.trim() : line.substring(0, bar), bar < 0 ? "" : line.substring(bar + 1));
			}
		} catch (IOException e) {
			throw new IllegalStateException("cannot read lookup file " + resource, e);
		}
		return entries;
	}
}
