/*
 * An integration test runs the match scoring system over a fixed candidate pool and feeds its
 * output into the result manager. A Spring context loaded from match_test_rules.xml supplies a
 * rule set. The rule set is wired into a scoring engine and the engine into the scoring system,
 * then the source record and candidate pool are set before scoring. The manager sorts the scored
 * records by descending score with a limit equal to their count, and the test checks each
 * position's rule name and score. The context is opened once before the class and closed after it.
 */
package com.torneria.mini.framework.resultmanager.match;

import static org.testng.Assert.assertEquals;

import com.torneria.mini.framework.data.record.MatchResultRecordImpl;
import com.torneria.mini.framework.data.record.solr.InfoconnectRecord;
import com.torneria.mini.framework.data.scoringrule.match.MatchRecordScoringRuleSet;
import com.torneria.mini.framework.data.scoringrule.match.infoconnect.record.InfoconnectConsumerRecordMock;
import com.torneria.mini.framework.resultmanager.ResultSortingOrder;
import com.torneria.mini.framework.scoringsystem.match.MatchRecordScoringEngineImpl;
import com.torneria.mini.framework.scoringsystem.match.MatchScoringSystem;

import java.util.ArrayList;
import java.util.List;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

public class MatchResultManagerWIthMatchScoringSystemTest {
    private MatchResultManager<MatchResultRecordImpl<String>,String> mgr;
    /**
     * Created once with the instance and configured by the test; its engine, source and pool are
     * set before getScoringResult is called.
     */
    private final MatchScoringSystem<MatchResultRecordImpl<String>> scoringSystem = new MatchScoringSystem<>();
    private ApplicationContext context;
    private InfoconnectRecord source;
    /**
     * Twenty candidate records are filled in by beforeClass; the field is final, so only its
     * contents change.
     */
    private final List<InfoconnectRecord> candidatePool = new ArrayList<>();
    private final static double DELTA = 0.001;

    @BeforeClass
    public void beforeClass(){
        mgr = new MatchResultManager<>();
        // The context stays open for the whole class because rule-set beans are looked up from it
        // inside the tests; it is closed in afterClass.
        context = new ClassPathXmlApplicationContext("match_test_rules.xml");
        // The source has null in the first position, where each candidate carries a twelve-digit
        // identifier, and nulls in several later positions. Its name is john smith, house number
        // 2205, street 140th, ZIP 68144.
        source = new InfoconnectConsumerRecordMock(null, "john", "smith",
                null, "2205", null, // pre-direction
                "140th", null, null, null, "68144",
                "omaha", "ne", "0");
        // consumer
        candidatePool.add(new InfoconnectConsumerRecordMock("401299494268", "joan", "haith", null,
                "4111", "n", "100th", "st", "", "", "68134", "omaha", "ne", "0"));
        // consumer
        candidatePool.add(new InfoconnectConsumerRecordMock("302223276725", "ratish", "smitha", null,
                "1314", "n", "113th", "ct", "", "4610", "68154", "omaha", "ne", "0"));
        // consumer
        candidatePool.add(new InfoconnectConsumerRecordMock("302631860517", "john", "smith", null,
                "2205", "s", "140th", "plz", "", "11", "68144", "omaha", "ne", "0"));
        // consumer
        candidatePool.add(new InfoconnectConsumerRecordMock("101068608285", "taylor", "edith", null,
                "1401", "n", "104th", "plz", "", "157", "68114", "omaha", "ne", "0"));
        // consumer
        candidatePool.add(new InfoconnectConsumerRecordMock("901006739571", "brian", "geith", null,
                "4329", "n", "128th", "ct", "", "", "68164", "omaha", "ne", "0"));
        // consumer
        candidatePool.add(new InfoconnectConsumerRecordMock("602484969549", "rachel", "desmith", null,
                "3950", "n", "104th", "plz", "", "105", "68134", "omaha", "ne", "0"));
        // consumer
        candidatePool.add(new InfoconnectConsumerRecordMock("300881761337", "jonn", "miller", "4025550100",
                "1706", "s", "116th", "st", "", "", "68144", "omaha", "ne", "0"));
        // consumer
        candidatePool.add(new InfoconnectConsumerRecordMock("002745498769", "joan", "smith", null,
                "1883", "n", "115th", "plz", "", "3825", "68154", "omaha", "ne", "0"));
        // consumer
        candidatePool.add(new InfoconnectConsumerRecordMock("602321522755", "johan", "blonk", null,
                "6704", "n", "119th", "ave", "", "", "68164", "omaha", "ne", "0"));
        // consumer
        candidatePool.add(new InfoconnectConsumerRecordMock("202583094783", "john", "smith", null,
                "6719", "n", "110th", "ave", "", "", "68164", "omaha", "ne", "0"));
        // consumer
        candidatePool.add(new InfoconnectConsumerRecordMock("602599311801", "jhon", "wolf", null,
                "2617", "n", "112th", "ave", "", "", "68164", "omaha", "ne", "0"));
        // consumer
        candidatePool.add(new InfoconnectConsumerRecordMock("102736350449", "johna", "mullen", "4025550101",
                "1205", "n", "146th", "plz", "", "", "68154", "omaha", "ne", "0"));
        // consumer
        candidatePool.add(new InfoconnectConsumerRecordMock("800286855751", "johan", "roseby", "4025550102",
                "6333", "n", "105th", "st", "", "", "68134", "omaha", "ne", "0"));
        // consumer
        candidatePool.add(new InfoconnectConsumerRecordMock("002055583753", "johna", "dueling", null,
                "3416", "s", "109th", "cir", "", "", "68144", "omaha", "ne", "0"));
        // consumer
        candidatePool.add(new InfoconnectConsumerRecordMock("801181348342", "john", "graves", "3085550103",
                "830", "e", "160th", "rd", "", "", "69144", "keystone", "ne", "0"));
        // consumer
        candidatePool.add(new InfoconnectConsumerRecordMock("100287329635", "john", "smith", null,
                "106", "s", "126th", "ave", "", "", "68154", "omaha", "ne", "0"));
        // consumer
        candidatePool.add(new InfoconnectConsumerRecordMock("302532805795", "john", "smith", null,
                "106", "s", "126th", "ave", "", "", "68154", "omaha", "ne", "0"));
        // consumer
        candidatePool.add(new InfoconnectConsumerRecordMock("701545372620", "john", "smith", "4025550104",
                "6017", "n", "126th", "ave", "", "", "68164", "omaha", "ne", "0"));
        // consumer
        candidatePool.add(new InfoconnectConsumerRecordMock("501704213062", "john", "smith", null,
                "5325", "n", "107th", "plz", "204", "", "68134", "omaha", "ne", "0"));
        // consumer
        candidatePool.add(new InfoconnectConsumerRecordMock("401995623410", "christina", "frith", null,
                "3960", "n", "104th", "ct", "", "", "68134", "omaha", "ne", "0"));

    }

    /**
     * Casts to ConfigurableApplicationContext because the ApplicationContext interface has no
     * close method; closing releases the beans created from the XML.
     */
    @AfterClass
    public void afterClass() {
        ((ConfigurableApplicationContext) context).close();
    }

    @Test
    public void getScoringResultCityState(){
        // The bean name picks the rule set; the cast assumes match_test_rules.xml defines it as a
        // MatchRecordScoringRuleSet, otherwise a ClassCastException is thrown.
        MatchRecordScoringRuleSet ruleSet = (MatchRecordScoringRuleSet)context.getBean("CityStateNoPhoneRuleSet");
        MatchRecordScoringEngineImpl recordScoringEngine = new MatchRecordScoringEngineImpl();
        recordScoringEngine.setRecordScoringRuleSet(ruleSet);
        // The engine holds its rule set before it is handed to the scoring system; source and pool
        // are set next, and getScoringResult scores the pool against the source.
        scoringSystem.setScoringEngine(recordScoringEngine);
        scoringSystem.setSourceRecord(source);
        scoringSystem.setCandidatePool(candidatePool);
        List<MatchResultRecordImpl<String>> result = scoringSystem.getScoringResult();
        // Twenty candidates go in and seven come out. The pool holds six john smith records: one
        // has the same house number, street and ZIP as the source, and two others are identical in
        // every field but the identifier.
        assertEquals(7, result.size());

        mgr.setScoringSystemResultList(result);
        mgr.setSortingOrder(ResultSortingOrder.SCORE_DESCENDING);
        // A limit of 7 equals the count of scored records, so the manager is expected to return
        // all seven.
        mgr.setResultlimit(7);

        List<MatchResultRecordImpl<String>> ret = mgr.getResult();
        assertEquals(7, ret.size());

        // The single full-score record, produced by the address rule at 1.0, must come first in
        // descending order.
        assertEquals("LastAndFirstNameAddressRule_CityState", ret.get(0).getRuleName());
        assertEquals(1.0, ret.get(0).getScore(), DELTA);
        // The six remaining records all score 0.8 under the name-only rule, so among them only
        // rule name and score are checked, not which candidate lands where.
        assertEquals("LastAndFirstNameRule_CityState", ret.get(1).getRuleName());
        assertEquals(0.8, ret.get(1).getScore(), DELTA);
        assertEquals("LastAndFirstNameRule_CityState", ret.get(2).getRuleName());
        assertEquals(0.8, ret.get(2).getScore(), DELTA);
        assertEquals("LastAndFirstNameRule_CityState", ret.get(3).getRuleName());
        assertEquals(0.8, ret.get(3).getScore(), DELTA);
        assertEquals("LastAndFirstNameRule_CityState", ret.get(4).getRuleName());
        assertEquals(0.8, ret.get(4).getScore(), DELTA);
        assertEquals("LastAndFirstNameRule_CityState", ret.get(5).getRuleName());
        assertEquals(0.8, ret.get(5).getScore(), DELTA);
        assertEquals("LastAndFirstNameRule_CityState", ret.get(6).getRuleName());
        assertEquals(0.8, ret.get(6).getScore(), DELTA);
    }

}
