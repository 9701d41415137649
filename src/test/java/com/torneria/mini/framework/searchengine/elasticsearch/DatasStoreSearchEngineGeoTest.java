/*
 * Runs geographic searches against the "dataStoreSearchEngineConsumer" bean from
 * elasticsearch_suppression_v2_geo_test.xml and prints each response between dashed lines instead
 * of asserting on it. Three kinds of area filter are tried: a center-radius list, a zip-radius
 * list and a polygon list. Each filter is set on a fresh DataStoreRecordImpl together with paging
 * and an "append_list" of fields to return. Every filter runs twice, once combined with age and
 * gender filters and once alone (the NoOthers variants), so the two printed outputs can be
 * compared.
 */
package com.torneria.mini.framework.searchengine.elasticsearch;

import com.torneria.mini.framework.data.record.elasticsearch.CenterRadiusMultiValueField;
import com.torneria.mini.framework.data.record.elasticsearch.DataStoreRecord;
import com.torneria.mini.framework.data.record.elasticsearch.DataStoreRecordFieldType;
import com.torneria.mini.framework.data.record.elasticsearch.DataStoreRecordImpl;
import com.torneria.mini.framework.data.record.elasticsearch.DataStoreSearchResponse;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.BeforeMethod;
import org.testng.annotations.Test;

public class DatasStoreSearchEngineGeoTest {

    private ApplicationContext context;
    private DatasStoreSearchEngine dsse;
    /**
     * Each test replaces this before use, so no test depends on another's request.
     */
    private DataStoreRecord rec;

    @BeforeMethod
    public void beforeMethod() {
    }

    @BeforeClass
    public void beforeClass() {

        context = new ClassPathXmlApplicationContext("elasticsearch_suppression_v2_geo_test.xml");

        dsse = (DatasStoreSearchEngine) context.getBean("dataStoreSearchEngineConsumer");
    }
    
    @Test
    public void doSearchCenterRadiusList() {
        rec = new DataStoreRecordImpl();
        rec.setStart(0); // where to start in pagination
        rec.setLimit(30);// pagination size
        // The geolocation field name is read from the engine's configuration, so records come back
        // with whichever field that configuration names; "_id" requests the Elasticsearch document
        // identifier.
        rec.setField("append_list", new String[] {"_id", "firstname", "lastname", "city", "state", "county", dsse.getDataStoreCustomizeData().getGeolocationField(), "zipcode"});
        // Two values for one field; how the engine combines them is decided by the engine.
        rec.setField("age", new String[]{"50","44"});
        rec.setField("gender", new String[]{"F"});
        // The field's kind comes from its class, so it is set below through the one-argument
        // setField rather than by a name and values.
        CenterRadiusMultiValueField crfld = new CenterRadiusMultiValueField("testCenterRadiusList");
        // Nine values in one flat array; grouping them into centers and radii is left to
        // CenterRadiusMultiValueField.
        crfld.addValues(new String[]{"44.785471","-106.961686","0.0001","43.041225","-108.396919","5", "41.183903","-104.834625","0.0001"});
        
        rec.setField(crfld);
        DataStoreSearchResponse drp = dsse.doSearch(rec);
        // There are no assertions, so the test passes unless the search throws; the response is
        // only printed.
        System.out.println("-------------------");

        System.out.print(drp);
        System.out.println("-------------------");
    }
    @Test
    public void doSearchCenterRadiusListNoOthers() {
        rec = new DataStoreRecordImpl();
        rec.setStart(0); // where to start in pagination
        rec.setLimit(30);// pagination size
        rec.setField("append_list", new String[] {"_id", "firstname", "lastname", "city", "state", "county", dsse.getDataStoreCustomizeData().getGeolocationField(), "zipcode"});
        // Same area filter as doSearchCenterRadiusList, without the age and gender filters.
        CenterRadiusMultiValueField crfld = new CenterRadiusMultiValueField("testCenterRadiusList");
        crfld.addValues(new String[]{"44.785471","-106.961686","0.0001","43.041225","-108.396919","5", "41.183903","-104.834625","0.0001"});
        
        rec.setField(crfld);
        DataStoreSearchResponse drp = dsse.doSearch(rec);
        System.out.println("-------------------");
        System.out.print(drp);
        System.out.println("-------------------");
    }
    @Test
    public void doSearchZipRadiusList() {
        rec = new DataStoreRecordImpl();
        rec.setStart(0); // where to start in pagination
        rec.setLimit(30);// pagination size
        rec.setField("append_list", new String[] {"_id", "firstname", "lastname", "city", "state", "county", dsse.getDataStoreCustomizeData().getGeolocationField(), "zipcode"});
        rec.setField("age", new String[]{"50","44"});
        rec.setField("gender", new String[]{"F"});
        // All values go in one flat array of 17 strings; how they are paired is left to the
        // engine.
        String[] zrfld = {"82633" ,"5" ,"82923" ,"5" , "82443" ,"5" ,"83127","5" ,
                     "82009" ,"5" ,"83122" ,"5" ,"83127" ,"5","00053","61","60641"};
        // The type ZIPRADIUSLIST is given explicitly because the values are plain strings; the
        // third argument is passed as null.
        rec.setField(DataStoreRecordFieldType.ZIPRADIUSLIST, "testZipRadiusList", null, zrfld);
                
        DataStoreSearchResponse drp = dsse.doSearch(rec);
        System.out.println("-------------------");
        System.out.print(drp);
        System.out.println("-------------------");
    }
    @Test
    public void doSearchZipRadiusListNoOthers() {
        rec = new DataStoreRecordImpl();
        rec.setStart(0); // where to start in pagination
        rec.setLimit(30);// pagination size
        rec.setField("append_list", new String[] {"_id", "firstname", "lastname", "city", "state", "county", dsse.getDataStoreCustomizeData().getGeolocationField(), "zipcode"});
        String[] zrfld = {"82633" ,"5" ,"82923" ,"5" , "82443" ,"5" ,"83127","5" ,
                     "82009" ,"5" ,"83122" ,"5" ,"83127" ,"5","00053","61","60641"};
        // Same zip-radius filter as doSearchZipRadiusList, without the age and gender filters.
        rec.setField(DataStoreRecordFieldType.ZIPRADIUSLIST, "testZipRadiusList", null, zrfld);
        DataStoreSearchResponse drp = dsse.doSearch(rec);
        System.out.println("-------------------");
        System.out.print(drp);
        System.out.println("-------------------");
    }
    @Test
    public void doSearchPolygonList() {
        rec = new DataStoreRecordImpl();
        rec.setStart(0); // where to start in pagination
        rec.setLimit(30);// pagination size
        // Each string holds comma-separated numbers, and the strings come in consecutive pairs of
        // equal length (3 and 3, 4 and 4, 3 and 3); the engine reads them as a POLYGONLIST.
        String[] plyfld = {"42.806321,44.294022,41.793166","-106.367997,-105.436357,-110.540623","42.863854,44.78264,43.057542,43.701136",
                "-106.132537,-106.961977,-108.352988,-105.545334","44.908791,41.161434,42.74963",
           "-107.167125,-104.770081,-105.374168"};
        rec.setField("append_list", new String[] {"_id", "firstname", "lastname", "city", "state", "county", dsse.getDataStoreCustomizeData().getGeolocationField(), "zipcode"});
        // Only one age value here, unlike the center-radius and zip-radius tests.
        rec.setField("age", new String[]{"50"});
        rec.setField("gender", new String[]{"F"});
        
        rec.setField(DataStoreRecordFieldType.POLYGONLIST, "testPolygonList", null, plyfld);
        DataStoreSearchResponse drp = dsse.doSearch(rec);
        System.out.println("-------------------");
        System.out.print(drp);
        System.out.println("-------------------");
    }
    @Test
    public void doSearchPolygonListNoOthers() {
        rec = new DataStoreRecordImpl();
        rec.setStart(0); // where to start in pagination
        rec.setLimit(30);// pagination size
        // Drops the first pair of strings from doSearchPolygonList, leaving two pairs, and sets no
        // age or gender filter.
        String[] plyfld = {"42.863854,44.78264,43.057542,43.701136",
                "-106.132537,-106.961977,-108.352988,-105.545334","44.908791,41.161434,42.74963",
           "-107.167125,-104.770081,-105.374168"};
        rec.setField("append_list", new String[] {"_id", "firstname", "lastname", "city", "state", "county", dsse.getDataStoreCustomizeData().getGeolocationField(), "zipcode"});
        
        rec.setField(DataStoreRecordFieldType.POLYGONLIST, "testPolygonList", null, plyfld);
        DataStoreSearchResponse drp = dsse.doSearch(rec);
        System.out.println("-------------------");
        System.out.print(drp);
        System.out.println("-------------------");
    }
   
}
