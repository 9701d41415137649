/*
 * Checks that each rule bean in the Spring context survives a Jackson write-read-write cycle
 * unchanged. Each bean name must also be the simple name of a class in the infoconnect record
 * package, because the class to deserialize into is looked up by that name. A missing class throws
 * ClassNotFoundException and fails the test.
 */
package com.torneria.mini.framework.data.scoringrule.match;

import com.torneria.mini.framework.data.scoringrule.RecordScoringRule;

import java.io.IOException;

import org.codehaus.jackson.map.ObjectMapper;
import org.junit.Assert;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

public class RuleBindingTest {
    private ApplicationContext ruleAppContext;

    @BeforeClass
    public void beforeClass() {
        ruleAppContext = new ClassPathXmlApplicationContext("infoconnect_rules.xml");
    }
    
    @Test
    public final void testJsonBinding() throws IOException, ClassNotFoundException {
        ObjectMapper mapper = new ObjectMapper();
        String jsonString = null;
        String jsonStringNew = null;
        Class<? extends MatchRecordScoringRule> beanClass = null;
        String[] beanNames = ruleAppContext.getBeanDefinitionNames();
        for (String beanName : beanNames) {
            beanClass = (Class<? extends MatchRecordScoringRule>) Class.forName("com.torneria.mini.framework.data.scoringrule.match.infoconnect.record." + beanName);
            RecordScoringRule<?, ?> rule = (RecordScoringRule<?, ?>) ruleAppContext.getBean(beanName);
            jsonString = mapper.writeValueAsString(rule);
            // Deserializing into the class named by the bean, then comparing JSON strings rather
            // than objects, makes the check independent of whether the rule classes define equals.
            rule = mapper.readValue(jsonString, beanClass);
            jsonStringNew = mapper.writeValueAsString(rule);
            Assert.assertEquals(jsonString, jsonStringNew);
        }
    }   

}
