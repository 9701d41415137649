/*
 * Integration tests that load a Spring XML context once per class, take the consumer search engine
 * bean from it, and run its doSearch against the index behind that context. Each test builds a new
 * DataStoreRecordImpl with start 0 and limit 20. It sets filter fields, sets an append_list of
 * field names to return, and checks the response. The checks cover the total count, the data
 * source name, and, in most tests, that every returned key is one of the six known ids, plus how
 * many fields the first record for each key carries. The expected counts and strings depend on the
 * indexed data. The context is closed once after all tests.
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
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.BeforeMethod;
import org.testng.annotations.Test;

/**
 * Test the Search Engine Elasticsearch Class
 */
public class DatasStoreSearchEngineTest {

	/**
	 * Kept as a field so afterClass can close it, which needs the cast because the
	 * ApplicationContext interface has no close method.
	 */
	private ApplicationContext context;
	/**
	 * Built once in beforeClass and shared by every test in the class.
	 */
	private DatasStoreSearchEngine dsse;
	/**
	 * Reassigned at the start of each test, so nothing set by one test carries into the next.
	 */
	private DataStoreRecord rec;
	/**
	 * The six ids that the membership checks compare each returned key against; doSearch and the
	 * multi-value tests also send all six as key values.
	 */
	private final String[] ids = { "102270728093", "302270727093", "902390758659", "902476430015", "502270726739", "702270728389" };

	/**
	 * Empty, so no state is reset between test methods.
	 */
	@BeforeMethod
	public void beforeMethod() {
	}

	/**
	 * Runs once before any test, so all tests reuse the same context and engine.
	 */
	@BeforeClass
	public void beforeClass() {
		this.context = new ClassPathXmlApplicationContext("elasticsearch_test.xml");
		// The bean name selects which engine configuration the tests exercise; the cast throws
		// ClassCastException if that bean is of another type.
		dsse = (DatasStoreSearchEngine) context.getBean("dataStoreSearchEngineConsumer");
	}

	@AfterClass
	public void afterClass() {
		((ClassPathXmlApplicationContext) context).close();
	}

	/**
	 * Get multiple elasticsearch records via an array of elasticsearch ids
	 */
	@Test
	public void doSearch() {
		// Eight names, which is why each returned record is expected to carry exactly 8 fields.
		String[] fldsArr = {"individualid", "firstname", "lastname", "housenumber", "streetname", "city", "state", "zipcode"};		
		
		rec = new DataStoreRecordImpl();
		rec.setStart(0);
		rec.setLimit(20);
		// The key field name comes from the engine rather than being hard-coded, so the request
		// matches whatever key the bean is configured with.
		rec.setField(dsse.getDataStoreKey(), ids);
		rec.setField("append_list",fldsArr);
		
		DataStoreSearchResponse drp = dsse.doSearch(rec);
		
		// Six ids sent and 6 expected, so each id must match exactly one stored record.
		Assert.assertEquals(6L, drp.getTotalRecords());
		Assert.assertEquals("consumer_us", drp.getDataSource());
		Map<String, List<DataStoreRecord>> resp = drp.getResponseRecordsList();
		Assert.assertTrue(resp.keySet().size() > 0);
		for (String id: resp.keySet()) {
			// compareTo returning 0 means string equality, so this checks that the key is one of
			// the six ids in the array.
			Assert.assertTrue(id.compareTo(ids[0])==0 ||id.compareTo(ids[1])==0 ||id.compareTo(ids[2])==0 || id.compareTo(ids[3])==0 || id.compareTo(ids[4])==0 || id.compareTo(ids[5])==0);
			Assert.assertEquals(8, resp.get(id).get(0).getFields().size());
		}
	}
	
	/**
	 * Get multiple elasticsearch fields via a single elasticsearch id
	 */
	@Test
	public void doSearch2() {
		// One id with three requested fields leads to the expected total of 1 and 3 fields per
		// record.
		String[] idStrArr = new String[]{"902390758659"};
		String[] fldStrArr = new String[]{"firstname", "lastname", "city"};
		rec = new DataStoreRecordImpl();
		rec.setStart(0);
		rec.setLimit(20);
		rec.setField(dsse.getDataStoreKey(), idStrArr);
		rec.setField("append_list",fldStrArr);
		DataStoreSearchResponse drp = dsse.doSearch(rec);
		Assert.assertEquals(1L, drp.getTotalRecords());
		Assert.assertEquals("consumer_us", drp.getDataSource());
		Map<String, List<DataStoreRecord>> resp = drp.getResponseRecordsList();
		Assert.assertTrue(resp.keySet().size() > 0);
		for (String id: resp.keySet()) {
			Assert.assertTrue(id.compareTo(ids[0])==0 ||id.compareTo(ids[1])==0 ||id.compareTo(ids[2])==0 || id.compareTo(ids[3])==0 || id.compareTo(ids[4])==0 || id.compareTo(ids[5])==0);
			Assert.assertEquals(3, resp.get(id).get(0).getFields().size());
		}
	}

	/**
	 * Get all elasticsearch fields via a single elasticsearch id
	 */
	@Test
	public void doSearch3() {
		String[] idStrArr = new String[]{"902390758659"};
		// The typed null variable selects the setField overload taking a
		// DataStoreMultiValueCompositeField; a bare null literal would match both that overload
		// and the String[] one and would not compile.
		DataStoreMultiValueCompositeField fld = null; 
		rec = new DataStoreRecordImpl();
		rec.setStart(0);
		rec.setLimit(20);
		rec.setField(dsse.getDataStoreKey(), idStrArr);
		// With a null append_list, all stored fields come back, which the later check requires to
		// be more than 20.
		rec.setField("append_list",fld);

		DataStoreSearchResponse drp = dsse.doSearch(rec);

		Assert.assertEquals(1L, drp.getTotalRecords());
		Assert.assertEquals("consumer_us", drp.getDataSource());
		Map<String, List<DataStoreRecord>> resp = drp.getResponseRecordsList();
		Assert.assertTrue(resp.keySet().size() > 0);

		for (String id: resp.keySet()) {
			Assert.assertTrue(id.compareTo(ids[0])==0 ||id.compareTo(ids[1])==0 ||id.compareTo(ids[2])==0 || id.compareTo(ids[3])==0 || id.compareTo(ids[4])==0 || id.compareTo(ids[5])==0);
			// no append list, so all fields are returned
			Assert.assertTrue(resp.get(id).get(0).getFields().size() > 20);			
			// getRespField reads the response metadata; the _type here is expected to equal the
			// data source name.
			Assert.assertEquals(resp.get(id).get(0).getRespField("_type"),"consumer_us");		
			// The _id metadata must echo the single id that was requested.
			Assert.assertEquals(resp.get(id).get(0).getRespField("_id"),"902390758659");		
		}
	}
	
	@Test
	public void doSearch4() {
		// No key field is set here, so the search is driven by the age filter alone.
		String[] fldStrArr = new String[]{"firstname", "city", "lastname"};
		String[] ageArr = new String[]{"36"};
		rec = new DataStoreRecordImpl();
		rec.setStart(0);
		rec.setLimit(20);
		rec.setField("age", ageArr);
		rec.setField("append_list",fldStrArr);
		// getField returns the field object stored under the given name, and its getFieldName must
		// match that name.
		Assert.assertEquals("age", rec.getField("age").getFieldName());
		Assert.assertEquals("append_list", rec.getField("append_list").getFieldName());
		DataStoreSearchResponse drp = dsse.doSearch(rec);

		// Only an upper bound is asserted, because the number of records with age 36 depends on
		// the index contents.
		Assert.assertTrue(2668484L > drp.getTotalRecords()); 	//test limit count
		Assert.assertEquals("consumer_us", drp.getDataSource());
		Map<String, List<DataStoreRecord>> resp = drp.getResponseRecordsList();
		Assert.assertTrue(resp.size() > 0);
	}


	@Test
	public void doSearchMultiValueTest() {
		String[] fldsArr = {"individualid", "firstname", "lastname", "housenumber", "streetname", "city", "state", "zipcode"};
		// Five last names combined with the six ids: a record must match both filters. The id
		// 502270726739 is absent from the expected output, which leaves 5.
		String[] lastNameArr = {"ABBOTT", "BARTON", "CARVER", "DALTON", "EASTON"};

		rec = new DataStoreRecordImpl();
		rec.setStart(0);
		rec.setLimit(20);
		rec.setField(dsse.getDataStoreKey(), ids);
		rec.setField("lastname", lastNameArr);
		rec.setField("append_list",fldsArr);
		Assert.assertEquals("lastname", rec.getField("lastname").getFieldName());
		DataStoreSearchResponse drp = dsse.doSearch(rec);

		Assert.assertEquals(5L, drp.getTotalRecords());
		Assert.assertEquals("consumer_us", drp.getDataSource());
		Map<String, List<DataStoreRecord>> resp = drp.getResponseRecordsList();
		Assert.assertTrue(resp.keySet().size() > 0);
		for (String id: resp.keySet()) {
			Assert.assertTrue(id.compareTo(ids[0])==0 ||id.compareTo(ids[1])==0 ||id.compareTo(ids[2])==0 || id.compareTo(ids[3])==0 || id.compareTo(ids[4])==0 || id.compareTo(ids[5])==0);
			Assert.assertEquals(8, resp.get(id).get(0).getFields().size());
		}
		// The exact toString match pins the record order and the format. totalRecords is a quoted
		// string, and each field value is a list holding a one-entry map, so any change in result
		// order or serialization breaks this.
		Assert.assertEquals(drp.toString(),"{\"totalRecords\":\"5\", \"dataSource\":\"consumer_us\", \"records\":[{\"individualid\":[{\"individualid\":\"702270728389\"}], \"firstname\":[{\"firstname\":\"DANA\"}], \"lastname\":[{\"lastname\":\"ABBOTT\"}], \"housenumber\":[{\"housenumber\":\"100\"}], \"streetname\":[{\"streetname\":\"MAPLE\"}], \"city\":[{\"city\":\"GILLETTE\"}], \"state\":[{\"state\":\"WY\"}], \"zipcode\":[{\"zipcode\":\"82716\"}]}, {\"individualid\":[{\"individualid\":\"902390758659\"}], \"firstname\":[{\"firstname\":\"ERIN\"}], \"lastname\":[{\"lastname\":\"BARTON\"}], \"housenumber\":[{\"housenumber\":\"200\"}], \"streetname\":[{\"streetname\":\"OAK\"}], \"city\":[{\"city\":\"TORRINGTON\"}], \"state\":[{\"state\":\"WY\"}], \"zipcode\":[{\"zipcode\":\"82240\"}]}, {\"individualid\":[{\"individualid\":\"302270727093\"}], \"firstname\":[{\"firstname\":\"FELIX\"}], \"lastname\":[{\"lastname\":\"CARVER\"}], \"housenumber\":[{\"housenumber\":\"300\"}], \"streetname\":[{\"streetname\":\"PINE\"}], \"city\":[{\"city\":\"JACKSON\"}], \"state\":[{\"state\":\"WY\"}], \"zipcode\":[{\"zipcode\":\"83001\"}]}, {\"individualid\":[{\"individualid\":\"902476430015\"}], \"firstname\":[{\"firstname\":\"GRANT\"}], \"lastname\":[{\"lastname\":\"DALTON\"}], \"housenumber\":[{\"housenumber\":\"400\"}], \"streetname\":[{\"streetname\":\"ELM\"}], \"city\":[{\"city\":\"BIG PINEY\"}], \"state\":[{\"state\":\"WY\"}], \"zipcode\":[{\"zipcode\":\"83113\"}]}, {\"individualid\":[{\"individualid\":\"102270728093\"}], \"firstname\":[{\"firstname\":\"HELEN\"}], \"lastname\":[{\"lastname\":\"EASTON\"}], \"housenumber\":[{\"housenumber\":\"500\"}], \"streetname\":[{\"streetname\":\"CEDAR\"}], \"city\":[{\"city\":\"CHEYENNE\"}], \"state\":[{\"state\":\"WY\"}], \"zipcode\":[{\"zipcode\":\"82001\"}]}]}");
	}

	@Test
	public void doSearchMultiValueCompositeTest() {
		String[] fldsArr = {"individualid", "firstname", "lastname", "housenumber", "streetname", "city", "state", "zipcode"};
		String[] lastNameArr = {"ABBOTT", "BARTON", "CARVER", "DALTON", "EASTON"};

		rec = new DataStoreRecordImpl();
		rec.setStart(0);
		rec.setLimit(20);
		rec.setField(dsse.getDataStoreKey(), ids);
		rec.setField("lastname", lastNameArr);
		rec.setField("append_list",fldsArr);
		// Composite field names. The values below are consecutive pairs in this name order:
		// (GILLETTE, WY), (TORRINGTON, WY), (JACKSON, WY), (ANDOVER, MA).
		String[] cityState = {"city","state"};
		String[] cityStateValues = {"GILLETTE","WY","TORRINGTON","WY","JACKSON","WY","ANDOVER","MA"}; 
		rec.setField("cityState", cityState, cityStateValues);
		Assert.assertEquals("cityState", rec.getField("cityState").getFieldName());
		Assert.assertEquals("lastname", rec.getField("lastname").getFieldName());
		DataStoreSearchResponse drp = dsse.doSearch(rec);

		// Of the five records left by the id and last-name filters, only those in Gillette,
		// Torrington and Jackson, WY, match a pair. ANDOVER, MA matches none, so the total is 3.
		Assert.assertEquals(3L, drp.getTotalRecords());
		Assert.assertEquals("consumer_us", drp.getDataSource());
		Map<String, List<DataStoreRecord>> resp = drp.getResponseRecordsList();
		Assert.assertTrue(resp.keySet().size() > 0);
		for (String id: resp.keySet()) {
			Assert.assertTrue(id.compareTo(ids[0])==0 ||id.compareTo(ids[1])==0 ||id.compareTo(ids[2])==0 || id.compareTo(ids[3])==0 || id.compareTo(ids[4])==0 || id.compareTo(ids[5])==0);
			Assert.assertEquals(8, resp.get(id).get(0).getFields().size());
		}
		Assert.assertEquals(drp.toString(),"{\"totalRecords\":\"3\", \"dataSource\":\"consumer_us\", \"records\":[{\"individualid\":[{\"individualid\":\"702270728389\"}], \"firstname\":[{\"firstname\":\"DANA\"}], \"lastname\":[{\"lastname\":\"ABBOTT\"}], \"housenumber\":[{\"housenumber\":\"100\"}], \"streetname\":[{\"streetname\":\"MAPLE\"}], \"city\":[{\"city\":\"GILLETTE\"}], \"state\":[{\"state\":\"WY\"}], \"zipcode\":[{\"zipcode\":\"82716\"}]}, {\"individualid\":[{\"individualid\":\"902390758659\"}], \"firstname\":[{\"firstname\":\"ERIN\"}], \"lastname\":[{\"lastname\":\"BARTON\"}], \"housenumber\":[{\"housenumber\":\"200\"}], \"streetname\":[{\"streetname\":\"OAK\"}], \"city\":[{\"city\":\"TORRINGTON\"}], \"state\":[{\"state\":\"WY\"}], \"zipcode\":[{\"zipcode\":\"82240\"}]}, {\"individualid\":[{\"individualid\":\"302270727093\"}], \"firstname\":[{\"firstname\":\"FELIX\"}], \"lastname\":[{\"lastname\":\"CARVER\"}], \"housenumber\":[{\"housenumber\":\"300\"}], \"streetname\":[{\"streetname\":\"PINE\"}], \"city\":[{\"city\":\"JACKSON\"}], \"state\":[{\"state\":\"WY\"}], \"zipcode\":[{\"zipcode\":\"83001\"}]}]}");
	}
	
	@Test
	public void doSearchMultiValueCompositeTest2() {
		String[] fldsArr = {"individualid", "firstname", "lastname", "housenumber", "streetname", "city", "state", "zipcode"};
		String[] lastNameArr = {"ABBOTT", "BARTON", "CARVER", "DALTON", "EASTON"};

		rec = new DataStoreRecordImpl();
		rec.setStart(0);
		rec.setLimit(20);
		rec.setField(dsse.getDataStoreKey(), ids);
		rec.setField("lastname", lastNameArr);
		rec.setField("append_list",fldsArr);
		String[] cityState = {"city","state"};
		// A single pair, so only the Gillette record (DANA ABBOTT) survives and the expected total
		// is 1.
		String[] cityStateValues = {"GILLETTE","WY"};
		rec.setField("cityState", cityState, cityStateValues);
		DataStoreSearchResponse drp = dsse.doSearch(rec);

		Assert.assertEquals(1L, drp.getTotalRecords());
		Assert.assertEquals("consumer_us", drp.getDataSource());
		Map<String, List<DataStoreRecord>> resp = drp.getResponseRecordsList();
		Assert.assertTrue(resp.keySet().size() > 0);
		for (String id: resp.keySet()) {
			Assert.assertTrue(id.compareTo(ids[0])==0 ||id.compareTo(ids[1])==0 ||id.compareTo(ids[2])==0 || id.compareTo(ids[3])==0 || id.compareTo(ids[4])==0 || id.compareTo(ids[5])==0);
			Assert.assertEquals(8, resp.get(id).get(0).getFields().size());
		}
		Assert.assertEquals(drp.toString(),"{\"totalRecords\":\"1\", \"dataSource\":\"consumer_us\", \"records\":[{\"individualid\":[{\"individualid\":\"702270728389\"}], \"firstname\":[{\"firstname\":\"DANA\"}], \"lastname\":[{\"lastname\":\"ABBOTT\"}], \"housenumber\":[{\"housenumber\":\"100\"}], \"streetname\":[{\"streetname\":\"MAPLE\"}], \"city\":[{\"city\":\"GILLETTE\"}], \"state\":[{\"state\":\"WY\"}], \"zipcode\":[{\"zipcode\":\"82716\"}]}]}");
	}
	
	/**
	 * Test index value
	 */
	@Test
	public void doSearchIndex() {
		// Requests only the _index metadata name; the test checks just that the returned record
		// has at least one field, not its contents.
		String[] typeArr = new String[]{"_index"};
		String[] idStrArr = new String[]{"902390758659"};
		rec = new DataStoreRecordImpl();
		rec.setStart(0);
		rec.setLimit(20);
		rec.setField(dsse.getDataStoreKey(), idStrArr);
		rec.setField("append_list", typeArr);
		DataStoreSearchResponse drp = dsse.doSearch(rec);
		Assert.assertEquals(1L, drp.getTotalRecords());
		Assert.assertEquals("consumer_us", drp.getDataSource());
		Map<String, List<DataStoreRecord>> resp = drp.getResponseRecordsList();
		Assert.assertTrue(resp.keySet().size() > 0);
		for (String id: resp.keySet()) {
			Assert.assertTrue(id.compareTo(ids[0])==0 ||id.compareTo(ids[1])==0 ||id.compareTo(ids[2])==0 || id.compareTo(ids[3])==0 || id.compareTo(ids[4])==0 || id.compareTo(ids[5])==0);
			// must not be empty
			Assert.assertTrue(resp.get(id).get(0).getFields().size()>0);
		}
	}
	
	/**
	 * Test index and type values via a single elasticsearch id
	 */
	@Test
	public void doSearchType() {
		// Requests both metadata names; only _type is checked for a value, and it must equal the
		// data source name.
		String[] typeArr = new String[]{"_index","_type"};
		String[] idStrArr = new String[]{"902390758659"};
		rec = new DataStoreRecordImpl();
		rec.setStart(0);
		rec.setLimit(20);
		rec.setField(dsse.getDataStoreKey(), idStrArr);
		rec.setField("append_list", typeArr);
		DataStoreSearchResponse drp = dsse.doSearch(rec);
		Assert.assertEquals(1L, drp.getTotalRecords());
		Assert.assertEquals("consumer_us", drp.getDataSource());
		Map<String, List<DataStoreRecord>> resp = drp.getResponseRecordsList();
		Assert.assertTrue(resp.keySet().size() > 0);
		for (String id: resp.keySet()) {
			Assert.assertTrue(id.compareTo(ids[0])==0 ||id.compareTo(ids[1])==0 ||id.compareTo(ids[2])==0 || id.compareTo(ids[3])==0 || id.compareTo(ids[4])==0 || id.compareTo(ids[5])==0);
			// must not be empty
			Assert.assertTrue(resp.get(id).get(0).getFields().size()>0);
			Assert.assertEquals(resp.get(id).get(0).getRespField("_type"),"consumer_us");
		}
	}
}
