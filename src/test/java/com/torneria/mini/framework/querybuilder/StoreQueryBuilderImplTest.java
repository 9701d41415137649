/*
 * Tests how the query builder turns a flat record into a query string and a field list when given
 * the engine's key field name, using the Spring context in elasticsearch_test.xml. The cases cover
 * lists of key values, excluded key values, ranges written as "low TO high", empty or null field
 * values, and grouped sub-fields set through the three-argument setField. The context, builder and
 * engine are created once for the class and closed after it. Each test creates its own record in
 * the shared rec field. Under this configuration the key field appears as individualid in every
 * expected string.
 */
package com.torneria.mini.framework.querybuilder;

import com.torneria.mini.framework.data.queries.datastore.DataStoreQuery;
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

public class StoreQueryBuilderImplTest {

    public StoreQueryBuilderImplTest() {
        super();
    }

    private ApplicationContext context;
    private StoreQueryBuilder qbldr;
    private DatasStoreSearchEngine eng;
    private DataStoreRecord rec;

    @BeforeMethod
    public void beforeMethod() {

    }

    @BeforeClass
    public void beforeClass() {
        // A different XML from the nested test, which is why the engine key here renders as
        // individualid rather than abinumber.
        context = new ClassPathXmlApplicationContext("elasticsearch_test.xml");
        qbldr = (StoreQueryBuilder) context.getBean("dataStoreQueryBuilder");
        eng = (DatasStoreSearchEngine) context.getBean("dataStoreSearchEngineConsumer");
    }

    @AfterClass
    public void afterClass() {
        ((ClassPathXmlApplicationContext) context).close();
    }

    @Test
    public void buildQuery() {
        // Reference text for the substring check on the returned field list below.
        String strList = "individualid,firstname,lastname,housenumber,streetname,city,state,zipcode";

        rec = new DataStoreRecordImpl();

        String[] idsArr = { "102270728093", "302270727093", "902390758659", "902476430015", "502270726739",
                "702270728389" };

        rec.setField(eng.getDataStoreKey(), idsArr);

        String[] fieldsArr = { "individualid,firstname,lastname,housenumber,streetname,city,state,zipcode" };
        // The requested fields are passed as one comma-joined string in a single-element array,
        // not as separate names.
        rec.setField("append_list", fieldsArr);

        // Here the second argument is the key field name itself, and the result type is the plain
        // DataStoreQuery.
        DataStoreQuery dq = qbldr.buildQuery(rec, eng.getDataStoreKey());

        String[] fldLst = dq.getFieldList();
        String qString = dq.getQueryString();
        String word;

        // indexOf only checks that each returned entry is a substring of strList. For example
        // "city" passes, and so would the whole joined string, since its index would be 0.
        for (int i = 0; i < fldLst.length; i++) {
            word = fldLst[i];
            Assert.assertTrue(strList.indexOf(word) > -1);
        }

        // Six values on one field become six OR-ed clauses inside a single pair of parentheses,
        // with nothing ANDed since no other field is set.
        Assert.assertEquals(qString,
                "(individualid:\"102270728093\" OR individualid:\"302270727093\" OR individualid:\"902390758659\" OR individualid:\"902476430015\" OR individualid:\"502270726739\" OR individualid:\"702270728389\")",
                "message one");
    }

    @Test
    public void buildQueryNotField() {
        rec = new DataStoreRecordImpl();

        String[] idsArr = { "102270728093", "302270727093", "902390758659", "902476430015", "502270726739",
                "702270728389" };
        String[] notIdsArr = { "502270726739", "702270728389" };

        rec.setField(eng.getDataStoreKey(), idsArr);
        // The excluded ids are also among the included ones; the builder keeps both, and the
        // asserted string appends AND -(...) after the OR group.
        rec.setNotField(eng.getDataStoreKey(), notIdsArr);

        String[] fieldsArr = { "individualid,firstname,lastname,housenumber,streetname,city,state,zipcode" };
        rec.setField("append_list", fieldsArr);

        DataStoreQuery dq = qbldr.buildQuery(rec, eng.getDataStoreKey());

        String[] fldLst = dq.getFieldList();
        String qString = dq.getQueryString();

        // fieldsArr has one element, so this loop checks only that fldLst[0] equals the entire
        // comma-joined string unchanged.
        for (int i = 0; i < fieldsArr.length; i++) {
            Assert.assertEquals(fldLst[i], fieldsArr[i]);
        }

        Assert.assertEquals(qString,
                "(individualid:\"102270728093\" OR individualid:\"302270727093\" OR individualid:\"902390758659\" OR individualid:\"902476430015\" OR individualid:\"502270726739\" OR individualid:\"702270728389\") AND -(individualid:\"502270726739\" OR individualid:\"702270728389\")",
                "message one");
    }

    @Test
    public void buildQueryRangField() {
        DataStoreMultiValueCompositeField fld = null;
        rec = new DataStoreRecordImpl();
        rec.setStart(0);
        rec.setLimit(200);

        rec.setField("append_list", fld);
        // The plain values are quoted, while "23 TO 25" becomes the unquoted bracket range age:[23
        // TO 25]. All three are OR-ed in parentheses, and the single-valued fields follow, ANDed
        // in insertion order.
        rec.setField("age", new String[] { "99", "95", "23 TO 25" });
        rec.setField("gender", new String[] { "M" });
        rec.setField("city", new String[] { "BURLINGTON" });
        rec.setField("state", new String[] { "MA" });

        DataStoreQuery dq = qbldr.buildQuery(rec, eng.getDataStoreKey());

        String[] fldLst = dq.getFieldList();
        Assert.assertNull(fldLst);

        String qString = dq.getQueryString();
        Assert.assertEquals(qString,
                "(age:\"99\" OR age:\"95\" OR age:[23 TO 25]) AND gender:\"M\" AND city:\"BURLINGTON\" AND state:\"MA\"",
                "message one");
    }

    @Test
    public void buildQueryRangField2() {

        rec = new DataStoreRecordImpl();
        rec.setStart(0);
        rec.setLimit(200);

        // The entry contains a space before "firstname", which the array comparison below must
        // reproduce exactly.
        String fieldsArr[] = { "individualid,age, firstname,lastname,housenumber,streetname,city,state,zipcode" };
        rec.setField("append_list", fieldsArr);

        rec.setField("age", new String[] { "99", "95", "23 TO 25" });
        rec.setField("gender", new String[] { "M" });
        rec.setField("city", new String[] { "BURLINGTON" });
        rec.setField("state", new String[] { "MA" });
        DataStoreQuery dq = qbldr.buildQuery(rec, eng.getDataStoreKey());

        String[] fldLst = dq.getFieldList();

        // TestNG compares the two arrays element by element, so the returned list must match the
        // input array as given, space included.
        Assert.assertEquals(fieldsArr, fldLst);

        String qString = dq.getQueryString();
        Assert.assertEquals(qString,
                "(age:\"99\" OR age:\"95\" OR age:[23 TO 25]) AND gender:\"M\" AND city:\"BURLINGTON\" AND state:\"MA\"",
                "message one");
    }

    @Test
    public void buildQueryNameGenderField() {
        DataStoreMultiValueCompositeField fld = null;

        rec = new DataStoreRecordImpl();
        rec.setStart(0);
        rec.setLimit(200);
        rec.setField("append_list", fld);
        rec.setField("gender", new String[] { "M" });
        rec.setField("firstname", new String[] { "FRED" });

        String toS = rec.toString();
        // With no exclusions set, the serialised form has no notFields key, and the null
        // append_list is omitted entirely.
        Assert.assertEquals(toS, "{\"fields\":{\"gender\":[{\"gender\":\"M\"}], \"firstname\":[{\"firstname\":\"FRED\"}]}}",
                "message one");

        DataStoreQuery dq = qbldr.buildQuery(rec, eng.getDataStoreKey());

        String[] fldLst = dq.getFieldList();
        Assert.assertNull(fldLst);

        String qString = dq.getQueryString();
        Assert.assertEquals(qString, "gender:\"M\" AND firstname:\"FRED\"", "message one");
    }

    @Test
    public void buildQueryNameGenderField2() {
        DataStoreMultiValueCompositeField fld = null;

        rec = new DataStoreRecordImpl();
        rec.setStart(0);
        rec.setLimit(200);
        rec.setField("append_list", fld);
        // An empty array drops gender from both the serialised record and the query, leaving a
        // lone firstname clause with no AND.
        String gender[] = new String[0];
        rec.setField("gender", gender);
        rec.setField("firstname", new String[] { "FRED" });

        String toS = rec.toString();
        Assert.assertEquals(toS, "{\"fields\":{\"firstname\":[{\"firstname\":\"FRED\"}]}}", "message one");

        DataStoreQuery dq = qbldr.buildQuery(rec, eng.getDataStoreKey());

        String[] fldLst = dq.getFieldList();
        Assert.assertNull(fldLst);

        String qString = dq.getQueryString();
        Assert.assertEquals(qString, "firstname:\"FRED\"", "message two");
    }

    @Test
    public void buildQueryNameGenderField3() {
        DataStoreMultiValueCompositeField fld = null;

        rec = new DataStoreRecordImpl();
        rec.setStart(0);
        rec.setLimit(200);
        rec.setField("append_list", fld);
        // A null array gives the same result as the empty one in the previous test.
        String gender[] = null;
        rec.setField("gender", gender);
        rec.setField("firstname", new String[] { "FRED" });

        String toS = rec.toString();
        Assert.assertEquals(toS, "{\"fields\":{\"firstname\":[{\"firstname\":\"FRED\"}]}}", "message one");

        DataStoreQuery dq = qbldr.buildQuery(rec, eng.getDataStoreKey());

        String[] fldLst = dq.getFieldList();
        Assert.assertNull(fldLst);

        String qString = dq.getQueryString();
        Assert.assertEquals(qString, "firstname:\"FRED\"", "message two");
    }

    @Test
    public void buildQueryLifeStyle() {
        rec = new DataStoreRecordImpl();

        // The three-argument form takes a group name, sub-field names and matching values. The
        // second call adds to the group instead of replacing it, since both sub-fields reach the
        // query.
        rec.setField("LifeStyle", new String[] { "lhi_american_history" }, new String[] { "5 TO *" });
        rec.setField("LifeStyle", new String[] { "lhi_apparel_accessories" }, new String[] { "4 TO *" });

        DataStoreQuery dq = qbldr.buildQuery(rec, eng.getDataStoreKey());

        String qString = dq.getQueryString();

        // The group name "LifeStyle" does not appear; each sub-field becomes its own bracketed
        // range clause, and the two are OR-ed in parentheses.
        Assert.assertEquals(qString, "(lhi_american_history:[5 TO *] OR lhi_apparel_accessories:[4 TO *])", "message two");
    }
}
