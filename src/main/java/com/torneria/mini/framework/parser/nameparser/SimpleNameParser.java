/*
 * Turns a free-form personal name into a Person with lower-case first, last and normalised names.
 * The text is lower-cased and stripped of periods. With a comma, it splits at the first comma into
 * last and first parts. Without one, the first word becomes the first name and the later longer
 * words the last name. Leading titles and trailing suffixes are removed from each part.
 */
package com.torneria.mini.framework.parser.nameparser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import com.torneria.mini.framework.data.person.Person;

/**
 * Splits a full name ("First [M] Last", "Last, First", with titles and suffixes) into a lower-case first and last name.
 */
public class SimpleNameParser {

	private static final Set<String> TITLES = new HashSet<String>(
			Arrays.asList("mr", "mrs", "ms", "miss", "dr", "prof", "rev", "assessor"));
	private static final Set<String> SUFFIXES = new HashSet<String>(
			Arrays.asList("jr", "sr", "ii", "iii", "iv", "md", "phd", "esq"));

	public Person parseName(String name) {
		return parseName(name, " ");
	}

	public Person parseName(String name, String delimiter) {
		if (name == null) {
			return null;
		}
		String split = delimiter == null ? " " : delimiter;
		// Dots are removed before matching, so "Dr." and "Jr." match the "dr" and "jr" entries.
		String clean = name.toLowerCase().replace(".", "").trim();
		Person person = new Person();
		int comma = clean.indexOf(',');
		if (comma >= 0) {
			person.setLastName(join(stripTitleAndSuffix(tokens(clean.substring(0, comma), split))));
			person.setFirstName(join(stripTitleAndSuffix(tokens(clean.substring(comma + 1), split))));
		} else {
			List<String> words = stripTitleAndSuffix(tokens(clean, split));
			// A single remaining word, such as "smith", becomes the last name and leaves the first
			// name null.
			if (words.size() == 1) {
				person.setLastName(words.get(0));
			} else if (words.size() > 1) {
				person.setFirstName(words.get(0));
				List<String> last = new ArrayList<String>();
				for (String word : words.subList(1, words.size())) {
					// One-letter words are dropped as initials, so "John Q Public" gives last
					// "public". If every later word is one letter, the final one is kept: "John Q"
					// gives last "q".
					if (word.length() > 1) {
						last.add(word);
					}
				}
				person.setLastName(join(last.isEmpty() ? words.subList(words.size() - 1, words.size()) : last));
			}
		}
		person.setNormalizedName(person.getFirstName() == null ? person.getLastName()
				: person.getFirstName() + " " + person.getLastName());
		return person;
	}

	private static List<String> tokens(String text, String delimiter) {
		List<String> words = new ArrayList<String>();
		// Pattern.quote makes the delimiter literal, so a "." or "|" is not read as a regular
		// expression.
		for (String word : text.split(Pattern.quote(delimiter))) {
			if (!word.trim().isEmpty()) {
				words.add(word.trim());
			}
		}
		return words;
	}

	private static List<String> stripTitleAndSuffix(List<String> words) {
		// Stripping stops at one word, so a lone "mr" is kept as the name.
		while (words.size() > 1 && TITLES.contains(words.get(0))) {
			words.remove(0);
		}
		while (words.size() > 1 && SUFFIXES.contains(words.get(words.size() - 1))) {
			words.remove(words.size() - 1);
		}
		return words;
	}

	private static String join(List<String> words) {
		return words.isEmpty() ? null : String.join(" ", words);
	}
}
