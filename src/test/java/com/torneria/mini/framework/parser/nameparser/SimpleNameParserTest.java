/*
 * Checks how SimpleNameParser splits a free-form personal name into a Person, through both the
 * one-argument parseName and the variant that takes a delimiter. The expected values show four
 * behaviours. Every part comes back lowercased, and a comma puts the last name first. A lone word
 * becomes the last name with a null first name. Titles, middle names or initials and suffixes are
 * dropped rather than stored, so getMiddleName and getNameSuffix stay null. getNormalizedName is
 * expected to be the first name, a space, then the last name, and each test builds its own parser,
 * so no state passes between tests.
 */
package com.torneria.mini.framework.parser.nameparser;

import com.torneria.mini.framework.data.person.Person;

import org.testng.Assert;
import org.testng.annotations.Test;

public class SimpleNameParserTest {

	/**
	 * Plain "First Last" order without a delimiter argument: the first word becomes the first name
	 * and the second the last name, both lowercased, so "James" comes back as "james".
	 */
	@Test
	public void parseNameWithoutDelimeterTest() {
		SimpleNameParser parser = new SimpleNameParser();
		Person p = parser.parseName("James Bond");
		Assert.assertEquals("james", p.getFirstName());
		Assert.assertEquals("bond", p.getLastName());
		Assert.assertNull(p.getMiddleName());
		Assert.assertNull(p.getNameSuffix());
	}

	/**
	 * Passing a single space as the delimiter is expected to give the same split as the
	 * one-argument call above.
	 */
	@Test
	public void parseNameWithDelimeterTest() {
		SimpleNameParser parser = new SimpleNameParser();
		Person p = parser.parseName("James Bond", " ");
		Assert.assertEquals("james", p.getFirstName());
		Assert.assertEquals("bond", p.getLastName());
		Assert.assertNull(p.getMiddleName());
		Assert.assertNull(p.getNameSuffix());

	}

	/**
	 * Comma form with no space after the comma and a trailing space: "Bond,James " must still
	 * yield last name "bond" and first name "james", so the trailing space must not end up in
	 * either part.
	 */
	@Test
	public void parseNameWithDelimeterTest2() {
		SimpleNameParser parser = new SimpleNameParser();
		Person p = parser.parseName("Bond,James ");
		Assert.assertEquals("james", p.getFirstName());
		Assert.assertEquals("bond", p.getLastName());
		Assert.assertNull(p.getMiddleName());
		Assert.assertNull(p.getNameSuffix());

	}
	
	
	/**
	 * Comma followed by a space: the text before the comma is the last name and the text after it
	 * the first name.
	 */
	@Test
	public void parseNameWithDelimeterTest3() {
		SimpleNameParser parser = new SimpleNameParser();
		Person p = parser.parseName("Bond, James");
		Assert.assertEquals("james", p.getFirstName());
		Assert.assertEquals("bond", p.getLastName());
		Assert.assertNull(p.getMiddleName());
		Assert.assertNull(p.getNameSuffix());

	}
	
	/**
	 * An initial with a period keeps just the letter: "J." becomes first name "j", so the period
	 * is stripped.
	 */
	@Test
	public void parseNameWithDelimeterTest4() {
		SimpleNameParser parser = new SimpleNameParser();
		Person p = parser.parseName("J. Bond");
		Assert.assertEquals("j", p.getFirstName());
		Assert.assertEquals("bond", p.getLastName());
		Assert.assertNull(p.getMiddleName());
		Assert.assertNull(p.getNameSuffix());

	}
	
	/**
	 * Same initial in comma form, where "J." sits after the comma and still loses its period.
	 */
	@Test
	public void parseNameWithDelimeterTest41() {
		SimpleNameParser parser = new SimpleNameParser();
		Person p = parser.parseName("Bond, J.");
		Assert.assertEquals("j", p.getFirstName());
		Assert.assertEquals("bond", p.getLastName());
		Assert.assertNull(p.getMiddleName());
		Assert.assertNull(p.getNameSuffix());

	}
	
	/**
	 * A bare initial without a period becomes the first name as it stands, only lowercased.
	 */
	@Test
	public void parseNameWithDelimeterTest5() {
		SimpleNameParser parser = new SimpleNameParser();
		Person p = parser.parseName("J Bond");
		Assert.assertEquals("j", p.getFirstName());
		Assert.assertEquals("bond", p.getLastName());
		Assert.assertNull(p.getMiddleName());
		Assert.assertNull(p.getNameSuffix());

	}
	/**
	 * Comma form of the bare-initial case, expected to give the same parts as "J Bond".
	 */
	@Test
	public void parseNameWithDelimeterTest51() {
		SimpleNameParser parser = new SimpleNameParser();
		Person p = parser.parseName("Bond, J");
		Assert.assertEquals("j", p.getFirstName());
		Assert.assertEquals("bond", p.getLastName());
		Assert.assertNull(p.getMiddleName());
		Assert.assertNull(p.getNameSuffix());

	}
	/**
	 * A single word with a space delimiter goes to the last name, leaving the first name null
	 * rather than empty.
	 */
	@Test
	public void parseNameWithOnlyLastNameTest() {
		SimpleNameParser parser = new SimpleNameParser();
		Person p = parser.parseName("Bond", " ");
		Assert.assertEquals("bond", p.getLastName());
		Assert.assertNull(p.getFirstName());
		Assert.assertNull(p.getMiddleName());
		Assert.assertNull(p.getNameSuffix());
	}
	
		/**
		 * A null delimiter must not throw, and the single word still lands in the last name; the
		 * other fields are not checked here.
		 */
		@Test
		public void parseNameWithnullDelimeter() {
			SimpleNameParser parser = new SimpleNameParser();
			Person p = parser.parseName("Bond",null);
			Assert.assertEquals("bond", p.getLastName());
		}

		/**
		 * Null input returns null instead of an empty Person, so callers must check the result
		 * before using it.
		 */
		@Test
		public void parseNameWithnullInput() {
			SimpleNameParser parser = new SimpleNameParser();
			Person p = parser.parseName(null);
			Assert.assertNull(p);
		}

		/**
		 * In "Mr. James R Bond" the title "Mr." and the middle initial "R" are dropped, not
		 * stored. The second half shows the Person setters return exactly what they receive,
		 * uppercase "R" and "Sr." included, so Person itself does not lowercase values.
		 */
		@Test
		public void parseNameWithmultipleSubStringInput() {
			SimpleNameParser parser = new SimpleNameParser();
			Person p = parser.parseName("Mr. James R Bond");

			Assert.assertNull(p.getMiddleName());
			Assert.assertNull(p.getNameSuffix());
			Assert.assertEquals("james", p.getFirstName());
			Assert.assertEquals("bond", p.getLastName());
			Assert.assertNull(p.getMiddleName());
			Assert.assertNull(p.getNameSuffix());
			p.setMiddleName("R");
			p.setNameSuffix("Sr.");
			Assert.assertEquals(p.getMiddleName(),"R");
			Assert.assertEquals(p.getNameSuffix(),"Sr.");
		}
		
		/**
		 * The trailing suffix "Sr." is dropped along with the middle initial, so the normalized
		 * name is just "james bond".
		 */
		@Test
		public void parseNameWithmultipleSubStringInput2() {
			SimpleNameParser parser = new SimpleNameParser();
			Person p = parser.parseName("James R Bond Sr.");

			Assert.assertNull(p.getMiddleName());
			Assert.assertNull(p.getNameSuffix());
			Assert.assertEquals("james", p.getFirstName());
			Assert.assertEquals("bond", p.getLastName());
			Assert.assertEquals("james bond", p.getNormalizedName());
			Assert.assertNull(p.getMiddleName());
			Assert.assertNull(p.getNameSuffix());
		}
		
		/**
		 * Same as above with a middle initial that carries a period, "R.", which must be dropped
		 * too.
		 */
		@Test
		public void parseNameWithmultipleSubStringInput3() {
			SimpleNameParser parser = new SimpleNameParser();
			Person p = parser.parseName("James R. Bond Sr.");

			Assert.assertNull(p.getMiddleName());
			Assert.assertNull(p.getNameSuffix());
			Assert.assertEquals("james", p.getFirstName());
			Assert.assertEquals("bond", p.getLastName());
			Assert.assertEquals("james bond", p.getNormalizedName());
			Assert.assertNull(p.getMiddleName());
			Assert.assertNull(p.getNameSuffix());
		}
		
		
		/**
		 * Without a comma, the first word is the first name, and here all later words stay in the
		 * last name: "IVAN DE LA VEGA" gives "ivan" and "de la vega", unlike the single-letter "R"
		 * dropped above.
		 */
		@Test
		public void parseNameMultiWordLastName() {
			SimpleNameParser parser = new SimpleNameParser();
			Person p = parser.parseName("IVAN DE LA VEGA");
			Assert.assertNull(p.getMiddleName());
			Assert.assertNull(p.getNameSuffix());
			Assert.assertEquals("ivan", p.getFirstName());
			Assert.assertEquals("de la vega", p.getLastName());
			Assert.assertEquals("ivan de la vega",p.getNormalizedName());
			Assert.assertNull(p.getMiddleName());
			Assert.assertNull(p.getNameSuffix());
		}
		
		/**
		 * Comma form of the same name, expected to give identical parts and the same normalized
		 * name.
		 */
		@Test
		public void parseNameMultiWordLastName2() {
			SimpleNameParser parser = new SimpleNameParser();
			Person p = parser.parseName("DE LA VEGA, IVAN");
			Assert.assertNull(p.getMiddleName());
			Assert.assertNull(p.getNameSuffix());
			Assert.assertEquals("ivan", p.getFirstName());
			Assert.assertEquals("de la vega", p.getLastName());
			Assert.assertEquals("ivan de la vega",p.getNormalizedName());
			Assert.assertNull(p.getMiddleName());
			Assert.assertNull(p.getNameSuffix());
		}
		
		/**
		 * The split follows the comma, not word count: "DE LA, VEGA IVAN" puts both words after
		 * the comma into the first name "vega ivan" and normalizes to "vega ivan de la".
		 */
		@Test
		public void parseNameMultiWordLastName3() {
			SimpleNameParser parser = new SimpleNameParser();
			Person p = parser.parseName("DE LA, VEGA IVAN");
			Assert.assertNull(p.getMiddleName());
			Assert.assertNull(p.getNameSuffix());
			Assert.assertEquals("vega ivan", p.getFirstName());
			Assert.assertEquals("de la", p.getLastName());
			Assert.assertEquals("vega ivan de la",p.getNormalizedName());
			Assert.assertNull(p.getMiddleName());
			Assert.assertNull(p.getNameSuffix());
		}
		
		/**
		 * "JR." just before the comma is removed from the last name and is not stored as a suffix
		 * either.
		 */
		@Test
		public void parseNameMultiWordLastName4() {
			SimpleNameParser parser = new SimpleNameParser();
			Person p = parser.parseName("DE LA JR., VEGA IVAN");
			Assert.assertNull(p.getMiddleName());
			Assert.assertNull(p.getNameSuffix());
			Assert.assertEquals("vega ivan", p.getFirstName());
			Assert.assertEquals("de la", p.getLastName());
			Assert.assertEquals("vega ivan de la",p.getNormalizedName());
			Assert.assertNull(p.getMiddleName());
			Assert.assertNull(p.getNameSuffix());
		}
		
		/**
		 * Same case without the period, "JR", expected to be removed the same way.
		 */
		@Test
		public void parseNameMultiWordLastName5() {
			SimpleNameParser parser = new SimpleNameParser();
			Person p = parser.parseName("DE LA JR, VEGA IVAN");
			Assert.assertNull(p.getMiddleName());
			Assert.assertNull(p.getNameSuffix());
			Assert.assertEquals("vega ivan", p.getFirstName());
			Assert.assertEquals("de la", p.getLastName());
			Assert.assertEquals("vega ivan de la",p.getNormalizedName());
			Assert.assertNull(p.getMiddleName());
			Assert.assertNull(p.getNameSuffix());
		}
		
		
		/**
		 * A leading "DR" before the last-name words is removed as well, leaving the last name "de
		 * la".
		 */
		@Test
		public void parseNameMultiWordLastName6() {
			SimpleNameParser parser = new SimpleNameParser();
			Person p = parser.parseName("DR DE LA JR, VEGA IVAN");
			Assert.assertNull(p.getMiddleName());
			Assert.assertNull(p.getNameSuffix());
			Assert.assertEquals("vega ivan", p.getFirstName());
			Assert.assertEquals("de la", p.getLastName());
			Assert.assertEquals("vega ivan de la",p.getNormalizedName());
			Assert.assertNull(p.getMiddleName());
			Assert.assertNull(p.getNameSuffix());
		}
		
		/**
		 * The leading word "ASSESSOR" is dropped in the no-comma form, so "ivan" is still taken as
		 * the first name.
		 */
		@Test
		public void parseNameMultiWordLastName7() {
			SimpleNameParser parser = new SimpleNameParser();
			Person p = parser.parseName("ASSESSOR IVAN DE LA VEGA");
			Assert.assertNull(p.getMiddleName());
			Assert.assertNull(p.getNameSuffix());
			Assert.assertEquals("ivan", p.getFirstName());
			Assert.assertEquals("de la vega", p.getLastName());
			Assert.assertEquals("ivan de la vega",p.getNormalizedName());
			Assert.assertNull(p.getMiddleName());
			Assert.assertNull(p.getNameSuffix());
		}
		
		/**
		 * "pastor" before the comma is kept as the last name, and both words after the comma go to
		 * the first name "mary jane".
		 */
		@Test
		public void parseNameMultiWordLastName8() {
			SimpleNameParser parser = new SimpleNameParser();
			Person p = parser.parseName("pastor, mary jane");
			Assert.assertNull(p.getMiddleName());
			Assert.assertNull(p.getNameSuffix());
			Assert.assertEquals("mary jane", p.getFirstName());
			Assert.assertEquals("pastor", p.getLastName());
			Assert.assertEquals("mary jane pastor",p.getNormalizedName());
			Assert.assertNull(p.getMiddleName());
			Assert.assertNull(p.getNameSuffix());
		}
		
		/**
		 * One word without a delimiter behaves like the space-delimiter case: last name "vendor",
		 * null first name, and a normalized name that is just the last name with no leading space.
		 */
		@Test
		public void parseNameMultiWordLastName9() {
			SimpleNameParser parser = new SimpleNameParser();
			Person p = parser.parseName("vendor");
			Assert.assertNull(p.getMiddleName());
			Assert.assertNull(p.getNameSuffix());
			Assert.assertNull(p.getFirstName());
			Assert.assertEquals("vendor", p.getLastName());
			Assert.assertEquals("vendor",p.getNormalizedName());
			Assert.assertNull(p.getMiddleName());
			Assert.assertNull(p.getNameSuffix());
		}
}
