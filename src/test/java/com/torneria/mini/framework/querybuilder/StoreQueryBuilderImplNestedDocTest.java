/*
 * Tests how a record is first serialised by toString and then turned into query strings by the
 * query builder, using a Spring context loaded from elasticsearch_nested_doc_test.xml. The record
 * carries plain fields, excluded key values and repeated nested "executive" sub-records. The
 * context, builder and search engine are created once for the class and shared by both tests, and
 * the context is closed after them. Each test builds a fresh record in the shared rec field. The
 * engine supplies the key field name used for the exclusions and the customize data passed to
 * buildQuery. The returned query exposes a top-level string plus a map of nested queries keyed by
 * the nested name.
 */
package com.torneria.mini.framework.querybuilder;

import com.torneria.mini.framework.data.queries.datastore.ESDataStoreQuery;
import com.torneria.mini.framework.data.record.elasticsearch.DataStoreMultiValueCompositeField;
import com.torneria.mini.framework.data.record.elasticsearch.DataStoreRecord;
import com.torneria.mini.framework.data.record.elasticsearch.DataStoreRecordImpl;
import com.torneria.mini.framework.searchengine.elasticsearch.DatasStoreSearchEngine;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.testng.Assert;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.BeforeMethod;
import org.testng.annotations.Test;

public class StoreQueryBuilderImplNestedDocTest {

    public StoreQueryBuilderImplNestedDocTest() {
        super();
    }

    private ApplicationContext context;
    private StoreQueryBuilder qbldr;
    private DatasStoreSearchEngine eng;
    /**
     * Reassigned at the start of each test, so nothing carries over between tests even though it
     * is an instance field.
     */
    private DataStoreRecord rec;

    /**
     * Runs before every test but does nothing; all setup happens once per class or inside the
     * tests themselves.
     */
    @BeforeMethod
    public void beforeMethod() {

    }

    @BeforeClass
    public void beforeClass() {
        // Loaded once for the class, and both bean names fetched below must be defined in this XML
        // or the class setup fails.
        context = new ClassPathXmlApplicationContext("elasticsearch_nested_doc_test.xml");
        qbldr = (StoreQueryBuilder) context.getBean("dataStoreQueryBuilder");
        eng = (DatasStoreSearchEngine) context.getBean("dataStoreSearchEngineConsumer");
    }

    /**
     * The cast is needed because the ApplicationContext interface itself has no close method.
     */
    @AfterClass
    public void afterClass() {
        ((ClassPathXmlApplicationContext) context).close();
    }

    @Test
    public void buildQueryNestedNameGenderAddressField() {
        // A null append_list leaves that key out of the asserted toString output, and the built
        // query's field list comes back null.
        DataStoreMultiValueCompositeField fld = null;

        rec = new DataStoreRecordImpl();
        // Start and limit do not appear in the asserted JSON, so they only affect paging and not
        // the serialised fields.
        rec.setStart(0);
        rec.setLimit(200);
        rec.setField("append_list", fld);

        DataStoreRecord recSub1 = new DataStoreRecordImpl();
        recSub1.setField("executive.e_gender", new String[] { "M" });
        recSub1.setField("executive.e_firstname", new String[] { "FRED", "Steve" });
        recSub1.setField("executive.e_lastname", new String[] { "Buckley" });

        // Index 0 places this sub-record first in the "executive" array, as the asserted JSON
        // order shows.
        rec.setNestedDataStoreRecord("executive", 0, recSub1);

        DataStoreRecord recSub2 = new DataStoreRecordImpl();
        recSub2.setField("executive.e_gender", new String[] { "F" });
        recSub2.setField("executive.e_firstname", new String[] { "Jenny" });
        recSub2.setField("executive.e_lastname", new String[] { "Brown" });

        rec.setNestedDataStoreRecord("executive", 1, recSub2);

        rec.setField("a_streetname", new String[] { "Highland" });
        rec.setField("city", new String[] { "Woburn" });
        rec.setField("state", new String[] { "MA" });

        String[] notIdsArr = new String[] { "502270726739", "702270728389" };
        // With this configuration the engine key renders as abinumber, and these values land under
        // notFields rather than fields.
        rec.setNotField(eng.getDataStoreKey(), notIdsArr);

        String toS = rec.toString();

        // The expected layout is plain fields in insertion order, then notFields, then the nested
        // array. Each value is wrapped in its own single-key object, so "FRED" and "Steve" become
        // two objects under one key.
        Assert.assertEquals(toS, "{\"fields\":{\"a_streetname\":[{\"a_streetname\":\"Highland\"}], "
                + "\"city\":[{\"city\":\"Woburn\"}], \"state\":[{\"state\":\"MA\"}]}, "
                + "\"notFields\":{\"abinumber\":[{\"abinumber\":\"502270726739\"}, {\"abinumber\":\"702270728389\"}]}, "
                + "\"executive\":[{\"fields\":{\"executive.e_gender\":[{\"executive.e_gender\":\"M\"}], "
                + "\"executive.e_firstname\":[{\"executive.e_firstname\":\"FRED\"}, {\"executive.e_firstname\""
                + ":\"Steve\"}], \"executive.e_lastname\":[{\"executive.e_lastname\":\"Buckley\"}]}}, "
                + "{\"fields\":{\"executive.e_gender\":[{\"executive.e_gender\":\"F\"}], "
                + "\"executive.e_firstname\":[{\"executive.e_firstname\":\"Jenny\"}], "
                + "\"executive.e_lastname\":[{\"executive.e_lastname\":\"Brown\"}]}}]}", "message one");

        // This overload takes the engine's customize data rather than a key name, and it returns
        // the ESDataStoreQuery type that carries nested queries.
        ESDataStoreQuery dq = qbldr.buildQuery(rec, eng.getDataStoreCustomizeData());

        String[] fldLst = dq.getFieldList();
        Assert.assertNull(fldLst);

        String qString = dq.getQueryString();

        // The top-level string holds only the plain fields and the exclusion, with values
        // upper-cased ("Highland" becomes "HIGHLAND"). The two excluded ids become AND -(a OR b),
        // and no executive clauses appear here.
        Assert.assertEquals(qString,
                "a_streetname:\"HIGHLAND\" AND city:\"WOBURN\" AND state:\"MA\" AND -(abinumber:\"502270726739\" OR abinumber:\"702270728389\")",
                "message two");
    }

    @Test
    public void buildQueryNestedNameGenderAddressField2() {
        DataStoreMultiValueCompositeField fld = null;

        rec = new DataStoreRecordImpl();
        rec.setStart(0);
        rec.setLimit(200);
        rec.setField("append_list", fld);

        DataStoreRecord recSub1 = new DataStoreRecordImpl();
        recSub1.setField("executive.e_gender", new String[] { "M" });
        recSub1.setField("executive.e_firstname", new String[] { "FRED", "Steve" });
        recSub1.setField("executive.e_lastname", new String[] { "Buckley" });

        rec.setNestedDataStoreRecord("executive", 0, recSub1);

        DataStoreRecord recSub2 = new DataStoreRecordImpl();
        recSub2.setField("executive.e_gender", new String[] { "F" });
        recSub2.setField("executive.e_firstname", new String[] { "Jenny" });
        recSub2.setField("executive.e_lastname", new String[] { "Brown" });

        rec.setNestedDataStoreRecord("executive", 1, recSub2);

        DataStoreRecord recSub3 = new DataStoreRecordImpl();
        recSub3.setField("executive.e_gender", new String[] { "M" });
        recSub3.setField("executive.e_firstname", new String[] { "Chris" });
        recSub3.setField("executive.e_lastname", new String[] { "Anderson" });

        // The overload without an index appends the sub-record, which the expected JSON shows as
        // the third entry, after indexes 0 and 1.
        rec.setNestedDataStoreRecord("executive", recSub3);

        rec.setField("a_streetname", new String[] { "Highland" });
        rec.setField("city", new String[] { "Woburn" });
        rec.setField("state", new String[] { "MA" });

        String[] notIdsArr = new String[] { "502270726739", "702270728389" };
        rec.setNotField(eng.getDataStoreKey(), notIdsArr);

        String toS = rec.toString();

        Assert.assertEquals(toS, "{\"fields\":{\"a_streetname\":[{\"a_streetname\":\"Highland\"}], "
                + "\"city\":[{\"city\":\"Woburn\"}], \"state\":[{\"state\":\"MA\"}]}, "
                + "\"notFields\":{\"abinumber\":[{\"abinumber\":\"502270726739\"}, {\"abinumber\":\"702270728389\"}]}, "
                + "\"executive\":[{\"fields\":{\"executive.e_gender\":[{\"executive.e_gender\":\"M\"}], "
                + "\"executive.e_firstname\":[{\"executive.e_firstname\":\"FRED\"}, {\"executive.e_firstname\""
                + ":\"Steve\"}], \"executive.e_lastname\":[{\"executive.e_lastname\":\"Buckley\"}]}}, "
                + "{\"fields\":{\"executive.e_gender\":[{\"executive.e_gender\":\"F\"}], "
                + "\"executive.e_firstname\":[{\"executive.e_firstname\":\"Jenny\"}], "
                + "\"executive.e_lastname\":[{\"executive.e_lastname\":\"Brown\"}]}}, "
                + "{\"fields\":{\"executive.e_gender\":[{\"executive.e_gender\":\"M\"}], "
                + "\"executive.e_firstname\":[{\"executive.e_firstname\":\"Chris\"}], "
                + "\"executive.e_lastname\":[{\"executive.e_lastname\":\"Anderson\"}]}}]}", "message one");

        ESDataStoreQuery dq = qbldr.buildQuery(rec, eng.getDataStoreCustomizeData());

        String[] fldLst = dq.getFieldList();
        Assert.assertNull(fldLst);

        String qString = dq.getQueryString();

        Assert.assertEquals(qString,
                "a_streetname:\"HIGHLAND\" AND city:\"WOBURN\" AND state:\"MA\" AND -(abinumber:\"502270726739\" OR abinumber:\"702270728389\")",
                "message two");

        // The nested query is looked up by the same name used in setNestedDataStoreRecord. Its
        // asserted string contains only the clauses of the index-0 sub-record.
        ESDataStoreQuery dq2 = dq.getNestedESDataStoreQueries().get("executive");
        qString = dq2.getQueryString();

        // The two first names are grouped as a parenthesised OR, with "Steve" upper-cased to
        // "STEVE". That group is ANDed with the single-valued gender and last name in insertion
        // order.
        Assert.assertEquals(qString,
                "executive.e_gender:\"M\" AND (executive.e_firstname:\"FRED\" OR executive.e_firstname:\"STEVE\") AND executive.e_lastname:\"BUCKLEY\"",
                "message three");
    }
}
