package com.torneria.mini.framework.querybuilder.solr;

import com.torneria.mini.framework.data.matchrule.InfoconnectRecordFieldType;
import com.torneria.mini.framework.data.record.solr.InfoconnectRecord;
import com.torneria.mini.framework.util.lookup.AbbreviationExpanding;
import com.torneria.mini.framework.util.lookup.JunkWords;
import com.torneria.mini.framework.util.lookup.NicknameLookupTable;

import org.apache.solr.client.solrj.util.ClientUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Placeholder engine that expands the %TOKEN% (or %TOKEN{p,s,f1,f2}%) placeholders of a query template with the
 * fields of an Infoconnect record.
 * <p>
 * The four numbers are the fuzzy settings of a token: prefix and suffix wildcard lengths (0 = no wildcard, used when
 * the value is longer than the prefix length), and the minimum lengths for the edit distances ~1 and ~2. They come
 * from the token itself, else from the rule set's fuzzy settings (keyed by "%NAME%"), else from {0,0,4,8}.
 * Unknown or malformed placeholders are copied unchanged. Record values are escaped for the Solr query syntax.
 */
public class QueryStringBuilderImpl implements QueryStringBuilder<InfoconnectRecord> {

	/**
	 * Inline settings need exactly four integers: "%ZIP{1,2}%" does not match and is copied
	 * unchanged. Digits beyond int range make Integer.parseInt throw.
	 */
	private static final Pattern TOKEN = Pattern.compile("%([A-Z][A-Z0-9_]*)(?:\\{(\\d+),(\\d+),(\\d+),(\\d+)\\})?%");

	/**
	 * Shared by every call and only ever read.
	 */
	private static final int[] DEFAULT_FUZZY = { 0, 0, 4, 8 };

	/** A blank value: an empty phrase, so that its clause still parses. */
	private static final String EMPTY = "\"\"";

	@Override
	public String buildQuery(String queryTemplate, InfoconnectRecord record) {
		return buildQuery(queryTemplate, record, null);
	}

	/**
	 * Expands the template, taking the settings of tokens without inline settings from fuzzySettings (may be null).
	 */
	public String buildQuery(String queryTemplate, InfoconnectRecord record, Map<String, int[]> fuzzySettings) {
		Matcher m = TOKEN.matcher(queryTemplate);
		StringBuilder sb = new StringBuilder();
		int last = 0;
		while (m.find()) {
			int[] fuzzy = DEFAULT_FUZZY;
			if (m.group(2) != null) {
				fuzzy = new int[] { Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)),
						Integer.parseInt(m.group(4)), Integer.parseInt(m.group(5)) };
			} else if (fuzzySettings != null) {
				// The key includes the percent signs, for example "%V_LNAME%".
				fuzzy = fuzzySettings.getOrDefault("%" + m.group(1) + "%", DEFAULT_FUZZY);
			}
			String value = expand(m.group(1), record, fuzzy);
			// An unknown token keeps its original text, inline settings included.
			sb.append(queryTemplate, last, m.start()).append(value == null ? m.group() : value);
			last = m.end();
		}
		// Copy the text after the last placeholder.
		return sb.append(queryTemplate.substring(last)).toString();
	}

	/** Expansion of one token, or null for an unknown token. */
	private String expand(String token, InfoconnectRecord record, int[] fuzzy) {
		switch (token) {
		case "PHONE":
			return "phone:" + orEmpty(field(record, InfoconnectRecordFieldType.PHONE_NUMBER));
		case "STATE":
			return "state:" + orEmpty(field(record, InfoconnectRecordFieldType.STATE));
		case "CITY":
			return "city:" + orEmpty(underscored(field(record, InfoconnectRecordFieldType.CITY)));
		case "V_CITY":
			return "city:" + fuzz(underscored(field(record, InfoconnectRecordFieldType.CITY)), fuzzy);
		case "ZIP":
			return "zipcode:" + orEmpty(field(record, InfoconnectRecordFieldType.ZIPCODE));
		case "V_ZIP": {
			String zip = field(record, InfoconnectRecordFieldType.ZIPCODE);
			// "12345" gives zipcode:(123* AND 12345~1).
			return "zipcode:(" + prefix(zip, 3) + "* AND " + orEmpty(zip) + "~1)";
		}
		case "V_ZIP_SPLIT": {
			String zip = field(record, InfoconnectRecordFieldType.ZIPCODE);
			// The same two conditions as separate clauses: zipcode:12345~1 AND zipcode:123*.
			return "zipcode:" + orEmpty(zip) + "~1 AND zipcode:" + prefix(zip, 3) + "*";
		}
		case "LNAME":
			return "last_name:" + orEmpty(field(record, InfoconnectRecordFieldType.LAST_NAME));
		case "V_LNAME":
			return lastName(record, fuzzy);
		case "V_FNAME":
			return firstName(record, fuzzy);
		case "V_NAME":
			return lastName(record, fuzzy) + " AND " + firstName(record, fuzzy);
		case "ST_NAME":
			return "street_name:" + orEmpty(underscored(field(record, InfoconnectRecordFieldType.STREET_NAME)));
		case "V_ST_NAME":
			return "street_name:" + fuzz(underscored(field(record, InfoconnectRecordFieldType.STREET_NAME)), fuzzy);
		case "V_HOUSE_NUM":
			return "house_num:" + orEmpty(field(record, InfoconnectRecordFieldType.STREET_NUMBER)) + "~1";
		case "COMPANY":
			return "business_name:" + orEmpty(String.join("_", companyWords(record)));
		case "V_COMPANY": {
			List<String> words = companyWords(record);
			// With no words this gives an empty phrase; with one word, a single fuzzed term.
			if (words.size() <= 1) {
				return "business_name_word:" + fuzz(String.join("", words), fuzzy);
			}
			List<String> fuzzed = new ArrayList<String>();
			for (String word : words) {
				fuzzed.add(fuzz(word, fuzzy));
			}
			// The words are space-separated inside the parentheses, so the parser's default
			// operator joins them.
			return "business_name_word:(" + String.join(" ", fuzzed) + ")";
		}
		case "COMPANY_ABBR": {
			List<String> words = companyWords(record);
			if (words.size() <= 1) {
				return "business_name_abbre:" + orEmpty(String.join("", words));
			}
			StringBuilder abbr = new StringBuilder();
			for (String word : words) {
				// companyWords never returns empty words, so substring(0, 1) exists. "acme widget
				// works" gives "aww".
				abbr.append(ClientUtils.escapeQueryChars(word.substring(0, 1)));
			}
			return "business_name_abbre:" + abbr;
		}
		// GEO and GEO_R are inserted unescaped; a blank field gives "".
		case "GEO":
			return field(record, InfoconnectRecordFieldType.GEOLOCATION);
		case "GEO_R":
			return field(record, InfoconnectRecordFieldType.GEORADIUS);
		default:
			return null;
		}
	}

	private String lastName(InfoconnectRecord record, int[] fuzzy) {
		return "last_name:" + fuzz(field(record, InfoconnectRecordFieldType.LAST_NAME), fuzzy);
	}

	/** first_name:(name~d OR initial OR nickname...), the nicknames sorted and not fuzzed. */
	private String firstName(InfoconnectRecord record, int[] fuzzy) {
		String first = field(record, InfoconnectRecordFieldType.FIRST_NAME);
		StringBuilder sb = new StringBuilder("first_name:(").append(fuzz(first, fuzzy));
		// A blank first name gives first_name:("") with no initial or nicknames.
		if (!first.isEmpty()) {
			sb.append(" OR ").append(ClientUtils.escapeQueryChars(first.substring(0, 1)));
			// The TreeSet sorts and removes duplicate nicknames, so the same record always yields
			// the same query string.
			for (String nickname : new TreeSet<String>(NicknameLookupTable.INFOGROUP.getNicknames(first))) {
				if (!nickname.equals(first)) {
					sb.append(" OR ").append(ClientUtils.escapeQueryChars(nickname));
				}
			}
		}
		return sb.append(")").toString();
	}

	/**
	 * Words of the business name: junk words dropped, each whole word expanded, then split on '-'.
	 */
	private List<String> companyWords(InfoconnectRecord record) {
		List<String> words = new ArrayList<String>();
		for (String word : field(record, InfoconnectRecordFieldType.BUSINESS_NAME).split("\\s+")) {
			// A null lookup result counts as not junk.
			if (word.isEmpty() || Boolean.TRUE.equals(JunkWords.lookup(word))) {
				continue;
			}
			// An expansion may contain hyphens, so the expanded word is split afterwards.
			for (String part : AbbreviationExpanding.expand(word).split("-")) {
				if (!part.isEmpty()) {
					words.add(part);
				}
			}
		}
		return words;
	}

	/** The value with an edit distance by length and, when longer than the prefix length, wildcards. */
	private static String fuzz(String value, int[] fuzzy) {
		int len = value.length();
		if (len == 0) {
			return EMPTY;
		}
		// With the default {0,0,4,8}: "jo" stays jo, "john" becomes john~1 and "jonathan" becomes
		// jonathan~2.
		int distance = len >= fuzzy[3] ? 2 : len >= fuzzy[2] ? 1 : 0;
		String escaped = ClientUtils.escapeQueryChars(value);
		String base = distance == 0 ? escaped : escaped + "~" + distance;
		// With {3,2,4,8}, "smith" becomes ((smi* OR *th) OR smith~1). A value no longer than the
		// prefix length gets no wildcard.
		if (fuzzy[0] > 0 && len > fuzzy[0]) {
			String wildcard = ClientUtils.escapeQueryChars(value.substring(0, fuzzy[0])) + "*";
			if (fuzzy[1] > 0) {
				wildcard = "(" + wildcard + " OR *"
						+ ClientUtils.escapeQueryChars(value.substring(Math.max(0, len - fuzzy[1]))) + ")";
			}
			return "(" + wildcard + " OR " + base + ")";
		}
		return base;
	}

	private static String field(InfoconnectRecord record, InfoconnectRecordFieldType type) {
		String value = record.getField(type);
		// A null field becomes "", and every value is trimmed, so callers never see null.
		return value == null ? "" : value.trim();
	}

	private static String orEmpty(String value) {
		return value.isEmpty() ? EMPTY : ClientUtils.escapeQueryChars(value);
	}

	private static String underscored(String value) {
		// A multi-word value stays one term: "new york" becomes new_york.
		return value.replaceAll("\\s+", "_");
	}

	private static String prefix(String value, int length) {
		// A value shorter than the length is used whole.
		return ClientUtils.escapeQueryChars(value.substring(0, Math.min(length, value.length())));
	}
}
