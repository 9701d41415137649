/*
 * Checks that short forms expand to full words and that a word with no entry comes back unchanged.
 */
package com.torneria.mini.framework.util.lookup;

import org.testng.Assert;
import org.testng.annotations.Test;

public class AbbreviationExpandingTest {

	@Test
	public void expand() {
		Assert.assertEquals("camp", AbbreviationExpanding.expand("cp"));
		Assert.assertEquals("happy", AbbreviationExpanding.expand("hap"));
		Assert.assertEquals("happiness", AbbreviationExpanding.expand("happiness"));
	}

}
