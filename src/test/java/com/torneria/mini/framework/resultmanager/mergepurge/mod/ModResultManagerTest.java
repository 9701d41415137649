/*
 * Checks how ModResultManager merges a household result list and an individual result list into
 * ModIdContainer results. One manager and two one-record lists are built once for the class, and
 * all four tests share them. Each test sets both lists on the manager before it calls getResult.
 * The positive test traces the ids through the merge. The three negative tests expect
 * MiniResultManagerException, check its message prefix in a catch block, and rethrow it so
 * TestNG's expectedExceptions sees it.
 */
package com.torneria.mini.framework.resultmanager.mergepurge.mod;

import com.torneria.mini.framework.data.record.mod.ModIdContainer;
import com.torneria.mini.framework.data.record.mod.ModResultRecord;
import com.torneria.mini.framework.resultmanager.ResultSortingOrder;
import com.torneria.mini.framework.resultmanager.exception.MiniResultManagerException;

import java.util.ArrayList;
import java.util.List;

import org.testng.Assert;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

public class ModResultManagerTest {

	/**
	 * Built once in beforeClass and reused by every test, so each test sets both result lists
	 * itself before calling getResult.
	 */
	private ModResultManager mgr;

	/**
	 * Holds one record with id 5, dup id 18 and score 1.0; its dup id is the value later expected
	 * as the household duplicate id.
	 */
	private List<ModResultRecord> household;

	/**
	 * Holds one record with id 5, dup id 15 and score 1.0; the id-mismatch test changes this
	 * record's id to 10 in place.
	 */
	private List<ModResultRecord> individual;

	/**
	 * 
	 * Method to initialize the manager and the household and individual result lists.
	 * 
	 */
	@BeforeClass
	public void beforeClass() {

		mgr = new ModResultManager();
		household = new ArrayList<ModResultRecord>();
		individual = new ArrayList<ModResultRecord>();
		
		// Both records share id 5; the id-mismatch test shows that getResult throws once the two
		// ids differ.
		ModResultRecord hhd = new ModResultRecord();
		hhd.setId(5);
		hhd.setDupId(18);
		hhd.setScore(1.0);
		household.add(hhd);

		ModResultRecord ind = new ModResultRecord();
		ind.setId(5);
		ind.setDupId(15);
		ind.setScore(1.0);
		individual.add(ind);
		
	}

	/**
	 * 
	 * Method to define positive test case.
	 * 
	 */
	@Test
	public void getResult() {

		mgr.setHouseHoldScoringSystemResultList(household);
		mgr.setIndividualScoringSystemResultList(individual);

		// Trace: household (5, dup 18) and individual (5, dup 15) give one container with id 5,
		// duplicate id 15 from the individual record and household duplicate id 18 from the
		// household record.
		List<ModIdContainer> ret = mgr.getResult();
		
		// Neither the limit nor the sorting order is set in this class, so these asserts pin the
		// values the manager holds on its own.
		Assert.assertEquals(mgr.getResultlimit(), 1);
		Assert.assertEquals(mgr.getSortingOrder(), ResultSortingOrder.ID_ASCENDING);
		
		Assert.assertEquals(ret.get(0).getId().getId(), new Integer(5));
		Assert.assertEquals(ret.get(0).getDuplicateId().getId(), new Integer(15));
		Assert.assertEquals(ret.get(0).getDuplicateHouseHoldId().getId(), new Integer(18));

	}

	/**
	 * 
	 * Method to define negative test case.
	 * 
	 */
	@Test(expectedExceptions = { MiniResultManagerException.class })
	public void getResultWithNullHouseholdScoringSystemResultList() {

		// A null household list must make getResult throw; the asserts below run only if it
		// returns, and then the test fails because the expected exception never came.
		mgr.setHouseHoldScoringSystemResultList(null);
		mgr.setIndividualScoringSystemResultList(individual);
		
		try {
			List<ModIdContainer> ret = mgr.getResult();
			
	
			Assert.assertEquals(ret.get(0).getId().getId(), new Integer(5));
			Assert.assertEquals(ret.get(0).getDuplicateId().getId(), new Integer(15));
			Assert.assertEquals(ret.get(0).getDuplicateHouseHoldId().getId(), new Integer(18));
			
		} catch (MiniResultManagerException e) {
			// Both null-list tests expect this same prefix, so the check cannot tell which of the
			// two lists was null.
			Assert.assertTrue(e.getMessage().startsWith(
					"Null scoring system result list"));

			// Rethrown so that the expectedExceptions attribute is met; if it were swallowed here,
			// TestNG would report the test as failed.
			throw e;
		}
		
	}


	/**
	 * 
	 * Method to define negative test case.
	 * 
	 */
	@Test(expectedExceptions = { MiniResultManagerException.class })
	public void getResultWithNullIndividualScoringSystemResultList() {

		mgr.setHouseHoldScoringSystemResultList(household);
		// Same as the previous test, but with the individual list null and the household list set.
		mgr.setIndividualScoringSystemResultList(null);
		
		try {
			List<ModIdContainer> ret = mgr.getResult();
			
			Assert.assertEquals(ret.get(0).getId().getId(), new Integer(5));
			Assert.assertEquals(ret.get(0).getDuplicateId().getId(), new Integer(15));
			Assert.assertEquals(ret.get(0).getDuplicateHouseHoldId().getId(), new Integer(18));
			
		} catch (MiniResultManagerException e) {
			Assert.assertTrue(e.getMessage().startsWith(
					"Null scoring system result list"));

			throw e;
		}
		
	}

	/**
	 * 
	 * Method to define negative test case.
	 * 
	 */
	@Test(expectedExceptions = { MiniResultManagerException.class })
	public void getResultWithDifferentModRecordID() {

		// Id 10 against the household's 5 leads to the mismatch; this is the shared record from
		// beforeClass, and the change is not undone afterwards.
		individual.get(0).setId(10);
		mgr.setHouseHoldScoringSystemResultList(household);
		mgr.setIndividualScoringSystemResultList(individual);
		
		try {
			List<ModIdContainer> ret = mgr.getResult();
			
	
			Assert.assertEquals(ret.get(0).getId().getId(), new Integer(5));
			Assert.assertEquals(ret.get(0).getDuplicateId().getId(), new Integer(15));
			Assert.assertEquals(ret.get(0).getDuplicateHouseHoldId().getId(), new Integer(18));
			
		} catch (MiniResultManagerException e) {
			Assert.assertTrue(e.getMessage().startsWith(
					"The MOD record id's are not same"));

			throw e;
		}
		
	}

}
