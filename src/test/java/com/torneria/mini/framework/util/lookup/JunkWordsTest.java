/*
 * Checks that the short words "co" and "in" are flagged as junk while an ordinary word is not.
 */
package com.torneria.mini.framework.util.lookup;

import org.testng.Assert;
import org.testng.annotations.Test;

public class JunkWordsTest {

	@Test
	public void lookup() {
		Assert.assertTrue(JunkWords.lookup("co").booleanValue());
		Assert.assertTrue(JunkWords.lookup("in").booleanValue());
		Assert.assertFalse(JunkWords.lookup("painting").booleanValue());
	}

}
