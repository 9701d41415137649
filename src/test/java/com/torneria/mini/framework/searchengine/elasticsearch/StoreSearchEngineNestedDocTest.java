/*
 * Builds queries from records that carry nested executive sub-records, then runs searches with
 * those records, using two beans from a Spring XML context. Each test fills a record with
 * top-level fields, nested sub-records, excluded keys and sometimes sort rules. The early tests
 * compare the record's JSON-like toString with an expected string, then check the top-level and
 * per-path nested query strings that StoreQueryBuilder.buildQuery produces. The later tests call
 * doSearch on the engine and either check the returned map of records keyed by id, including
 * nested executive and sic lists, or only print it. The context is opened once before the tests
 * and closed after all of them.
 */
package com.torneria.mini.framework.searchengine.elasticsearch;

import com.torneria.mini.framework.data.queries.datastore.ESDataStoreQuery;
import com.torneria.mini.framework.data.record.elasticsearch.DataStoreFieldSort;
import com.torneria.mini.framework.data.record.elasticsearch.DataStoreFieldSortImpl;
import com.torneria.mini.framework.data.record.elasticsearch.DataStoreMultiValueCompositeField;
import com.torneria.mini.framework.data.record.elasticsearch.DataStoreRecord;
import com.torneria.mini.framework.data.record.elasticsearch.DataStoreRecordFieldSortDirection;
import com.torneria.mini.framework.data.record.elasticsearch.DataStoreRecordImpl;
import com.torneria.mini.framework.data.record.elasticsearch.DataStoreSearchResponse;
import com.torneria.mini.framework.data.record.elasticsearch.NestedDocSortingFilter;
import com.torneria.mini.framework.data.record.elasticsearch.NestedDocSortingFilterImpl;
import com.torneria.mini.framework.querybuilder.StoreQueryBuilder;

import java.util.List;
import java.util.Map;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.testng.Assert;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.BeforeMethod;
import org.testng.annotations.Test;

/**
 * The tests share only the beans and the rec field, and every test assigns a new record to rec
 * before using it, so no record state carries from one test to the next whatever order TestNG
 * picks.
 */
public class StoreSearchEngineNestedDocTest {

   //fields required for tests
   private ApplicationContext context;
   /**
    * Comes from the dataStoreQueryBuilder bean and turns a record into an ESDataStoreQuery without
    * running a search.
    */
   private StoreQueryBuilder qbldr;
   /**
    * Comes from the dataStoreSearchEngineConsumer bean; it supplies the key field name and the
    * customize data passed to buildQuery, and runs doSearch.
    */
   private DatasStoreSearchEngine eng;
   /**
    * Replaced at the start of every test; it holds the record under test.
    */
   private DataStoreRecord rec;

   @BeforeMethod
   public void beforeMethod() {}

   /**
    * Runs once before any test. Every test dereferences qbldr or eng, so a missing config file or
    * bean name fails them all here, and each cast throws ClassCastException if the bean has
    * another type.
    */
   @BeforeClass
   public void beforeClass() {
      context = new ClassPathXmlApplicationContext("elasticsearch_nested_doc_test.xml");
      qbldr = (StoreQueryBuilder) context.getBean("dataStoreQueryBuilder");
      eng = (DatasStoreSearchEngine) context.getBean("dataStoreSearchEngineConsumer");
   }

   /**
    * The cast holds because beforeClass always creates a ClassPathXmlApplicationContext; closing
    * it releases the beans after the last test.
    */
   @AfterClass
   public void afterClass() {
      ((ClassPathXmlApplicationContext) context).close();
   }

   /** This test is to show that we can create queries with nested objects and get the correct result. */
   @Test
   public void buildQueryNestedNameGenderAddressField() {
      //tests that the query string is built correctly for a nested and non-nested query with Address and Name as multi nested. 

      DataStoreMultiValueCompositeField fld = null;
      // Start and limit set the paging window; neither appears in the expected toString or query
      // string below.
      rec = new DataStoreRecordImpl();
      rec.setStart(0);
      rec.setLimit(200);
      // A null append_list leaves no entry under fields in toString and makes getFieldList return
      // null, as asserted below; compare searchNestedNameGenderAddressField, where a filled list
      // is kept as a field.
      rec.setField("append_list", fld);

      DataStoreRecord recSub1 = new DataStoreRecordImpl();
      // Keys in sub-records use the full dotted path, such as executive.e_gender, and toString
      // keeps them exactly as given.
      recSub1.setField("executive.e_gender", new String[]{"M"});
      recSub1.setField("executive.e_firstname", new String[]{"FRED", "Steve"});
      recSub1.setField("executive.e_lastname", new String[]{"Buckley"});
      // Explicit indexes 0 and 1 fix the order; toString lists the sub-records as an array under
      // the executive key, outside fields.
      rec.setNestedDataStoreRecord("executive", 0, recSub1);

      DataStoreRecord recSub2 = new DataStoreRecordImpl();
      recSub2.setField("executive.e_gender", new String[]{"F"});
      recSub2.setField("executive.e_firstname", new String[]{"Jenny"});
      recSub2.setField("executive.e_lastname", new String[]{"Brown"});
      rec.setNestedDataStoreRecord("executive", 1, recSub2);

      rec.setField("a_streetname", new String[]{"Highland"});
      rec.setField("city", new String[]{"Woburn"});
      rec.setField("state", new String[]{"MA"});
      
      String[] notIdsArr = { "502270726739", "702270728389" };
      // The expected string shows that the engine's key field is abinumber in this context; each
      // excluded value becomes its own entry under notFields.
      rec.setNotField(eng.getDataStoreKey(), notIdsArr);
      
      // Top-level fields appear in insertion order, then notFields, then each nested path as an
      // array, with every value wrapped in a one-key object named after its field.
      String toS = rec.toString();
      Assert.assertEquals(
          toS,
          "{\"fields\":{\"a_streetname\":[{\"a_streetname\":\"Highland\"}], \"city\":[{\"city\":\"Woburn\"}], \"state\":[{\"state\":\"MA\"}]}, "
          + "\"notFields\":{\"abinumber\":[{\"abinumber\":\"502270726739\"}, {\"abinumber\":\"702270728389\"}]}, "
          + "\"executive\":[{\"fields\":{\"executive.e_gender\":[{\"executive.e_gender\":\"M\"}], \"executive.e_firstname\":[{\"executive.e_firstname\":\"FRED\"}, {\"executive.e_firstname\":\"Steve\"}], \"executive.e_lastname\":[{\"executive.e_lastname\":\"Buckley\"}]}}, "
          + "{\"fields\":{\"executive.e_gender\":[{\"executive.e_gender\":\"F\"}], \"executive.e_firstname\":[{\"executive.e_firstname\":\"Jenny\"}], \"executive.e_lastname\":[{\"executive.e_lastname\":\"Brown\"}]}}]}",
          "message one");

      // The engine's customize data is passed so the builder can apply the store's own settings to
      // the query.
      ESDataStoreQuery dq = qbldr.buildQuery(rec, eng.getDataStoreCustomizeData());
      String[] fldLst = dq.getFieldList();
      Assert.assertNull(fldLst);

      // Fields are joined with AND in insertion order, and values are quoted and upper-cased, so
      // Highland becomes "HIGHLAND". Not-fields become -(a OR b), and no executive criteria appear
      // in the top-level string.
      String qString = dq.getQueryString();
      Assert.assertEquals(
          qString, 
          "a_streetname:\"HIGHLAND\" AND city:\"WOBURN\" AND state:\"MA\" AND -(abinumber:\"502270726739\" OR abinumber:\"702270728389\")", 
          "message two");
   }
   
   
   /** This test is to show that we can create queries with nested objects and get the correct result. */
   @Test
   public void buildQueryNestedNameGenderAddressField2() {
      //tests that the query string is built correctly for a nested and non-nested query with Address and Name as multi nested. 

      DataStoreMultiValueCompositeField fld = null;
      rec = new DataStoreRecordImpl();
      rec.setStart(0);
      rec.setLimit(200);
      rec.setField("append_list", fld);

      DataStoreRecord recSub1 = new DataStoreRecordImpl();
      recSub1.setField("executive.e_gender", new String[]{"M"});
      recSub1.setField("executive.e_firstname", new String[]{"FRED", "Steve"});
      recSub1.setField("executive.e_lastname", new String[]{"Buckley"});
      rec.setNestedDataStoreRecord("executive", 0, recSub1);

      DataStoreRecord recSub2 = new DataStoreRecordImpl();
      recSub2.setField("executive.e_gender", new String[]{"F"});
      recSub2.setField("executive.e_firstname", new String[]{"Jenny"});
      recSub2.setField("executive.e_lastname", new String[]{"Brown"});
      rec.setNestedDataStoreRecord("executive", 1, recSub2);
      
      DataStoreRecord recSub3 = new DataStoreRecordImpl();
      recSub3.setField("executive.e_gender", new String[]{"M"});
      recSub3.setField("executive.e_firstname", new String[]{"Chris"});
      recSub3.setField("executive.e_lastname", new String[]{"Anderson"});
      // The overload without an index appends: the expected toString lists Chris Anderson third,
      // after the sub-records at indexes 0 and 1.
      rec.setNestedDataStoreRecord("executive", recSub3); //no index number passed

      rec.setField("a_streetname", new String[]{"Highland"});
      rec.setField("city", new String[]{"Woburn"});
      rec.setField("state", new String[]{"MA"});
      
      String[] notIdsArr = { "502270726739", "702270728389" };
      rec.setNotField(eng.getDataStoreKey(), notIdsArr);
      
      String toS = rec.toString();
      Assert.assertEquals(
          toS,
          "{\"fields\":{\"a_streetname\":[{\"a_streetname\":\"Highland\"}], \"city\":[{\"city\":\"Woburn\"}], \"state\":[{\"state\":\"MA\"}]}, "
          + "\"notFields\":{\"abinumber\":[{\"abinumber\":\"502270726739\"}, {\"abinumber\":\"702270728389\"}]}, "
          + "\"executive\":[{\"fields\":{\"executive.e_gender\":[{\"executive.e_gender\":\"M\"}], \"executive.e_firstname\":[{\"executive.e_firstname\":\"FRED\"}, {\"executive.e_firstname\":\"Steve\"}], \"executive.e_lastname\":[{\"executive.e_lastname\":\"Buckley\"}]}}, "
          + "{\"fields\":{\"executive.e_gender\":[{\"executive.e_gender\":\"F\"}], \"executive.e_firstname\":[{\"executive.e_firstname\":\"Jenny\"}], \"executive.e_lastname\":[{\"executive.e_lastname\":\"Brown\"}]}}, "
          + "{\"fields\":{\"executive.e_gender\":[{\"executive.e_gender\":\"M\"}], \"executive.e_firstname\":[{\"executive.e_firstname\":\"Chris\"}], \"executive.e_lastname\":[{\"executive.e_lastname\":\"Anderson\"}]}}]}",
          "message one");

      ESDataStoreQuery dq = qbldr.buildQuery(rec, eng.getDataStoreCustomizeData());
      String[] fldLst = dq.getFieldList();
      Assert.assertNull(fldLst);

      String qString = dq.getQueryString();
      Assert.assertEquals(
          qString,
          "a_streetname:\"HIGHLAND\" AND city:\"WOBURN\" AND state:\"MA\" AND -(abinumber:\"502270726739\" OR abinumber:\"702270728389\")",
          "message two");

      // Nested criteria get their own query per path. The expected string uses only the first
      // sub-record: its two first names become a bracketed OR, with Steve upper-cased to STEVE,
      // while gender and last name stay plain AND terms. The Jenny and Chris sub-records do not
      // appear in it.
      String qString2 = dq.getNestedESDataStoreQueries().get("executive").getQueryString();
      Assert.assertEquals(qString2,
          "executive.e_gender:\"M\" AND (executive.e_firstname:\"FRED\" OR executive.e_firstname:\"STEVE\") AND executive.e_lastname:\"BUCKLEY\"",
          "message three");
   }
   

   @Test
   public void searchNestedNameGenderAddressField() {

      rec = new DataStoreRecordImpl();
      rec.setStart(0);
      rec.setLimit(200);
      // A filled append_list is stored as an ordinary field, so it comes first in toString and
      // makes getFieldList non-null, but it never enters the query string.
      rec.setField("append_list", new String[]{"locationname", "executive.e_firstname", "executive.e_lastname", "city", "state", "county"});

      DataStoreRecord recSub1 = new DataStoreRecordImpl();
      recSub1.setField("executive.e_gender", new String[]{"M"});
      recSub1.setField("executive.e_firstname", new String[]{"ALBERT"});
      recSub1.setField("executive.e_lastname", new String[]{"EXAMPLETON"});
      // A single sub-record added without an index becomes the only entry of the executive array.
      rec.setNestedDataStoreRecord("executive", recSub1);
      
      rec.setField("state", new String[]{"AB"});
      rec.setField("city", new String[]{"COALDALE"});
      rec.setField("locationname", new String[]{"COALDALE CHRISTIAN SCHOOL"});

      String[] notIdsArr = { "502270726739", "702270728389" };
      rec.setNotField(eng.getDataStoreKey(), notIdsArr);
      
      String toS = rec.toString();
      Assert.assertEquals(
          toS,
          "{\"fields\":{\"append_list\":[{\"append_list\":\"locationname\"}, {\"append_list\":\"executive.e_firstname\"}, {\"append_list\":\"executive.e_lastname\"}, {\"append_list\":\"city\"}, {\"append_list\":\"state\"}, {\"append_list\":\"county\"}], \"state\":[{\"state\":\"AB\"}], \"city\":[{\"city\":\"COALDALE\"}], \"locationname\":[{\"locationname\":\"COALDALE CHRISTIAN SCHOOL\"}]}, "
          + "\"notFields\":{\"abinumber\":[{\"abinumber\":\"502270726739\"}, {\"abinumber\":\"702270728389\"}]}, "
          + "\"executive\":[{\"fields\":{\"executive.e_gender\":[{\"executive.e_gender\":\"M\"}], \"executive.e_firstname\":[{\"executive.e_firstname\":\"ALBERT\"}], \"executive.e_lastname\":[{\"executive.e_lastname\":\"EXAMPLETON\"}]}}]}",
          "message one");

      // Here the field list is non-null because append_list has values.
      ESDataStoreQuery dq = qbldr.buildQuery(rec, eng.getDataStoreCustomizeData());
      String[] fldLst = dq.getFieldList();
      Assert.assertNotNull(fldLst);

      // Values that are already upper case pass through unchanged, and the multi-word locationname
      // stays one quoted phrase rather than separate terms.
      String qString = dq.getQueryString();
      Assert.assertEquals(
          qString,
          "state:\"AB\" AND city:\"COALDALE\" AND locationname:\"COALDALE CHRISTIAN SCHOOL\" AND -(abinumber:\"502270726739\" OR abinumber:\"702270728389\")",
          "message two");

      // With one sub-record, every nested field holds one value, so the nested string has three
      // AND terms and no brackets.
      String qString2 = dq.getNestedESDataStoreQueries().get("executive").getQueryString();
      Assert.assertEquals(qString2,
          "executive.e_gender:\"M\" AND executive.e_firstname:\"ALBERT\" AND executive.e_lastname:\"EXAMPLETON\"",
          "message three");

      // doSearch takes the record itself, not dq; this test prints the response and asserts
      // nothing about it.
      DataStoreSearchResponse drp = eng.doSearch(rec);

      System.out.println("-------------------");
      System.out.print(drp);
      System.out.println("-------------------");
   }

  
   @Test
   public void searchNestedNameGenderAddressField2() {

      rec = new DataStoreRecordImpl();
      rec.setStart(0);
      rec.setLimit(200);
      // sic.abinumber is requested although no sic criteria are set; the sic sub-records asserted
      // below come from this entry.
      rec.setField("append_list", new String[]{"locationname", "executive.e_firstname", "sic.abinumber", "executive.e_lastname", "city", "state", "abinumber"});

      // The nested criteria give only gender and last name, yet the response is expected to carry
      // first name ALBERT, because executive.e_firstname is listed in append_list.
      DataStoreRecord recNested1 = new DataStoreRecordImpl();
      recNested1.setField("executive.e_gender", new String[]{"M"});
      recNested1.setField("executive.e_lastname", new String[]{"EXAMPLETON"});
      rec.setNestedDataStoreRecord("executive", recNested1);

      rec.setField("state", new String[]{"AB"});
      rec.setField("city", new String[]{"COALDALE"});
      rec.setField("locationname", new String[]{"COALDALE CHRISTIAN SCHOOL"});
      
      String[] notIdsArr = { "502270726739", "702270728389" };
      rec.setNotField(eng.getDataStoreKey(), notIdsArr);
      
      DataStoreSearchResponse drp = eng.doSearch(rec);
      // The response map is keyed by record id, and each key maps to a list of records.
      Map<String, List<DataStoreRecord>> dataRecordSet = drp.getResponseRecordsList();
      System.out.println("-------------------");
      System.out.print(dataRecordSet.toString());
      System.out.println("-------------------");

      // One match is expected for this combination of city, state, locationname and executive
      // criteria, given the contents of the store.
      Assert.assertEquals(dataRecordSet.size(), 1);
      
      Assert.assertTrue(dataRecordSet.containsKey("042921429"));
      List<DataStoreRecord> dataRecordList = dataRecordSet.get("042921429");
      Assert.assertEquals(dataRecordList.size(), 1);
      
      DataStoreRecord dataRecord = dataRecordList.get(0);
      // getRespField reads values from the response record, not from the criteria set on rec.
      Assert.assertEquals(dataRecord.getRespField("locationname"), "COALDALE CHRISTIAN SCHOOL");
      Assert.assertEquals(dataRecord.getRespField("city"), "COALDALE");
      Assert.assertEquals(dataRecord.getRespField("state"), "AB");
      
      // Nested response records are read by path name; here the single parent carries exactly one
      // executive sub-record.
      List<DataStoreRecord> execRecords = dataRecord.getNestedDataStoreRecords("executive");
      Assert.assertEquals(execRecords.size(), 1);
      DataStoreRecord executiveRec = execRecords.get(0);
      Assert.assertEquals(executiveRec.getRespField("executive.e_lastname"), "EXAMPLETON");
      Assert.assertEquals(executiveRec.getRespField("executive.e_firstname"), "ALBERT");
      
      List<DataStoreRecord> sicRecords = dataRecord.getNestedDataStoreRecords("sic");
      Assert.assertEquals(sicRecords.size(), 1);
      DataStoreRecord sicRec = sicRecords.get(0);
      // Each sic sub-record's sic.abinumber is expected to equal the parent's abinumber.
      Assert.assertEquals(sicRec.getRespField("sic.abinumber"), dataRecord.getRespField("abinumber"));
    }

   //Searching nested doc with specified field
   @Test
   public void searchNestedNameGenderAddressField3() {

      rec = new DataStoreRecordImpl();
      rec.setStart(0);
      rec.setLimit(200);
      // Compared with the previous test, executive.e_titlecode is also requested, and locationname
      // is not a criterion.
      rec.setField("append_list", new String[]{"locationname", "executive.e_firstname", "sic.abinumber", "executive.e_lastname", "city", "state", "abinumber", "executive.e_titlecode"});

      DataStoreRecord recNested1 = new DataStoreRecordImpl();
      recNested1.setField("executive.e_gender", new String[]{"M"});
      recNested1.setField("executive.e_firstname", new String[]{"GERALD"});
      rec.setNestedDataStoreRecord("executive", recNested1);

      rec.setField("state", new String[]{"AB"});
      rec.setField("city", new String[]{"LETHBRIDGE"});
      
      String[] notIdsArr = { "502270726739", "702270728389" };
      rec.setNotField(eng.getDataStoreKey(), notIdsArr);
      
      DataStoreSearchResponse drp = eng.doSearch(rec);
      Map<String, List<DataStoreRecord>> dataRecordSet = drp.getResponseRecordsList();
      System.out.println("-------------------");
      System.out.print(dataRecordSet.toString());
      System.out.println("-------------------");

      // Nine parent records are expected for LETHBRIDGE, AB with a male executive named GERALD;
      // the checks below look up one of them by id.
      Assert.assertEquals(dataRecordSet.size(), 9);
      
      Assert.assertTrue(dataRecordSet.containsKey("042922112"));
      List<DataStoreRecord> dataRecordList = dataRecordSet.get("042922112");
      Assert.assertEquals(dataRecordList.size(), 1);
      
      DataStoreRecord dataRecord = dataRecordList.get(0);
      Assert.assertEquals(dataRecord.getRespField("locationname"), "BRIDGES OF HOPE MINISTRIES INC");
      Assert.assertEquals(dataRecord.getRespField("city"), "LETHBRIDGE");
      Assert.assertEquals(dataRecord.getRespField("state"), "AB");
      
      List<DataStoreRecord> execRecords = dataRecord.getNestedDataStoreRecords("executive");
      Assert.assertEquals(execRecords.size(), 1);
      DataStoreRecord executiveRec = execRecords.get(0);
      Assert.assertEquals(executiveRec.getRespField("executive.e_lastname"), "SAMPLEWOOD");
      Assert.assertEquals(executiveRec.getRespField("executive.e_firstname"), "GERALD");
      
      List<DataStoreRecord> sicRecords = dataRecord.getNestedDataStoreRecords("sic");
      // A parent may hold several sic sub-records; each one is checked against the parent's
      // abinumber.
      Assert.assertEquals(sicRecords.size(), 2); //multiple nested docs of sic
      DataStoreRecord sicRec = sicRecords.get(0);
      Assert.assertEquals(sicRec.getRespField("sic.abinumber"), dataRecord.getRespField("abinumber"));
      DataStoreRecord sicRec2 = sicRecords.get(1);
      Assert.assertEquals(sicRec2.getRespField("sic.abinumber"), dataRecord.getRespField("abinumber"));
    }
   
   /**
    * The key value ends in a letter, unlike the all-digit value in the next test. If no record is
    * keyed by it, get returns null for the usual Map types, and the print shows null.
    */
   @Test
   public void searchNestedWithAnyExternalFieldsNoResults() {

     rec = new DataStoreRecordImpl();
     rec.setStart(0);
     rec.setLimit(100);
     rec.setField("append_list", new String[]{"executive.e_firstname", "abinumber"});
     // The only criterion is the top-level key field, with no nested record, while append_list
     // asks for a nested field together with abinumber.
     rec.setField("abinumber", new String[]{"87782477a"});
     
     DataStoreSearchResponse drp = eng.doSearch(rec);
     Map<String, List<DataStoreRecord>> dataRecordSet = drp.getResponseRecordsList();
     System.out.println("dataRecordSet" + dataRecordSet.get("87782477a"));
   }
   
   /**
    * Same request as the previous test, with an all-digit key value.
    */
   @Test
   public void searchNestedWithAnyExternalFields() {

     rec = new DataStoreRecordImpl();
     rec.setStart(0);
     rec.setLimit(100);
     rec.setField("append_list", new String[]{"executive.e_firstname", "abinumber"});
     rec.setField("abinumber", new String[]{"877824771"});
     
     DataStoreSearchResponse drp = eng.doSearch(rec);
     Map<String, List<DataStoreRecord>> dataRecordSet = drp.getResponseRecordsList();
     System.out.println("dataRecordSet" + dataRecordSet.get("877824771"));
   }
   
   /**
    * Unlike the "With" variants, append_list here holds only the nested field and leaves out
    * abinumber.
    */
   @Test
   public void searchNestedWithoutAnyExternalFieldsNoResults() {

     rec = new DataStoreRecordImpl();
     rec.setStart(0);
     rec.setLimit(100);
     rec.setField("append_list", new String[]{"executive.e_firstname"});
     rec.setField("abinumber", new String[]{"87782477a"});
     
     DataStoreSearchResponse drp = eng.doSearch(rec);
     Map<String, List<DataStoreRecord>> dataRecordSet = drp.getResponseRecordsList();
     System.out.println("dataRecordSet" + dataRecordSet.get("87782477a"));
   }
   
   /**
    * Same as the previous test, with the all-digit key value.
    */
   @Test
   public void searchNestedWithoutAnyExternalFields() {

     rec = new DataStoreRecordImpl();
     rec.setStart(0);
     rec.setLimit(100);
     rec.setField("append_list", new String[]{"executive.e_firstname"});
     rec.setField("abinumber", new String[]{"877824771"});
     
     DataStoreSearchResponse drp = eng.doSearch(rec);
     Map<String, List<DataStoreRecord>> dataRecordSet = drp.getResponseRecordsList();
     System.out.println("dataRecordSet" + dataRecordSet.get("877824771"));
   }
   
   @Test
   public void searchNestedFieldSortByLastNameOfPrimaryExecutive0() {
     
     rec = new DataStoreRecordImpl();
     rec.setStart(0);
     rec.setLimit(100);
     rec.setField("append_list", new String[]{"locationname", "executive.e_firstname", 
         "executive.e_lastname", "city", "abinumber", "executive.e_typecode"});

     // The only nested criterion is first name GERALD; executive.e_typecode is requested so the
     // sort filter field comes back in each response.
     DataStoreRecord recNested1 = new DataStoreRecordImpl();
     recNested1.setField("executive.e_firstname", new String[]{"GERALD"});
     rec.setNestedDataStoreRecord("executive", recNested1);

     rec.setField("state", new String[]{"AB"});
     
     String[] notIdsArr = { "502270726739", "702270728389" };
     rec.setNotField(eng.getDataStoreKey(), notIdsArr);
     
     // The filter keeps only executive sub-records whose e_typecode is C when the nested last-name
     // sort reads its values.
     NestedDocSortingFilter fltr = new NestedDocSortingFilterImpl();
     fltr.setFilterField("executive.e_typecode", "C");
     
     //specific executive record to sort by
     DataStoreFieldSort srt1 = 
         new DataStoreFieldSortImpl("executive.e_lastname", DataStoreRecordFieldSortDirection.ASC, "executive", fltr);
     // The sort object is built from field, direction, nested path and filter and then added; the
     // next test passes the same four values to a setSortField overload instead.
     rec.setSortField(srt1);
     // A second sort, city in descending order, is added after the nested one.
     rec.setSortField("city", DataStoreRecordFieldSortDirection.DESC);
     
     
     DataStoreSearchResponse drp = eng.doSearch(rec);
     Map<String, List<DataStoreRecord>> dataRecordSet = drp.getResponseRecordsList();
     System.out.println("-------------------");
     // The total record count is printed, and then the record list for each id in the response
     // map.
     System.out.println("Total Record Count: " + drp.getTotalRecords());
     for(String id : dataRecordSet.keySet()) System.out.println(dataRecordSet.get(id).toString());
     System.out.println("-------------------");
   }
   
   @Test
   public void searchNestedFieldSortByLastNameOfPrimaryExecutive() {
     
     rec = new DataStoreRecordImpl();
     rec.setStart(0);
     rec.setLimit(100);
     rec.setField("append_list", new String[]{"locationname", "executive.e_firstname", 
         "executive.e_lastname", "city", "abinumber", "executive.e_typecode"});

     DataStoreRecord recNested1 = new DataStoreRecordImpl();
     recNested1.setField("executive.e_firstname", new String[]{"GERALD"});
     rec.setNestedDataStoreRecord("executive", recNested1);

     rec.setField("state", new String[]{"AB"});
     
     String[] notIdsArr = { "502270726739", "702270728389" };
     rec.setNotField(eng.getDataStoreKey(), notIdsArr);
     
     NestedDocSortingFilter fltr = new NestedDocSortingFilterImpl();
     fltr.setFilterField("executive.e_typecode", "C");
     
     //specific executive record to sort by
     rec.setSortField("executive.e_lastname", DataStoreRecordFieldSortDirection.ASC, "executive", fltr);
     // Same city sort as before, added after the nested sort given through the four-argument
     // overload.
     rec.setSortField("city", DataStoreRecordFieldSortDirection.DESC);
     
     
     DataStoreSearchResponse drp = eng.doSearch(rec);
     Map<String, List<DataStoreRecord>> dataRecordSet = drp.getResponseRecordsList();
     System.out.println("-------------------");
     System.out.println("Total Record Count: " + drp.getTotalRecords());
     // Each id's list is printed through its toString, which also shows any nested sub-records
     // returned.
     for(String id : dataRecordSet.keySet()) System.out.println(dataRecordSet.get(id).toString());
     System.out.println("-------------------");
   }
   
 
   @Test
   public void searchMailScore() {

     rec = new DataStoreRecordImpl();
     rec.setStart(0);
     rec.setLimit(20);
     // Only abinumber and mailscore are requested, with a limit of 20 records.
     rec.setField("append_list", new String[]{"abinumber", "mailscore"});
     // The value 1* is passed exactly as written; how the trailing asterisk matches depends on the
     // query builder and the store, and the test only prints the response.
     rec.setField("mailscore", new String[]{"1*"});
     
     DataStoreSearchResponse drp = eng.doSearch(rec);
     System.out.println("-------------------");
     System.out.print(drp);
     System.out.println("-------------------");
   }
}
