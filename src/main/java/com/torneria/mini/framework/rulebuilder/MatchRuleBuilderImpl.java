package com.torneria.mini.framework.rulebuilder;

import com.torneria.mini.framework.dao.cache.CacheStoreDAO;
import com.torneria.mini.framework.data.record.solr.InfoconnectRecord;
import com.torneria.mini.framework.data.scoringrule.RecordScoringRule;
import com.torneria.mini.framework.data.scoringrule.match.MatchFieldScoringRule;
import com.torneria.mini.framework.data.scoringrule.match.MatchRecordScoringRule;

import java.io.IOException;

import org.codehaus.jackson.map.ObjectMapper;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Builds Infoconnect record rules from their JSON form, kept under the rule's key in the CouchBaseBucket cache store.
 */
public class MatchRuleBuilderImpl {

    private static final String FRAMEWORK_CONFIGURATION = "mini_framework.xml";
    private static final String CACHE_STORE_BEAN = "CouchBaseBucket";
    /** One framework context, and so one cache connection, for all builders. */
    private static final ClassPathXmlApplicationContext FRAMEWORK_CONTEXT =
            new ClassPathXmlApplicationContext(FRAMEWORK_CONFIGURATION);

    private final CacheStoreDAO<?> cacheStore;
    private final ObjectMapper mapper = new ObjectMapper();

    public MatchRuleBuilderImpl() {
        // Every instance gets its cache store bean from the one shared context.
        cacheStore = (CacheStoreDAO<?>) FRAMEWORK_CONTEXT.getBean(CACHE_STORE_BEAN);
    }

    /** @return the record rule stored as JSON under the key */
    public RecordScoringRule<MatchFieldScoringRule, InfoconnectRecord> getRuleByKey(String key) {
        try {
            // The cast requires the stored value to be a JSON string; any other type throws
            // ClassCastException.
            return mapper.readValue((String) cacheStore.get(key), MatchRecordScoringRule.class);
        } catch (IOException e) {
            // Read and parse failures become unchecked, with the key in the message.
            throw new IllegalArgumentException("Cannot read the rule stored under " + key, e);
        }
    }
}
