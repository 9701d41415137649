/*
 * Uses a shared static nickname table and queries it twice for "john": the returned set must be
 * non-null and contain "jack", and the name must be reported as having nicknames.
 */
package com.torneria.mini.framework.util.lookup;

import java.util.Set;

import org.testng.Assert;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

public class NicknameLookupTableTest {
	
	private NicknameLookupTable nicknameLookupTable;
	
	@BeforeClass
	public void beforeClass() {
		nicknameLookupTable = NicknameLookupTable.INFOGROUP;
	}
	
	@Test
	public void getNicknamesTest() {
		Set<String> result = nicknameLookupTable.getNicknames("john");
		Assert.assertNotNull(result);
		Assert.assertTrue(result.contains("jack"));
	}
	
	@Test
	public void hasNicknameTest() {
		Assert.assertTrue(nicknameLookupTable.hasNickname("john"));
	}
}
