/*
 * TestNG tests that check how a Spring-configured query builder turns a DataStoreRecordImpl into
 * an ESDataStoreQuery. One Spring XML context is loaded per class, and the builder and search
 * engine beans are taken from it. Each test fills a fresh record and calls buildQuery with the
 * engine's customize data. It then asserts on the resulting field list, Lucene-style query string,
 * filter builder count and, in several tests, the record's JSON toString. The context must be
 * created before any test runs and is closed once after all of them.
 */
package com.torneria.mini.framework.querybuilder;

import com.torneria.mini.framework.data.queries.datastore.ESDataStoreQuery;
import com.torneria.mini.framework.data.record.elasticsearch.CenterRadiusMultiValueField;
import com.torneria.mini.framework.data.record.elasticsearch.DataStoreMultiValueCompositeField;
import com.torneria.mini.framework.data.record.elasticsearch.DataStoreRecord;
import com.torneria.mini.framework.data.record.elasticsearch.DataStoreRecordFieldType;
import com.torneria.mini.framework.data.record.elasticsearch.DataStoreRecordImpl;
import com.torneria.mini.framework.data.record.elasticsearch.PolygonMultiValueField;
import com.torneria.mini.framework.searchengine.elasticsearch.DatasStoreSearchEngine;

import java.util.List;

import org.elasticsearch.index.query.FilterBuilder;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.testng.Assert;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.BeforeMethod;
import org.testng.annotations.Test;

/**
 * The context and both beans are shared by every test, but rec is reassigned at the start of each
 * test, so no test depends on another's record.
 */
public class StoreQueryBuilderImplTest2 {
	/**
	 * Held so afterClass can close the same context whose beans the tests use.
	 */
	private ApplicationContext context;
	private StoreQueryBuilder qbldr;
	/**
	 * Supplies the record key field name and the customize data that every buildQuery call needs.
	 */
	private DatasStoreSearchEngine eng;
	/**
	 * Overwritten by each test; it is not reset between methods.
	 */
	private DataStoreRecord rec;

	@BeforeMethod
	public void beforeMethod() {
		
	}
		
	/**
	 * Runs once per class, so both beans come from a single context and all tests share its
	 * configuration.
	 */
	@BeforeClass
	public void beforeClass() {
		// The XML on the classpath decides which implementations back the two bean names below; a
		// missing file or bean fails setup before any test runs.
		context = new ClassPathXmlApplicationContext(
			"elasticsearch_suppression_v2_test.xml");
		qbldr = (StoreQueryBuilder) context.getBean("dataStoreQueryBuilder");
		eng = (DatasStoreSearchEngine) context.getBean("dataStoreSearchEngineConsumer");		
	}

	/**
	 * Casts back to the concrete type because ApplicationContext itself has no close method.
	 */
	@AfterClass
	public void afterClass() {
		((ClassPathXmlApplicationContext) context).close();
	}
	
	@Test
	public void buildQuery() {
		// Used only for substring checks, so each returned field name needs only to occur
		// somewhere in this text.
		String strList = "individualid,firstname,lastname,housenumber,streetname,city,state,zipcode";
		rec = new DataStoreRecordImpl();
		// Six ids under the record key; the expected query joins them with OR into one
		// parenthesized group.
		String[] idsArr = {"102270728093", "302270727093", "902390758659", "902476430015", "502270726739", "702270728389"};
		rec.setField(eng.getDataStoreKey(),idsArr);
		// A single array element that holds the whole comma-separated list, not one element per
		// field.
		String[] fieldsArr = {"individualid,firstname,lastname,housenumber,streetname,city,state,zipcode"};
		rec.setField("append_list",fieldsArr);
		ESDataStoreQuery dq = qbldr.buildQuery(rec, eng.getDataStoreCustomizeData());
		String[] fldLst = dq.getFieldList();
		String qString = dq.getQueryString();
			for (String word : fldLst)
			{
				// indexOf > -1 passes for any substring, so the check holds whether the field list
				// comes back as one joined string or split into names.
				Assert.assertTrue(strList.indexOf(word) > -1);
			}
			// TestNG takes the actual value first; the expected string shows that the record key
			// resolves to individualid and that each value is quoted as field:"value".
			Assert.assertEquals(qString, "(individualid:\"102270728093\" OR individualid:\"302270727093\" OR individualid:\"902390758659\" OR individualid:\"902476430015\" OR individualid:\"502270726739\" OR individualid:\"702270728389\")","message one");

	}
	@Test
	public void buildQueryNotField() {
		rec = new DataStoreRecordImpl();
		String[] idsArr = {"102270728093", "302270727093", "902390758659", "902476430015", "502270726739", "702270728389"};
		String[] notIdsArr = {"502270726739", "702270728389"};
		rec.setField(eng.getDataStoreKey(),idsArr);
		// Not-field values are kept apart from the positive values under the same key.
		rec.setNotField(eng.getDataStoreKey(),notIdsArr);
		String[] fieldsArr = {"individualid,firstname,lastname,housenumber,streetname,city,state,zipcode"};
		rec.setField("append_list",fieldsArr);
		ESDataStoreQuery dq = qbldr.buildQuery(rec, eng.getDataStoreCustomizeData());
		String[] fldLst = dq.getFieldList();
		String qString = dq.getQueryString();
		// Compares only as many positions as fieldsArr has, here one, so any extra entries in
		// fldLst are not checked.
		for (int i=0; i < fieldsArr.length; i++) {
			Assert.assertEquals(fldLst[i],fieldsArr[i]);
		}

		// The not-field group is appended after the positive group as AND -( ... ), with its two
		// ids ORed; the ids still appear in the positive group too.
		Assert.assertEquals(qString, "(individualid:\"102270728093\" OR individualid:\"302270727093\" OR individualid:\"902390758659\" OR individualid:\"902476430015\" OR individualid:\"502270726739\" OR individualid:\"702270728389\") AND -(individualid:\"502270726739\" OR individualid:\"702270728389\")","message one");
		
	}
	@Test
	public void buildQueryRangField() {
		// A null append list is passed on purpose; the assertion below expects getFieldList to
		// return null in that case.
		DataStoreMultiValueCompositeField fld = null;
		rec = new DataStoreRecordImpl();
		rec.setStart(0);
		rec.setLimit(200);
		rec.setField("append_list",fld);
		// "23 TO 25" is treated as a range: the expected query renders it unquoted in brackets,
		// age:[23 TO 25], while "99" and "95" stay quoted.
		rec.setField("age", new String[] {"99","95","23 TO 25"});
		rec.setField("gender", new String[] {"M"});

		rec.setField("city", new String[] {"BURLINGTON"});
		rec.setField("state", new String[] {"MA"});
		ESDataStoreQuery dq = qbldr.buildQuery(rec, eng.getDataStoreCustomizeData());
		String[] fldLst = dq.getFieldList();
		// With no append list the query carries no field list at all, rather than an empty array.
		Assert.assertNull(fldLst);
		String qString = dq.getQueryString();

		// Multi-value fields are wrapped in parentheses while single-value fields such as
		// gender:"M" are not, and clauses follow the order of the setField calls.
		Assert.assertEquals(qString, "(age:\"99\" OR age:\"95\" OR age:[23 TO 25]) AND gender:\"M\" AND city:\"BURLINGTON\" AND state:\"MA\"","message one");
		
	}
	@Test
	public void buildQueryRangField2() {
		rec = new DataStoreRecordImpl();
		rec.setStart(0);
		rec.setLimit(200);
		// The space before firstname is kept; the comparison below expects the array back exactly
		// as given.
		String[] fieldsArr = {"individualid,age, firstname,lastname,housenumber,streetname,city,state,zipcode"};
		rec.setField("append_list",fieldsArr);
		rec.setField("age", new String[] {"99","95","23 TO 25"});
		rec.setField("gender", new String[] {"M"});

		rec.setField("city", new String[] {"BURLINGTON"});
		rec.setField("state", new String[] {"MA"});
		ESDataStoreQuery dq = qbldr.buildQuery(rec, eng.getDataStoreCustomizeData());
		String[] fldLst = dq.getFieldList();
		// TestNG compares arrays by content, so this needs the same length and equal elements in
		// order, not the same array instance.
		Assert.assertEquals(fieldsArr, fldLst);

		String qString = dq.getQueryString();

		Assert.assertEquals(qString, "(age:\"99\" OR age:\"95\" OR age:[23 TO 25]) AND gender:\"M\" AND city:\"BURLINGTON\" AND state:\"MA\"","message one");
		
	}
	@Test
	public void buildQueryNameGenderField() {
		DataStoreMultiValueCompositeField fld = null;
		rec = new DataStoreRecordImpl();
		rec.setStart(0);
		rec.setLimit(200);
		rec.setField("append_list",fld);
		rec.setField("gender", new String[] {"M"});
		rec.setField("firstname", new String[] {"FRED"});
		String toS = rec.toString();
		// The null append list does not show in the JSON; only fields holding values are
		// serialized, each as an array of single-key objects.
		Assert.assertEquals(toS, "{\"fields\":{\"gender\":[{\"gender\":\"M\"}], \"firstname\":[{\"firstname\":\"FRED\"}]}}","message one");
		ESDataStoreQuery dq = qbldr.buildQuery(rec, eng.getDataStoreCustomizeData());
		String[] fldLst = dq.getFieldList();
		Assert.assertNull(fldLst);
		String qString = dq.getQueryString();

		Assert.assertEquals(qString, "gender:\"M\" AND firstname:\"FRED\"","message one");		
	}
	@Test
	public void buildQueryNameGenderField2() {
		DataStoreMultiValueCompositeField fld = null;
		rec = new DataStoreRecordImpl();
		rec.setStart(0);
		rec.setLimit(200);
		rec.setField("append_list",fld);
		// An empty array adds no gender entry, as the expected JSON and query below show.
		String[] gender = new String[] {};
		rec.setField("gender", gender);
		rec.setField("firstname", new String[] {"FRED"});
		String toS = rec.toString();
		Assert.assertEquals(toS, "{\"fields\":{\"firstname\":[{\"firstname\":\"FRED\"}]}}","message one");

		ESDataStoreQuery dq = qbldr.buildQuery(rec, eng.getDataStoreCustomizeData());
		String[] fldLst = dq.getFieldList();
		Assert.assertNull(fldLst);
		String qString = dq.getQueryString();

		// With gender dropped, the query reduces to the lone single-value clause with no AND.
		Assert.assertEquals(qString, "firstname:\"FRED\"","message two");
		
	}
	@Test
	public void buildQueryNameGenderField3() {
		DataStoreMultiValueCompositeField fld = null;
		rec = new DataStoreRecordImpl();
		rec.setStart(0);
		rec.setLimit(200);
		rec.setField("append_list",fld);
		// A null array behaves the same as the empty one in the test above: no gender entry and no
		// gender clause.
		String[] gender = null;
		rec.setField("gender", gender);
		rec.setField("firstname", new String[] {"FRED"});
		String toS = rec.toString();
		Assert.assertEquals(toS, "{\"fields\":{\"firstname\":[{\"firstname\":\"FRED\"}]}}","message one");
		ESDataStoreQuery dq = qbldr.buildQuery(rec, eng.getDataStoreCustomizeData());
		String[] fldLst = dq.getFieldList();
		Assert.assertNull(fldLst);
		String qString = dq.getQueryString();

		Assert.assertEquals(qString, "firstname:\"FRED\"","message two");	
	}
	
	@Test
	public void buildQueryRadiusCenterList() {
		DataStoreMultiValueCompositeField fld = null;
		rec = new DataStoreRecordImpl();
		rec.setStart(0);
		rec.setLimit(200);
		rec.setField("append_list",fld);
		String[] gender = null;
		rec.setField("gender", gender);
		rec.setField("firstname", new String[] {"FRED"});
		CenterRadiusMultiValueField crfld = new CenterRadiusMultiValueField(
				"testCenterRadiusList");

	// Fifteen values are grouped in threes as latitude, longitude and radius, giving the five
	// entries in the expected JSON below.
	crfld.addValues(new String[] {"11","12","13","21","22","23","31","32","33",
								  "41","42","43","51","52","53"});
	// The composite field supplies its own name, so no field name is passed here.
	rec.setField(crfld);
	String toS = rec.toString();
	Assert.assertEquals(toS, "{\"fields\":{\"firstname\":[{\"firstname\":\"FRED\"}], \"testCenterRadiusList\":[{\"latitude\":\"11\", \"longitude\":\"12\", \"radius\":\"13\"}, {\"latitude\":\"21\", \"longitude\":\"22\", \"radius\":\"23\"}, {\"latitude\":\"31\", \"longitude\":\"32\", \"radius\":\"33\"}, {\"latitude\":\"41\", \"longitude\":\"42\", \"radius\":\"43\"}, {\"latitude\":\"51\", \"longitude\":\"52\", \"radius\":\"53\"}]}}","message one");

	ESDataStoreQuery dq = qbldr.buildQuery(rec, eng.getDataStoreCustomizeData());
	String[] fldLst = dq.getFieldList();
	Assert.assertNull(fldLst);
	String qString = dq.getQueryString();

	// The center-radius list adds nothing to the query string; it only shows up in the filter
	// builder list.
	Assert.assertEquals(qString, "firstname:\"FRED\"","message two");	
	List<FilterBuilder> rc = dq.getFilterBuilderList();
	// All five center-radius entries together yield one filter builder, not one per entry.
	Assert.assertEquals(rc.size(),1);
	}
	
	@Test
	public void buildQueryRadiusZipList() {
		DataStoreMultiValueCompositeField fld = null;
		rec = new DataStoreRecordImpl();
		rec.setStart(0);
		rec.setLimit(200);
		rec.setField("append_list",fld);
		String[] gender = null;
		rec.setField("gender", gender);
		rec.setField("firstname", new String[] {"FRED"});
		// Seventeen values are read in pairs as zip and radius; eight pairs fill the expected JSON
		// below and the seventeenth value, 60641, does not appear in it.
		String [] zrfld=
		{  "32801","12","49734","21","78705","23","87506","32","74110","41","52809","43",
		   "32837","52","00053","61","60641"};
		// The type constant picks zip-radius pairing for the raw array; the third argument is
		// passed as null.
		rec.setField( DataStoreRecordFieldType.ZIPRADIUSLIST, "testZipRadiusList", null, zrfld);
		
		String toS = rec.toString();
		Assert.assertEquals(toS,  "{\"fields\":{\"firstname\":[{\"firstname\":\"FRED\"}], \"testZipRadiusList\":[{\"zip\":\"32801\", \"radius\":\"12\"}, {\"zip\":\"49734\", \"radius\":\"21\"}, {\"zip\":\"78705\", \"radius\":\"23\"}, {\"zip\":\"87506\", \"radius\":\"32\"}, {\"zip\":\"74110\", \"radius\":\"41\"}, {\"zip\":\"52809\", \"radius\":\"43\"}, {\"zip\":\"32837\", \"radius\":\"52\"}, {\"zip\":\"00053\", \"radius\":\"61\"}]}}","message one");	
		ESDataStoreQuery dq = qbldr.buildQuery(rec, eng.getDataStoreCustomizeData());
		String[] fldLst = dq.getFieldList();
		Assert.assertNull(fldLst);
		String qString = dq.getQueryString();

		// As with center-radius, the zip list stays out of the query string.
		Assert.assertEquals(qString, "firstname:\"FRED\"","message two");
		List<FilterBuilder> rc = dq.getFilterBuilderList();
		// The eight zip-radius pairs are expected to form a single filter builder.
		Assert.assertEquals(rc.size(),1);	
	}
	
	@Test
	public void buildQueryPolygon() {
		DataStoreMultiValueCompositeField fld = null;
		rec = new DataStoreRecordImpl();
		rec.setStart(0);
		rec.setLimit(200);
		rec.setField("append_list",fld);
		String[] gender = null;
		rec.setField("gender", gender);
		rec.setField("firstname", new String[] {"FRED"});
		PolygonMultiValueField pfld = new PolygonMultiValueField(
				"testPolygon");

	// Five comma-joined strings are paired as latitude and longitude, giving the two entries in
	// the expected JSON; the fifth string, "51,52,53", is not in it.
	pfld.addValues(new String[] {"11,12,13,14","21,22,23","31,32,33",
								  "41,42,43,45","51,52,53"});
	rec.setField(pfld);
	String toS = rec.toString();
	Assert.assertEquals(toS, "{\"fields\":{\"firstname\":[{\"firstname\":\"FRED\"}], \"testPolygon\":[{\"latitude\":\"11,12,13,14\", \"longitude\":\"21,22,23\"}, {\"latitude\":\"31,32,33\", \"longitude\":\"41,42,43,45\"}]}}","message one");
	ESDataStoreQuery dq = qbldr.buildQuery(rec, eng.getDataStoreCustomizeData());
	String[] fldLst = dq.getFieldList();
	Assert.assertNull(fldLst);
	String qString = dq.getQueryString();

	Assert.assertEquals(qString, "firstname:\"FRED\"","message two");	
	List<FilterBuilder> rc = dq.getFilterBuilderList();
	// The polygon contributes one filter builder, and the query string again holds only the
	// firstname clause.
	Assert.assertEquals(rc.size(),1);

	}
	
	@Test
	 public void buildQueryNestedNameGenderAddressField() {
	  DataStoreMultiValueCompositeField fld = null;
	  rec = new DataStoreRecordImpl();
	  rec.setStart(0);
	  rec.setLimit(200);
	  rec.setField("append_list",fld);
	  // Sub-records carry field names with the exec. prefix and are attached under the exec key at
	  // explicit positions 0 and 1.
	  DataStoreRecord recSub1 = new DataStoreRecordImpl();
	  recSub1.setField("exec.gender", new String[] {"M"});
	  // Two values give two exec.firstname objects in the first sub-record's JSON.
	  recSub1.setField("exec.firstname", new String[] {"FRED","Steve"});
	  recSub1.setField("exec.lastname", new String[] {"Buckley"});
	  rec.setNestedDataStoreRecord("exec", 0, recSub1);
	  DataStoreRecord recSub2 = new DataStoreRecordImpl();
	  recSub2.setField("exec.gender", new String[] {"F"});
	  recSub2.setField("exec.firstname", new String[] {"Jenny"});
	  recSub2.setField("exec.lastname", new String[] {"Brown"});
	  rec.setNestedDataStoreRecord("exec", 1, recSub2);
	  rec.setField("streetname", new String[] {"Highland"});
	  rec.setField("city", new String[] {"Woburn"});
	  rec.setField("state", new String[] {"MA"});
	  
	  String[] notIdsArr = {"502270726739", "702270728389"};
	  // The expected JSON lists top-level fields first, then notFields, then the exec array,
	  // whatever order the calls were made in.
	  rec.setNotField(eng.getDataStoreKey(),notIdsArr);
	  
	  String toS = rec.toString();
	  Assert.assertEquals(toS, "{\"fields\":{\"streetname\":[{\"streetname\":\"Highland\"}], \"city\":[{\"city\":\"Woburn\"}], \"state\":[{\"state\":\"MA\"}]}, \"notFields\":{\"individualid\":[{\"individualid\":\"502270726739\"}, {\"individualid\":\"702270728389\"}]}, \"exec\":[{\"fields\":{\"exec.gender\":[{\"exec.gender\":\"M\"}], \"exec.firstname\":[{\"exec.firstname\":\"FRED\"}, {\"exec.firstname\":\"Steve\"}], \"exec.lastname\":[{\"exec.lastname\":\"Buckley\"}]}}, {\"fields\":{\"exec.gender\":[{\"exec.gender\":\"F\"}], \"exec.firstname\":[{\"exec.firstname\":\"Jenny\"}], \"exec.lastname\":[{\"exec.lastname\":\"Brown\"}]}}]}","message one");
	  
	     ESDataStoreQuery dq = qbldr.buildQuery(rec, eng.getDataStoreCustomizeData());
	     String[] fldLst = dq.getFieldList();
	     Assert.assertNull(fldLst);
	   
	 String qString = dq.getQueryString();
	 // The nested exec sub-records produce no clause in the expected query, and top-level values
	 // come back upper-cased: Highland becomes HIGHLAND and Woburn becomes WOBURN.
	 Assert.assertEquals(qString, "streetname:\"HIGHLAND\" AND city:\"WOBURN\" AND state:\"MA\" AND -(individualid:\"502270726739\" OR individualid:\"702270728389\")", "message two");
	 }
	  @Test
	  public void buildQueryNestedNameGenderAddressField2 () {
	   DataStoreMultiValueCompositeField fld = null;
	   rec = new DataStoreRecordImpl();
	   rec.setStart(0);
	   rec.setLimit(200);
	   rec.setField("append_list",fld);
	   DataStoreRecord recSub1 = new DataStoreRecordImpl();
	   recSub1.setField("exec.gender", new String[] {"M"});
	   recSub1.setField("exec.firstname", new String[] {"FRED","Steve"});
	   recSub1.setField("exec.lastname", new String[] {"Buckley"});
	   rec.setNestedDataStoreRecord("exec", 0, recSub1);
	   DataStoreRecord recSub2 = new DataStoreRecordImpl();
	   recSub2.setField("exec.gender", new String[] {"F"});
	   recSub2.setField("exec.firstname", new String[] {"Jenny"});
	   recSub2.setField("exec.lastname", new String[] {"Brown"});
	   rec.setNestedDataStoreRecord("exec", 1, recSub2);
	   DataStoreRecord recSub3 = new DataStoreRecordImpl();
	   recSub3.setField("exec.gender", new String[] {"M"});
	   recSub3.setField("exec.firstname", new String[] {"Chris"});
	   recSub3.setField("exec.lastname", new String[] {"Anderson"});	   
	   // This overload takes no index; the expected JSON shows the record added as the third exec
	   // element, after positions 0 and 1.
	   rec.setNestedDataStoreRecord("exec", recSub3);
	   rec.setField("streetname", new String[] {"Highland"});
	   rec.setField("city", new String[] {"Woburn"});
	   rec.setField("state", new String[] {"MA"});   
	   String[] notIdsArr = {"502270726739", "702270728389"};
	   rec.setNotField(eng.getDataStoreKey(),notIdsArr);
	   
	   String toS = rec.toString();
	   Assert.assertEquals(toS, "{\"fields\":{\"streetname\":[{\"streetname\":\"Highland\"}], \"city\":[{\"city\":\"Woburn\"}], \"state\":[{\"state\":\"MA\"}]}, \"notFields\":{\"individualid\":[{\"individualid\":\"502270726739\"}, {\"individualid\":\"702270728389\"}]}, \"exec\":[{\"fields\":{\"exec.gender\":[{\"exec.gender\":\"M\"}], \"exec.firstname\":[{\"exec.firstname\":\"FRED\"}, {\"exec.firstname\":\"Steve\"}], \"exec.lastname\":[{\"exec.lastname\":\"Buckley\"}]}}, {\"fields\":{\"exec.gender\":[{\"exec.gender\":\"F\"}], \"exec.firstname\":[{\"exec.firstname\":\"Jenny\"}], \"exec.lastname\":[{\"exec.lastname\":\"Brown\"}]}}, {\"fields\":{\"exec.gender\":[{\"exec.gender\":\"M\"}], \"exec.firstname\":[{\"exec.firstname\":\"Chris\"}], \"exec.lastname\":[{\"exec.lastname\":\"Anderson\"}]}}]}","message one");
	   
	     ESDataStoreQuery dq = qbldr.buildQuery(rec, eng.getDataStoreCustomizeData());
	     String[] fldLst = dq.getFieldList();
	     Assert.assertNull(fldLst);
	   
	 String qString = dq.getQueryString();
	 // The query string is the same as in the two-sub-record test above, so adding a third nested
	 // record does not change it.
	 Assert.assertEquals(qString, "streetname:\"HIGHLAND\" AND city:\"WOBURN\" AND state:\"MA\" AND -(individualid:\"502270726739\" OR individualid:\"702270728389\")", "message two");
	 }
	}
