/*
 * Tests drive one shared result manager through its setters for the input list, the sorting order
 * and a result limit, then call getResult and check the returned list. The manager and a list of
 * 100 random records are built once before the class, so each test sets the list, order and limit
 * itself rather than relying on what an earlier test left. Id orders, ascending score and the
 * duplicated-id order are expected to throw MiniResultManagerException. Descending score must
 * return exactly the limit, sorted, and a hand-built list checks which records survive.
 */
package com.torneria.mini.framework.resultmanager.match;

import static com.torneria.mini.framework.resultmanager.UnitTestConstants.INT10;
import static com.torneria.mini.framework.resultmanager.UnitTestConstants.INT15;
import static com.torneria.mini.framework.resultmanager.UnitTestConstants.INT18;
import static com.torneria.mini.framework.resultmanager.UnitTestConstants.INT5;
import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNotNull;
import static org.testng.Assert.assertNull;
import static org.testng.Assert.assertTrue;

import com.torneria.mini.framework.data.record.MatchResultRecord;
import com.torneria.mini.framework.data.record.MatchResultRecordImpl;
import com.torneria.mini.framework.resultmanager.ResultSortingOrder;
import com.torneria.mini.framework.resultmanager.exception.MiniResultManagerException;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

public class MatchResultManagerTest {

    private List<MatchResultRecord<String>> resultList;
    /**
     * Number of random records generated; it exceeds every limit used here (at most 18), so a full
     * result of the requested size can be returned.
     */
    private static final int SAMPLE_SIZE = 100;
    private Random randomGenerator = null;
    private MatchResultManager<MatchResultRecord<String>,String> mgr;

    @BeforeClass
    public void beforeClass(){
        mgr = new MatchResultManager();
        randomGenerator = new Random();
        resultList = new ArrayList<>();
        for (int i=0; i < SAMPLE_SIZE; ++i){
            // Ids come from 0 to 99 only, formatted with three digits (7 gives test007), so ids
            // can repeat among the 100 draws; scores lie in [0, 1).
            int randomInt = randomGenerator.nextInt(100);
            double randomDouble = randomGenerator.nextDouble();
            MatchResultRecord<String> e1 = new MatchResultRecordImpl();
            e1.setId(String.format("test%03d",randomInt));
            e1.setRuleName("testRule"+randomInt);
            e1.setScore(randomDouble);
            resultList.add(e1);
        }
    }

    /**
     * The test passes only if getResult throws MiniResultManagerException for ID_ASCENDING; the
     * assertions below run only when no exception is thrown.
     */
    @Test(expectedExceptions = MiniResultManagerException.class)
    public void getResultIdAscending(){
        mgr.setScoringSystemResultList(resultList);
        mgr.setSortingOrder(ResultSortingOrder.ID_ASCENDING);
        mgr.setResultlimit(INT5);

        List<MatchResultRecord<String>> ret = mgr.getResult();

        assertEquals(mgr.getResultlimit(), INT5);
        assertEquals(mgr.getSortingOrder(), ResultSortingOrder.ID_ASCENDING);
        assertEquals(ret.size(), INT5);
        for (int i=1; i < INT5; ++i){
            assertTrue(ret.get(i-1).getId().compareToIgnoreCase(ret.get(i).getId()) <= 0);
        }
    }

    @Test(expectedExceptions = MiniResultManagerException.class)
    public void getResultIdDescending(){
        mgr.setScoringSystemResultList(resultList);
        mgr.setSortingOrder(ResultSortingOrder.ID_DESCENDING);
        mgr.setResultlimit(INT10);

        List<MatchResultRecord<String>> ret = mgr.getResult();

        assertEquals(mgr.getResultlimit(), INT10);
        assertEquals(ret.size(), INT10);
        for (int i=1; i < ret.size(); ++i){
            assertTrue(ret.get(i-1).getId().compareToIgnoreCase(ret.get(i).getId()) >= 0);
        }
    }

    /**
     * Ascending score is likewise expected to throw, so the ordering check below is reached only
     * when getResult returns normally.
     */
    @Test(expectedExceptions = MiniResultManagerException.class)
    public void getResultScoreAscending(){
        mgr.setScoringSystemResultList(resultList);
        mgr.setSortingOrder(ResultSortingOrder.SCORE_ASCENDING);
        mgr.setResultlimit(INT15);

        List<MatchResultRecord<String>> ret = mgr.getResult();

        assertEquals(mgr.getResultlimit(), INT15);
        assertEquals(ret.size(), INT15);
        for (int i=1; i < ret.size(); ++i){
            assertTrue(ret.get(i-1).getScore() <= ret.get(i).getScore());
        }
    }

    @Test
    public void getResultScoreDescending(){
        mgr.setScoringSystemResultList(resultList);
        mgr.setSortingOrder(ResultSortingOrder.SCORE_DESCENDING);
        mgr.setResultlimit(INT18);

        List<MatchResultRecord<String>> ret = mgr.getResult();

        // The limit of 18 is below the 100 inputs, so the result must be cut to exactly 18, each
        // score no greater than the one before it.
        assertEquals(mgr.getResultlimit(), INT18);
        assertEquals(ret.size(), INT18);
        for (int i=1; i < ret.size(); ++i){
            assertTrue(ret.get(i-1).getScore() >= ret.get(i).getScore());
        }
    }

    @Test
    public void getResultWithNullScoringSystemResultList(){
        mgr.setScoringSystemResultList(null);
        mgr.setSortingOrder(ResultSortingOrder.SCORE_DESCENDING);
        mgr.setResultlimit(INT18);

        List<MatchResultRecord<String>> ret;

        // If getResult throws, the message is checked and the exception rethrown, which fails this
        // test because no exception is declared as expected; otherwise the returned list must be
        // null.
        try {
            ret = mgr.getResult();
        } catch (MiniResultManagerException e){
            assertEquals("Null scoring system result list", e.getMessage());
            throw e;
        }

        assertEquals(mgr.getResultlimit(), INT18);
        assertNull(ret);
    }

    @Test(expectedExceptions = MiniResultManagerException.class)
    public void getResultWithUnimplementedSorting(){
        mgr.setScoringSystemResultList(resultList);
        mgr.setSortingOrder(ResultSortingOrder.DUPLICATED_ID_ASCENDING);
        mgr.setResultlimit(INT18);

        List<MatchResultRecord<String>> ret;

        // DUPLICATED_ID_ASCENDING must fail with the message about an unimplemented sorting, and
        // the exception is rethrown so the declared expectation is met.
        try {
            ret = mgr.getResult();
        } catch (MiniResultManagerException e){
            assertEquals("The sorting is not implemented yet", e.getMessage());
            throw e;
        }

        assertEquals(mgr.getResultlimit(), INT18);
        assertEquals(ret.size(), INT18);
    }

    @Test
    public void getResultDedupe(){
        mgr.setSortingOrder(ResultSortingOrder.SCORE_DESCENDING);
        mgr.setResultlimit(INT18);

        // Four records: 010_25 and 013 both score 0.9, 010_26 scores 0.95 and 011_01 scores 0.91.
        List<MatchResultRecord<String>> recList = new ArrayList<>();
        MatchResultRecord<String> e1 = new MatchResultRecordImpl();
        e1.setId("010_25");
        e1.setRuleName("testRule010_25");
        e1.setScore(0.9);
        recList.add(e1);
        MatchResultRecord<String> e2 = new MatchResultRecordImpl();
        e2.setId("010_26");
        e2.setRuleName("testRule010_26");
        e2.setScore(0.95);
        recList.add(e2);
        MatchResultRecord<String> e3 = new MatchResultRecordImpl();
        e3.setId("011_01");
        e3.setRuleName("testRule011_01");
        e3.setScore(0.91);
        recList.add(e3);
        MatchResultRecord<String> e4 = new MatchResultRecordImpl();
        e4.setId("013");
        e4.setRuleName("testRule013");
        e4.setScore(0.9);
        recList.add(e4);

        mgr.setScoringSystemResultList(recList);
        List<MatchResultRecord<String>> ret;

        try {
            ret = mgr.getResult();
        } catch (MiniResultManagerException e){
            assertEquals("Null scoring system result list", e.getMessage());
            throw e;
        }

        assertEquals(mgr.getResultlimit(), INT18);
        assertNotNull(ret);
        // Only three come back although the limit is 18. 010_25 is expected to be dropped, while
        // 013 with the same 0.9 score stays, so the removal is not by score alone; 010_25 shares
        // the part before the underscore with the higher-scoring 010_26.
        assertEquals(ret.size(), 3);

        // Survivors follow descending score: 0.95, 0.91, then 0.9.
        assertEquals(ret.get(0).getId(), "010_26");
        assertEquals(ret.get(1).getId(), "011_01");
        assertEquals(ret.get(2).getId(), "013");

    }

}
