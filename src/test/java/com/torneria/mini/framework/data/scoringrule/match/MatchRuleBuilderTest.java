/*
 * Round-trips every rule bean from a Spring XML context through Jackson JSON and a Couchbase DAO,
 * then checks that MatchRuleBuilderImpl looks up each bean name with the same modified score and
 * field rule count as the bean. Setup must run first: it opens both contexts, writes each rule
 * under its bean name and verifies the stored copy. A second test snapshots threads named
 * "Memcached IO" before and after building two more builders and asserts that no new ones appear.
 */
package com.torneria.mini.framework.data.scoringrule.match;

import com.torneria.mini.framework.dao.cache.couchbase.CouchbaseDAOImpl;
import com.torneria.mini.framework.data.record.solr.InfoconnectRecord;
import com.torneria.mini.framework.data.scoringrule.RecordScoringRule;
import com.torneria.mini.framework.rulebuilder.MatchRuleBuilderImpl;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.junit.Assert;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

public class MatchRuleBuilderTest {
    private ApplicationContext appContext;
    private ApplicationContext ruleAppContext;
    private CouchbaseDAOImpl couchDao;
    private MatchRuleBuilderImpl ruleBuilder;

    @BeforeClass
    public void beforeClass() {
        appContext = new ClassPathXmlApplicationContext("mini_framework.xml");
        ruleAppContext = new ClassPathXmlApplicationContext("infoconnect_rules.xml");
        couchDao = (CouchbaseDAOImpl) appContext.getBean("CouchBaseBucket");
        ruleBuilder = new MatchRuleBuilderImpl();
        loadRuleToCouchBase();
    }

    @AfterClass
    public void afterClass() {
        ((ConfigurableApplicationContext) appContext).close();
        ((ConfigurableApplicationContext) ruleAppContext).close();
    }

    /**
     * Writes each rule bean as JSON under its bean name, reads the string back and requires it to
     * be identical, then parses it as MatchRecordScoringRule and compares field rule counts. The
     * unchecked cast assumes every bean in the rule context is a RecordScoringRule.
     */
    protected final void loadRuleToCouchBase() {
        ObjectMapper mapper = new ObjectMapper();
        String jsonString = null;
        String jsonStringNew = null;

        String[] beanNames = ruleAppContext.getBeanDefinitionNames();
        try {
            for (String beanName : beanNames) {
                RecordScoringRule<MatchFieldScoringRule, InfoconnectRecord> rule = (RecordScoringRule<MatchFieldScoringRule, InfoconnectRecord>) ruleAppContext.getBean(beanName);
                jsonString = mapper.writeValueAsString(rule);
                couchDao.set(beanName, 0, jsonString, true);
                jsonStringNew = (String) couchDao.get(beanName);
                Assert.assertEquals(jsonString, jsonStringNew);
                RecordScoringRule<MatchFieldScoringRule, InfoconnectRecord> ruleNew = mapper.readValue(jsonStringNew, MatchRecordScoringRule.class); 
                Assert.assertEquals(rule.getFieldScoringRules().size(), ruleNew.getFieldScoringRules().size());
            }
        } catch (JsonGenerationException e) {
            // Each Jackson or I/O failure is rethrown unchecked, so setup fails and TestNG does
            // not run the tests in this class.
            throw new IllegalStateException(e);
        } catch (JsonMappingException e) {
            throw new IllegalStateException(e);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }

    }

    @Test
    public final void testGetRuleByKey() {
        String[] beanNames = ruleAppContext.getBeanDefinitionNames();

        for (String beanName : beanNames) {
            RecordScoringRule<MatchFieldScoringRule, InfoconnectRecord> rule = ruleBuilder.getRuleByKey(beanName);
            RecordScoringRule<MatchFieldScoringRule, InfoconnectRecord> ruleFromBean = (RecordScoringRule<MatchFieldScoringRule, InfoconnectRecord>) ruleAppContext.getBean(beanName);
            double confidenceScoreFromBean = ruleFromBean.getModifiedScore();
            // The 0.001 tolerance lets the builder's score differ from the bean's only by rounding
            // below that.
            Assert.assertEquals(rule.getModifiedScore(), confidenceScoreFromBean, 0.001);
            Assert.assertEquals(rule.getFieldScoringRules().size(), ruleFromBean.getFieldScoringRules().size());
        }
        
    }

    @Test
    public final void testBuildersShareOneCacheConnection() {
        // Threads named "Memcached IO" stand in for open cache connections; the first snapshot
        // excludes threads already started during setup.
        Set<Thread> connections = memcachedThreads();
        new MatchRuleBuilderImpl();
        new MatchRuleBuilderImpl();
        Set<Thread> newConnections = memcachedThreads();
        // Removing the earlier snapshot leaves only threads that appeared while the two builders
        // were constructed; any that remain fail the assertion and are listed in its message.
        newConnections.removeAll(connections);
        Assert.assertTrue("New cache connections: " + newConnections, newConnections.isEmpty());
    }

    private static Set<Thread> memcachedThreads() {
        Set<Thread> threads = new HashSet<Thread>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("Memcached IO")) {
                threads.add(thread);
            }
        }
        return threads;
    }

}
