package com.torneria.mini.framework.parser.nameparser;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * A name written "Last, First" loses its title and suffix in the first name too.
 */
public class SimpleNameParserLastFirstTest {

	@Test
	public void lastCommaFirstDropsTitleAndSuffixOfTheFirstName() {
		SimpleNameParser parser = new SimpleNameParser();
		// The expected names are lower case. "Jr." after the first name and "Dr." before it must
		// both be gone.
		Assert.assertEquals(parser.parseName("Nguyen, Thanh Jr.").getFirstName(), "thanh");
		Assert.assertEquals(parser.parseName("Haddad, Dr. Samir").getFirstName(), "samir");
	}
}
