/*
 * Checks that the RetrievalEngineName constants INFOCONNECT and MOD return the lowercase names
 * infoconnect and mod from getRetrievalEngineName.
 */
package com.torneria.mini.framework.data.retrievalengine;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * Test:
 * 1. unit test for method getRetrievalEngineName() in Enum RetrievalEngineName.
 */
public class RetrievalEngineNameTest {
	
	@Test
	public void getRetrievalEngineNameTest(){
		RetrievalEngineName retrievalEngineName=RetrievalEngineName.INFOCONNECT;
		Assert.assertEquals("infoconnect", retrievalEngineName.getRetrievalEngineName());
		
		retrievalEngineName=RetrievalEngineName.MOD;
		Assert.assertEquals("mod", retrievalEngineName.getRetrievalEngineName());
	}
}
