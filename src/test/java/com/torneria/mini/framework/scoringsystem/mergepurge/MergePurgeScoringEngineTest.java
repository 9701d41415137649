/*
 * Drives MergePurgeScoringEngine with a PO box household rule and a general household rule from
 * the Spring test configuration and checks which one each record pair matches. beforeClass
 * installs the PO box rule first and the general rule second into one engine that all tests share.
 * The scoring tests vary the street value ('po box' or 'central'), the second-to-last argument
 * ('1' or '2') and the two number values. Each reads back the score and rule name, where 0.0 with
 * a null name means no rule matched.
 */
package com.torneria.mini.framework.scoringsystem.mergepurge;

import com.torneria.mini.framework.data.record.mod.ModResultRecord;
import com.torneria.mini.framework.data.record.mod.ModSearchResult;
import com.torneria.mini.framework.data.scoringrule.mergepurge.MergePurgeRecordScoringRule;
import com.torneria.mini.framework.data.scoringrule.mergepurge.MergePurgeRecordScoringRuleSet;
import com.torneria.mini.framework.data.scoringrule.mergepurge.mod.record.HouseholdScoringRule;
import com.torneria.mini.framework.data.scoringrule.mergepurge.mod.record.ModSearchResultMock;

import java.util.ArrayList;
import java.util.List;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.testng.Assert;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

public class MergePurgeScoringEngineTest {
    /**
     * One engine shared by every test; setRecordScoringRuleSet edits its rule list and must
     * restore it.
     */
    private final MergePurgeScoringEngine mse = new MergePurgeScoringEngine();
    private ApplicationContext context;
    /**
     * Tolerance used when comparing double scores.
     */
    private static final double DELTA = 0.001;
    private static final int COUNT = 2;

    @BeforeClass
    public void beforeClass() {
        context = new ClassPathXmlApplicationContext("MODTestConfiguration.xml");
        List<MergePurgeRecordScoringRule> listRules = new ArrayList<>();
        // The same class is fetched under two bean names, so whatever sets the two rules apart
        // lies in MODTestConfiguration.xml. The order of adding fixes index 0 and index 1.
        HouseholdScoringRule modHouseholdScoringRule = (HouseholdScoringRule) context.getBean("ModPOBoxHouseholdScoringRule");
        listRules.add(modHouseholdScoringRule);
        HouseholdScoringRule householdScoringRule = (HouseholdScoringRule) context.getBean("ModHouseholdScoringRule");
        listRules.add(householdScoringRule);
        MergePurgeRecordScoringRuleSet ruleSet = new MergePurgeRecordScoringRuleSet();
        ruleSet.setRules(listRules);
        mse.setRecordScoringRuleSet(ruleSet);
    }

    /**
     * The context is cast to ConfigurableApplicationContext because ApplicationContext itself has
     * no close method.
     */
    @AfterClass
    public void afterClass() {
        ((ConfigurableApplicationContext) context).close();
    }

    @Test
    public void getRecordScoringRuleSet() {
        MergePurgeRecordScoringRuleSet ruleSet = mse.getRecordScoringRuleSet();
        List<MergePurgeRecordScoringRule> ruleList = ruleSet.getRules();
        // Test get
        Assert.assertEquals(ruleList.size(), COUNT, "Test get");
    }

    @Test
    public void getScoreResultAddressTypeOne() {
        // Both records read 'po box' with '1' as the second-to-last argument and have the same
        // number values. The PO box rule is expected to match with score 1.0.
        ModSearchResult source = new ModSearchResultMock(1, "ms", "jennifer", "smith",
                null, "f", "63501", "0018", "18", "e",
                "po box", "ave", "nw", "1", "21");
        ModSearchResult target = new ModSearchResultMock(2, "ms", "jen", "smith",
                null, "f", "63501", "0018", "18", "e",
                "po box", "ave", "nw", "1", "21");
        ModResultRecord recordScore = mse.getScoreResult(source, target);
        Assert.assertEquals(recordScore.getScore(), 1.0, DELTA);
        Assert.assertEquals(recordScore.getRuleName(), "ModPOBoxHouseholdScoringRule");
    }

    @Test
    public void getScoreResultAddressTypeNotOne() {
        // Both records read 'central' with '2', and their number values differ (1802 against
        // 1801), yet the general household rule is still expected to score 1.0.
        ModSearchResult source = new ModSearchResultMock(1, "ms", "jennifer", "smith",
                null, "f", "63501", "1802", "1802", "e",
                "central", "ave", "nw", "2", "21");
        ModSearchResult target = new ModSearchResultMock(2, "ms", "jen", "smith",
                null, "f", "63501", "1801", "1801", "e",
                "central", "ave", "nw", "2", "21");
        ModResultRecord recordScore = mse.getScoreResult(source, target);
        Assert.assertEquals(recordScore.getScore(), 1.0, DELTA);
        Assert.assertEquals(recordScore.getRuleName(), "ModHouseholdScoringRule");
    }

    @Test
    public void getScoreResultAddressTypeMix() {
        // The source uses 'central' with '2' and the target uses 'po box' with '1'. This mixed
        // pair is expected to match no rule.
        ModSearchResult source = new ModSearchResultMock(1, "ms", "jennifer", "smith",
                null, "f", "63501", "1802", "1802", "e",
                "central", "ave", "nw", "2", "21");
        ModSearchResult target = new ModSearchResultMock(2, "ms", "jen", "smith",
                null, "f", "63501", "1801", "1801", "e",
                "po box", "ave", "nw", "1", "21");
        ModResultRecord recordScore = mse.getScoreResult(source, target);
        Assert.assertEquals(recordScore.getScore(), 0.0, DELTA);
        Assert.assertEquals(recordScore.getRuleName(), null);
    }

    @Test
    public void getScoreResultAddressTypeMixWithSameStreetName() {
        // Both streets read 'po box', but the source has '2' and the target has '1'. The expected
        // match is the general household rule, not the PO box rule.
        ModSearchResult source = new ModSearchResultMock(1, "ms", "jennifer", "smith",
                null, "f", "63501", "1802", "1802", "e",
                "po box", "ave", "nw", "2", "21");
        ModSearchResult target = new ModSearchResultMock(2, "ms", "jen", "smith",
                null, "f", "63501", "1801", "1801", "e",
                "po box", "ave", "nw", "1", "21");
        ModResultRecord recordScore = mse.getScoreResult(source, target);
        Assert.assertEquals(recordScore.getScore(), 1.0, DELTA);
        Assert.assertEquals(recordScore.getRuleName(), "ModHouseholdScoringRule");
    }

    @Test
    public void setRecordScoringRuleSet() {
        MergePurgeRecordScoringRuleSet ruleSet = mse.getRecordScoringRuleSet();
        List<MergePurgeRecordScoringRule> ruleList = ruleSet.getRules();
        // Holds the rule at index 1, the general household rule, so it can be restored afterwards.
        MergePurgeRecordScoringRule rule1 = ruleList.get(1);
        ruleList.remove(1);
        ruleSet.setRules(ruleList);
        List<MergePurgeRecordScoringRule> storedRules = ruleSet.getRules();
        // Test set
        Assert.assertEquals(storedRules.size(), 1, "Test set");
        // Reset
        ruleList.add(rule1);
        // This is read after rule1 is re-added to ruleList, so the assertion expects getRules to
        // hand back that same list. The restore keeps COUNT rules for the other tests that share
        // mse.
        Assert.assertEquals(storedRules.size(), COUNT, "Test set");
    }
}
