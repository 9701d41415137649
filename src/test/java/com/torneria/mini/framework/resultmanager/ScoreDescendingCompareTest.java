/*
 * Unit tests pin down the comparator that orders match result records by descending score. A
 * higher score compares as smaller, so it sorts first. Equal scores compare as zero, and nulls are
 * ordered ahead of any record. Each test builds fresh records with only id, rule name and score
 * set, then checks the sign of compare, in both argument orders where they differ.
 */
package com.torneria.mini.framework.resultmanager;

import static com.torneria.mini.framework.resultmanager.UnitTestConstants.DBL05;
import static com.torneria.mini.framework.resultmanager.UnitTestConstants.DBL75;
import static com.torneria.mini.framework.resultmanager.UnitTestConstants.DELTA;
import static org.junit.Assert.assertEquals;

import com.torneria.mini.framework.data.record.MatchResultRecord;
import com.torneria.mini.framework.data.record.MatchResultRecordImpl;

import org.testng.annotations.Test;

public class ScoreDescendingCompareTest {

    @Test
    public void compareDifferentScore(){
        ScoreDescendingCompare<MatchResultRecord<String>,String> cp = new ScoreDescendingCompare<>();
        MatchResultRecord<String> e1 = new MatchResultRecordImpl();
        e1.setId("test1");
        e1.setRuleName("testRule1");
        e1.setScore(DBL05);
        MatchResultRecord<String> e2 = new MatchResultRecordImpl();
        e2.setId("test2");
        e2.setRuleName("testRule2");
        e2.setScore(DBL75);
        // With 0.05 against 0.75, the lower-scored first argument yields 1, so it would sort after
        // the higher one; the int result is widened to double to fit the delta overload of
        // assertEquals.
        assertEquals(1.0, cp.compare(e1, e2), DELTA);
        assertEquals(-1.0, cp.compare(e2, e1), DELTA);
    }

    @Test
    public void compareSameScore(){
        ScoreDescendingCompare<MatchResultRecord<String>,String> cp = new ScoreDescendingCompare<>();
        MatchResultRecord<String> e1 = new MatchResultRecordImpl();
        e1.setId("test1");
        e1.setRuleName("testRule1");
        e1.setScore(DBL05);
        MatchResultRecord<String> e2 = new MatchResultRecordImpl();
        e2.setId("test2");
        e2.setRuleName("testRule2");
        e2.setScore(DBL05);
        assertEquals(0.0, cp.compare(e1, e2), DELTA);
    }

    @Test
    public void compareOneNull(){
        ScoreDescendingCompare<MatchResultRecord<String>,String> cp = new ScoreDescendingCompare<>();
        MatchResultRecord<String> e1 = new MatchResultRecordImpl();
        // The record is discarded at once, so compare receives a null first argument.
        e1 = null;
        MatchResultRecord<String> e2 = new MatchResultRecordImpl();
        e2.setId("test2");
        e2.setRuleName("testRule2");
        e2.setScore(DBL05);
        // A null first argument returns -1 and a null second argument returns 1, placing nulls
        // ahead of scored records.
        assertEquals(-1.0, cp.compare(e1, e2), DELTA);
        assertEquals(1.0, cp.compare(e2, e1), DELTA);
    }

    @Test
    public void compareTwoNull(){
        ScoreDescendingCompare<MatchResultRecord<String>,String> cp = new ScoreDescendingCompare<>();
        MatchResultRecord<String> e1 = new MatchResultRecordImpl();
        e1 = null;
        MatchResultRecord<String> e2 = new MatchResultRecordImpl();
        e2 = null;
        assertEquals(0.0, cp.compare(e1, e2), DELTA);
    }
}
