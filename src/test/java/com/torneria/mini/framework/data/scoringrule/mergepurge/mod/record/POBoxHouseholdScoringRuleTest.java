/*
 * Checks the household rule registered under the ModPOBoxHouseholdScoringRule bean id against
 * records whose street name is "PO Box". The rule is looked up once before the tests, and the
 * Spring context is closed once after them. Each test asserts that calculateScore returns 1.0 or
 * 0.0 within a 0.001 tolerance. Some tests also swap the argument order to show that a blank field
 * on the source side is treated differently from one on the target side.
 */
package com.torneria.mini.framework.data.scoringrule.mergepurge.mod.record;

import com.torneria.mini.framework.data.record.mod.ModSearchResult;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.testng.Assert;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

public class POBoxHouseholdScoringRuleTest {
    private HouseholdScoringRule hhr;

    private ApplicationContext context;

    /**
     * The bean is cast to HouseholdScoringRule, so the class configured for this id must be
     * assignable to that type.
     */
    @BeforeClass
    public void beforeClass() {
        context = new ClassPathXmlApplicationContext("MODTestConfiguration.xml");
        hhr = (HouseholdScoringRule)context.getBean("ModPOBoxHouseholdScoringRule");
           
    }

    /**
     * Runs once after all tests. It casts to ConfigurableApplicationContext because the
     * ApplicationContext interface has no close method.
     */
    @AfterClass
    public void afterClass() {
        ((ConfigurableApplicationContext) context).close();
    }

    @Test
    public void getScore() {
        
        // The box number is carried in the house-number argument ("5786"), with street name "PO
        // Box", unit type "1" and unit number "21".
        ModSearchResult source = new ModSearchResultMock(1, "ms", "jennifer", "smith", null, "f", "63501", "5786", "5786", "", "PO Box", "", "", "1","21");
        ModSearchResult target = new ModSearchResultMock(2, "ms", "jen", "smith", null, "f", "63501", "5786", "5786", "", "PO Box", "", "", "1","21");
        ModSearchResult target1 = new ModSearchResultMock(2, "", "john", "smith", "sr", "m", "63501", "5786", "5786", "", "PO Box", "", "", "1","21");
        ModSearchResult target2 = new ModSearchResultMock(2, "", "jennifer", "smith", null, "u", "63501", "5786", "86", "", "PO Box", "","", "1", "22");
        ModSearchResult target3 = new ModSearchResultMock(2, null, "jack", "brown", null, "", "63501", "5786", "5786", "", "PO Box", "","","1", "21");
        ModSearchResult target4 = new ModSearchResultMock(2, "", "jack", "smith", null, null, "63501", "5786", "5786", "", "central", "ave", "", "0", "21");

        
        // Jennifer and jen smith, female, at the same box score 1.0.
        double score = hhr.calculateScore(source, target);
        
        Assert.assertEquals(score, 1.0, 0.001);
        
        // john smith, male, with suffix "sr", also scores 1.0, so first name, gender and suffix
        // differences do not block this match.
        score = hhr.calculateScore(source, target1);
        Assert.assertEquals(score, 1.0, 0.001);
        
        // target2 has box number "86" and unit number "22" instead of "5786" and "21", and is
        // expected to score 0.0.
        score = hhr.calculateScore(source, target2);
        Assert.assertEquals(score, 0.0, 0.001);
        
        // jack brown at the same box has a different last name and is expected to score 0.0.
        score = hhr.calculateScore(source, target3);
        Assert.assertEquals(score, 0.0, 0.001);
        
        // target4 has a street address ("central ave") with unit type "0" instead of a PO Box, and
        // is expected to score 0.0.
        score = hhr.calculateScore(source, target4);
        Assert.assertEquals(score, 0.0, 0.001);
        
    }
    
    @Test
    public void getScoreBlankIsMatch() {
        
        
        // Each source blanks or nulls one address part that target3 fills: the predirectional, the
        // street suffix and the postdirectional. Every forward call expects 1.0 and every reversed
        // call expects 0.0.
        ModSearchResult source2 = new ModSearchResultMock(1, "ms", "jennifer", "smith", null, "f", "63501", "5786", "18", "", "PO Box", "ave", "nw", "1","21");
        ModSearchResult source3 = new ModSearchResultMock(1, "ms", "jennifer", "smith", null, "f", "63501", "5786", "18", "w", "PO Box", null, "nw", "1","21");
        ModSearchResult source4 = new ModSearchResultMock(1, "ms", "jennifer", "smith", null, "f", "63501", "5786", "18", "w", "PO Box", "ave", "", "1","21");
        ModSearchResult target3 = new ModSearchResultMock(2, null, "jack", "smith", null, "", "63501", "5786", "18", "w", "PO Box", "ave", "nw", "1","21");
        
        double score = hhr.calculateScore(source2, target3);
        Assert.assertEquals(score, 1.0, 0.001);
        
        score = hhr.calculateScore(target3, source2);
        Assert.assertEquals(score, 0.0, 0.001);
        
        score = hhr.calculateScore(source3, target3);
        Assert.assertEquals(score, 1.0, 0.001);
        
        score = hhr.calculateScore(target3, source3);
        Assert.assertEquals(0.0, score, 0.001);
        
        score = hhr.calculateScore(source4, target3);
        Assert.assertEquals(1.0, score, 0.001);
        
        score = hhr.calculateScore(target3, source4);
        Assert.assertEquals(0.0, score, 0.001);
        
        
    }
    
    @Test
    public void getScoreStreetNumber() {
        
        // Box numbers 17 and 27 against target3's 18 both score 0.0. The postdirectional also
        // differs, blank against "nw".
        ModSearchResult source5 = new ModSearchResultMock(1, "ms", "jennifer", "smith", null, "f", "63501", "5786", "17", "w", "PO Box", "ave", "", "1","21");
        ModSearchResult source6 = new ModSearchResultMock(1, "ms", "jennifer", "smith", null, "f", "63501", "5786", "27", "w", "PO Box", "ave", "", "1","21");
        ModSearchResult target3 = new ModSearchResultMock(2, null, "jack", "smith", null, "", "63501", "5786", "18", "w", "PO Box", "ave", "nw", "1","21"); 
   
        
        double score = hhr.calculateScore(source5, target3);
        Assert.assertEquals(0.0, score, 0.001);
        
        score = hhr.calculateScore(source6, target3);
        Assert.assertEquals(0.0, score, 0.001);
        
    }

   

}
