package com.torneria.mini.framework.querybuilder.solr.mod;

import com.torneria.mini.framework.data.record.mod.ModSearchResultImpl;
import com.torneria.mini.framework.querybuilder.solr.QueryStringBuilder;

import org.apache.solr.client.solrj.util.ClientUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Expands the placeholders of a MOD (merge/purge) query template with a MOD record: %ZIP%, %ST_NAME%, %LNAME%,
 * %FNAME% (the value escaped for the Solr query syntax, or "" when blank) and %F_FNAME% (an extra first-name clause
 * for women).
 */
public class ModQueryStringBuilder implements QueryStringBuilder<ModSearchResultImpl> {

	/**
	 * Only bare names match. Unknown names fall to the default branch and are copied unchanged.
	 */
	private static final Pattern TOKEN = Pattern.compile("%([A-Z][A-Z_]*)%");

	private static final String EMPTY = "\"\"";

	@Override
	public String buildQuery(String queryTemplate, ModSearchResultImpl record) {
		Matcher m = TOKEN.matcher(queryTemplate);
		StringBuilder sb = new StringBuilder();
		int last = 0;
		while (m.find()) {
			String value;
			switch (m.group(1)) {
			case "ZIP":
				value = orEmpty(record.getZipCode());
				break;
			case "ST_NAME":
				value = orEmpty(record.getStreetName());
				break;
			case "LNAME":
				value = orEmpty(record.getLastName());
				break;
			case "FNAME":
				value = orEmpty(record.getFirstName());
				break;
			case "F_FNAME":
				// The clause is added only when gender is "f" in either case; a null gender counts
				// as not female. Otherwise the token expands to nothing, so the template must
				// still parse without it.
				value = "f".equalsIgnoreCase(record.getGender()) ? "OR fname:" + orEmpty(record.getFirstName()) : "";
				break;
			default:
				value = m.group();
			}
			sb.append(queryTemplate, last, m.start()).append(value);
			last = m.end();
		}
		return sb.append(queryTemplate.substring(last)).toString();
	}

	private static String orEmpty(String value) {
		// Blankness is judged after trimming, but a non-blank value is escaped as given.
		return value == null || value.trim().isEmpty() ? EMPTY : ClientUtils.escapeQueryChars(value);
	}
}
