/*
 * Sends searches to the "dataStoreSearchEngineConsumerEmail" bean from elasticsearch_email.xml and
 * checks the responses. Each method builds a fresh DataStoreRecordImpl with a start offset and
 * page size. It puts the values to match under a key field, lists the fields to return under
 * "append_list", and calls doSearch. The checks cover the total record count, the data source name
 * "consumer_email_sample", and how many fields come back per record. That field count follows the
 * length of the append list, or is the full record when no list is given.
 */
package com.torneria.mini.framework.searchengine.elasticsearch;

import com.torneria.mini.framework.data.record.elasticsearch.DataStoreMultiValueCompositeField;
import com.torneria.mini.framework.data.record.elasticsearch.DataStoreRecord;
import com.torneria.mini.framework.data.record.elasticsearch.DataStoreRecordImpl;
import com.torneria.mini.framework.data.record.elasticsearch.DataStoreSearchResponse;

import java.util.List;
import java.util.Map;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.testng.Assert;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.BeforeMethod;

public class DatasStoreSearchEngineForEmailTest {

    private ApplicationContext context;
    private DatasStoreSearchEngine dsse;
    /**
     * Holds the request built by whichever method ran last; each method replaces it before use.
     */
    private DataStoreRecord rec;
    // individual ids to search
    private final String[] ids = new String[]{"502679681517", "902190392371", "900942900307", "000217835705", "502019319566", "600211503972"};

    @BeforeMethod
    public void beforeMethod() {
    }

    @BeforeClass
    public void beforeClass() {
        context = new ClassPathXmlApplicationContext("elasticsearch_email.xml");

        // The cast throws ClassCastException if the bean has another type.
        dsse = (DatasStoreSearchEngine) context.getBean("dataStoreSearchEngineConsumerEmail");
    }
    
    public void doSearch() {
        String[] fldsArr = {"individualid", "firstname", "lastname", "streetname", "city", "state", "zipcode", "emailaddress"};
        // find the ones we want.
        rec = new DataStoreRecordImpl();
        rec.setStart(0); // where to start in pagination
        rec.setLimit(20);// pagination size
        // Passing an array lets one request match several ids at once.
        rec.setField("individualid", ids);
        // set the fields to return from the search result
        rec.setField("append_list",fldsArr);
        DataStoreSearchResponse drp = dsse.doSearch(rec);
        // Eleven records are expected for six ids, so one id can map to more than one record.
        Assert.assertEquals(drp.getTotalRecords(), 11L);
        Assert.assertEquals("consumer_email_sample", drp.getDataSource());
        Map<String,List<DataStoreRecord>> resp = drp.getResponseRecordsList();
        Assert.assertTrue(resp.keySet().size()  > 0);
        // Responses are grouped by key in a map, and only the first record of each group is
        // checked.
        for(String id: resp.keySet()){
            // compareTo returns 0 only for equal strings, so this accepts a record whose first
            // individualid value equals any one of the six requested ids.
            Assert.assertTrue(ids[0].compareTo(resp.get(id).get(0).getField("individualid").valueArray()[0])==0
             || ids[1].compareTo(resp.get(id).get(0).getField("individualid").valueArray()[0])==0
             || ids[2].compareTo(resp.get(id).get(0).getField("individualid").valueArray()[0])==0
             || ids[3].compareTo(resp.get(id).get(0).getField("individualid").valueArray()[0])==0
             || ids[4].compareTo(resp.get(id).get(0).getField("individualid").valueArray()[0])==0 
             || ids[5].compareTo(resp.get(id).get(0).getField("individualid").valueArray()[0])==0);
            // Eight fields are expected, one for each name in fldsArr.
            Assert.assertEquals(8, resp.get(id).get(0).getFields().size());
        }
    }
    public void doSearch2() {
        String[] emailArr = {"customer.one@mail.example"};
        String[] fldsArr = {"firstname", "lastname", "city", "individualid"};
        // find the ones we want.
        rec = new DataStoreRecordImpl();
        rec.setStart(0); // where to start in pagination
        rec.setLimit(20);// pagination size
        // Searches on the engine's own configured key field rather than a named one, matching it
        // against a single e-mail address.
        rec.setField(dsse.getDataStoreKey(), emailArr);
        // set the fields to return from the search result
        rec.setField("append_list",fldsArr);
        DataStoreSearchResponse drp = dsse.doSearch(rec);
        Assert.assertEquals(drp.getTotalRecords(), 1L);
        Assert.assertEquals("consumer_email_sample", drp.getDataSource());
        Map<String,List<DataStoreRecord>> resp = drp.getResponseRecordsList();
        Assert.assertTrue(resp.keySet().size() > 0);
        for(String id: resp.keySet()){
            // Four fields are expected, matching the four names in fldsArr.
            Assert.assertEquals(4, resp.get(id).get(0).getFields().size());
        }
    }
    public void doSearch3() {
        String[] emailArr = {"customer.two@mail.example"};
        DataStoreMultiValueCompositeField fld = null;
        // find the ones we want.
        rec = new DataStoreRecordImpl();
        rec.setStart(0); // where to start in pagination
        rec.setLimit(20);// pagination size
        rec.setField(dsse.getDataStoreKey(), emailArr);
        // no return field list is given
        rec.setField("append_list",fld);
        DataStoreSearchResponse drp = dsse.doSearch(rec);
        Assert.assertEquals(drp.getTotalRecords(), 1L);
        Assert.assertEquals("consumer_email_sample", drp.getDataSource());
        Map<String,List<DataStoreRecord>> resp = drp.getResponseRecordsList();
        Assert.assertTrue(resp.keySet().size() > 0);
        for(String id: resp.keySet()){
            Assert.assertTrue(resp.get(id).get(0).getFields().size() > 20);
        }
    }
    public void doSearch4() {
        String[] idsArr = {"902190392371"};
        String[] fldsArr = {"firstname", "city", "lastname"};
        // find the ones we want.
        rec = new DataStoreRecordImpl();
        rec.setStart(0); // where to start in pagination
        rec.setLimit(20);// pagination size
        rec.setField("individualid", idsArr);
        // set the fields to return from the search result
        rec.setField("append_list",fldsArr);
        DataStoreSearchResponse drp = dsse.doSearch(rec);
        // Only an upper bound on the total is checked, not an exact count.
        Assert.assertTrue(2668484L > drp.getTotalRecords());
        Assert.assertEquals("consumer_email_sample", drp.getDataSource());
        Map<String,List<DataStoreRecord>> resp = drp.getResponseRecordsList();
        Assert.assertTrue(resp.size() > 0);
    }
    
}
