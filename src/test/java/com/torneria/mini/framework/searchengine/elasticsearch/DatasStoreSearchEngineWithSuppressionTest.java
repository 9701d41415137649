/*
 * Runs search requests against an engine bean taken from a Spring context built from
 * elasticsearch_suppression_test.xml, and checks the shape of each response. beforeClass builds
 * the context once and looks up the engine, and afterClass closes that context. Each search method
 * puts a new DataStoreRecord into the shared rec field and sets start and limit. It puts ids under
 * the engine's key and the wanted field names under append_list, and may add plain filters such as
 * gender. It then calls doSearch and asserts on the data source, total count, response keys and
 * field counts, or only prints what came back.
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

public class DatasStoreSearchEngineWithSuppressionTest {

	/**
	 * Held as a field so afterClass can close it; it is declared as the interface, so closing
	 * needs the cast to ClassPathXmlApplicationContext.
	 */
	private ApplicationContext context;
	/**
	 * Engine under test, looked up once by bean name; search methods read the name of the id field
	 * from it.
	 */
	private DatasStoreSearchEngine dsse;
	/**
	 * Every search method assigns a fresh record here before use, so no request values carry from
	 * one search to the next.
	 */
	private DataStoreRecord rec;
	/**
	 * Eight ids used two ways: as the lookup list in doSearch, and as the set of keys allowed in
	 * the response maps of the single-id searches.
	 */
	private final String ids[] = { "700355031101", "802463116931", "602693368953", "701180300225", "502270726739",
			"903220487735", "202109458137", "200003311897" };

	/**
	 * Left empty because each method builds its own request record.
	 */
	@BeforeMethod
	public void beforeMethod() {
	}

	@BeforeClass
	public void beforeClass() {
		context = new ClassPathXmlApplicationContext("elasticsearch_suppression_test.xml");
		// getBean by name returns Object, hence the cast to the concrete engine type.
		dsse = (DatasStoreSearchEngine) context.getBean("dataStoreSearchEngineConsumer");
	}

	@AfterClass
	public void afterClass() {
		((ClassPathXmlApplicationContext) context).close();
	}

	/**
	 * Looks up all eight ids and asks for eight named fields; each returned id's first record must
	 * hold exactly 8 fields, one per append_list entry.
	 */
	public void doSearch() {
		String fldsArr[] = { "individualid", "firstname", "lastname", "housenumber", "streetname", "city", "state",
				"zipcode" };
		rec = new DataStoreRecordImpl();
		rec.setStart(0);
		rec.setLimit(20);
		// The id list is stored under whatever key the engine reports, so the request follows the
		// configured key instead of a fixed field name.
		rec.setField(dsse.getDataStoreKey(), ids);
		rec.setField("append_list", fldsArr);

		DataStoreSearchResponse drp = dsse.doSearch(rec);
		Assert.assertEquals("consumer_us", drp.getDataSource());

		Map<String, List<DataStoreRecord>> resp = drp.getResponseRecordsList();
		// Only a non-empty map is required, so fewer than eight matching ids still passes.
		Assert.assertTrue(resp.keySet().size() > 0);
		for (String id : resp.keySet()) {
			// compareTo returning 0 means the strings are equal, so each response key must be one
			// of the eight known ids.
			Assert.assertTrue(id.compareTo(ids[0]) == 0 || id.compareTo(ids[1]) == 0 || id.compareTo(ids[2]) == 0
					|| id.compareTo(ids[3]) == 0 || id.compareTo(ids[4]) == 0 || id.compareTo(ids[5]) == 0
					|| id.compareTo(ids[6]) == 0 || id.compareTo(ids[7]) == 0);
			// Only the first record listed under each id is checked.
			Assert.assertEquals(8, resp.get(id).get(0).getFields().size());
		}
	}
	
		/**
		 * One id with a three-name append list: exactly one total hit is expected, and its first
		 * record must carry 3 fields.
		 */
		public void doSearch2() {
			String idsStrArr[] = {"802463116931"};
			String fldsArr[] = { "firstname", "lastname", "city" };
			rec = new DataStoreRecordImpl();
			rec.setStart(0);
			rec.setLimit(20);
			rec.setField(dsse.getDataStoreKey(), idsStrArr);
			rec.setField("append_list", fldsArr);

			DataStoreSearchResponse drp = dsse.doSearch(rec);
			Assert.assertEquals(1L, drp.getTotalRecords());
			Assert.assertEquals("consumer_us", drp.getDataSource());

			Map<String, List<DataStoreRecord>> resp = drp.getResponseRecordsList();
			Assert.assertTrue(resp.keySet().size() > 0);
			for (String id : resp.keySet()) {
				Assert.assertTrue(id.compareTo(ids[0]) == 0 || id.compareTo(ids[1]) == 0 || id.compareTo(ids[2]) == 0
						|| id.compareTo(ids[3]) == 0 || id.compareTo(ids[4]) == 0 || id.compareTo(ids[5]) == 0
						|| id.compareTo(ids[6]) == 0 || id.compareTo(ids[7]) == 0);
				Assert.assertEquals(3, resp.get(id).get(0).getFields().size());
			}
		}
		
		/**
		 * Filters on gender alone with no id list, then checks that every record under a response
		 * key has an individualid field equal to that key.
		 */
		public void doSearchForNonMathFieldOnly() {
			String tpArr[] = { "individualid", "firstname", "lastname" };
			rec = new DataStoreRecordImpl();
			rec.setStart(0);
			rec.setLimit(20);
			rec.setField("append_list", tpArr);
			rec.setField("gender", new String[] {"M"});
			DataStoreSearchResponse drp = dsse.doSearch(rec);
			System.out.println("--------------------------------");
			System.out.println(drp.getResponseRecordsList());
			System.out.println("--------------------------------");
			for (String indid : drp.getResponseRecordsList().keySet()) {
				List<DataStoreRecord> recList = drp.getResponseRecordsList().get(indid);
				// This loop variable hides the rec field; the field itself is not changed.
				for (DataStoreRecord rec : recList) {
					Assert.assertEquals(indid, rec.getRespField("individualid"));
				}
			}

		}
		
		/**
		 * Passes a null String array as the append list next to a gender filter; nothing is
		 * asserted, so the method fails only if the search throws.
		 */
		public void doSearchAppendListEmpty() {
			String tpArr[] = null;
			rec = new DataStoreRecordImpl();
			rec.setStart(0);
			rec.setLimit(20);
			rec.setField("append_list", tpArr);
			rec.setField("gender", new String[] {"M"});
			DataStoreSearchResponse drp = dsse.doSearch(rec);
			System.out.println("--------------------------------");
			System.out.println(drp.getResponseRecordsList());
			System.out.println("--------------------------------");

		}
		
		/**
		 * A null id list under the engine key plus a gender filter; as above, only an exception
		 * would fail it.
		 */
		public void doSearchIDListEmpty() {
			String []idList = null;
			rec = new DataStoreRecordImpl();
			rec.setStart(0);
			rec.setLimit(20);
			rec.setField(dsse.getDataStoreKey(), idList);
			rec.setField("gender", new String[] {"M"});
			DataStoreSearchResponse drp = dsse.doSearch(rec);
			System.out.println("--------------------------------");
			System.out.println(drp.getResponseRecordsList());
			System.out.println("--------------------------------");

		}
		
		/**
		 * One id with no append list: the first record must hold more than 20 fields, with _type
		 * equal to consumer_us and _id equal to the requested id.
		 */
		public void doSearch3() {
			String idsStrArr[] = {"701180300225"};
			// Null of the composite field type, so append_list is set to no field names at all.
			DataStoreMultiValueCompositeField fld = null;
			rec = new DataStoreRecordImpl();
			rec.setStart(0);
			rec.setLimit(20);
			rec.setField(dsse.getDataStoreKey(), idsStrArr);
			rec.setField("append_list", fld);

			DataStoreSearchResponse drp = dsse.doSearch(rec);
			Assert.assertEquals(1L, drp.getTotalRecords());
			Assert.assertEquals("consumer_us", drp.getDataSource());

			Map<String, List<DataStoreRecord>> resp = drp.getResponseRecordsList();
			Assert.assertTrue(resp.keySet().size() > 0);
			for (String id : resp.keySet()) {
				Assert.assertTrue(id.compareTo(ids[0]) == 0 || id.compareTo(ids[1]) == 0 || id.compareTo(ids[2]) == 0
						|| id.compareTo(ids[3]) == 0 || id.compareTo(ids[4]) == 0 || id.compareTo(ids[5]) == 0
						|| id.compareTo(ids[6]) == 0 || id.compareTo(ids[7]) == 0);
				// A lower bound of 20 instead of an exact count, so the check does not depend on
				// how many fields the stored document has.
				Assert.assertTrue(resp.get(id).get(0).getFields().size() > 20);
				Assert.assertEquals(resp.get(id).get(0).getRespField("_type"), "consumer_us");
				Assert.assertEquals(resp.get(id).get(0).getRespField("_id"), "701180300225");
			}
		}
		
		/**
		 * Filters on individualid by name rather than the engine key; two of these four ids also
		 * appear in ids, and response keys are checked against this local list.
		 */
		public void doSearch4() {
			String idList[] = { "300181954054", "202109458137", "200003311897", "301745428516" };
			String fldsArr[] = { "firstname", "city", "lastname" };
			rec = new DataStoreRecordImpl();
			rec.setStart(0);
			rec.setLimit(20);
			rec.setField("individualid", idList);
			rec.setField("append_list", fldsArr);

			DataStoreSearchResponse drp = dsse.doSearch(rec);
			// Only an upper bound on the total is asserted, not an exact count.
			Assert.assertTrue(2668484L > drp.getTotalRecords());
			Assert.assertEquals(drp.getDataSource(), "consumer_us");

			Map<String, List<DataStoreRecord>> resp = drp.getResponseRecordsList();
			Assert.assertTrue(resp.size() > 0);
			for (String id : resp.keySet()) {
				Assert.assertTrue(id.compareTo(idList[0]) == 0 || id.compareTo(idList[1]) == 0
						|| id.compareTo(idList[2]) == 0 || id.compareTo(idList[3]) == 0);
				Assert.assertEquals(3, resp.get(id).get(0).getFields().size());
			}
		}
		
		/**
		 * Asks for the _index name only; one hit and a non-empty field map are expected.
		 */
		public void doSearchIndex() {
			String idsStrArr[] = {"802463116931"};
			String idxArr[] = { "_index" };
			rec = new DataStoreRecordImpl();
			rec.setStart(0);
			rec.setLimit(20);
			rec.setField(dsse.getDataStoreKey(), idsStrArr);
			rec.setField("append_list", idxArr);
			
			DataStoreSearchResponse drp = dsse.doSearch(rec);
			Assert.assertEquals(drp.getTotalRecords(), 1L);
			Assert.assertEquals("consumer_us", drp.getDataSource());

			Map<String, List<DataStoreRecord>> resp = drp.getResponseRecordsList();
			Assert.assertTrue(resp.keySet().size() > 0);
			for (String id : resp.keySet()) {
				Assert.assertTrue(id.compareTo(ids[0]) == 0 || id.compareTo(ids[1]) == 0 || id.compareTo(ids[2]) == 0
						|| id.compareTo(ids[3]) == 0 || id.compareTo(ids[4]) == 0 || id.compareTo(ids[5]) == 0
						|| id.compareTo(ids[6]) == 0 || id.compareTo(ids[7]) == 0);
				Assert.assertTrue(resp.get(id).get(0).getFields().size() > 0);
			}
		}
		
		/**
		 * Asks for _type only and expects its value to match the data source name.
		 */
		public void doSearchType() {
			String idsStrArr[] = {"802463116931"};
			String tpArr[] = { "_type" };
			rec = new DataStoreRecordImpl();
			rec.setStart(0);
			rec.setLimit(20);
			rec.setField(dsse.getDataStoreKey(), idsStrArr);
			rec.setField("append_list", tpArr);
			
			DataStoreSearchResponse drp = dsse.doSearch(rec);
			Assert.assertEquals(drp.getTotalRecords(), 1L);
			Assert.assertEquals("consumer_us", drp.getDataSource());

			Map<String, List<DataStoreRecord>> resp = drp.getResponseRecordsList();
			Assert.assertTrue(resp.keySet().size() > 0);
			for (String id : resp.keySet()) {
				Assert.assertTrue(id.compareTo(ids[0]) == 0 || id.compareTo(ids[1]) == 0 || id.compareTo(ids[2]) == 0
						|| id.compareTo(ids[3]) == 0 || id.compareTo(ids[4]) == 0 || id.compareTo(ids[5]) == 0
						|| id.compareTo(ids[6]) == 0 || id.compareTo(ids[7]) == 0);
				Assert.assertTrue(resp.get(id).get(0).getFields().size() > 0);
				Assert.assertEquals(resp.get(id).get(0).getRespField("_type"), "consumer_us");
			}
		}
		
		
		/**
		 * Filter-only search on age, gender and state with a limit of 50 and no append list; each
		 * record's response fields are printed, nothing is asserted.
		 */
		public void doSearch5() {
			DataStoreMultiValueCompositeField fld = null;
			rec = new DataStoreRecordImpl();
			rec.setStart(0);
			rec.setLimit(50);
			rec.setField("append_list", fld);
			rec.setField("age", new String[] {"30", "68"});
			rec.setField("gender", new String[] {"M"});
			rec.setField("state", new String[] {"MA"});
			DataStoreSearchResponse drp = dsse.doSearch(rec);
			System.out.println("-------------------");
			for(List<DataStoreRecord> recList : drp.getResponseRecordsList().values()) {
				for(DataStoreRecord rec : recList) {
					Map<String, String> fields = rec.getRespFields();
					System.out.println(fields.toString());
				}
			}
			System.out.println("-------------------");
 }
		
		/**
		 * Ten-row gender search asking for six names, including id and county; the whole response
		 * is printed through its string form.
		 */
		public void doSearch6() {
			rec = new DataStoreRecordImpl();
			rec.setStart(0);
			rec.setLimit(10);
			rec.setField("append_list", new String[] {"id", "firstname", "lastname", "city", "state", "county"});
			rec.setField("gender", new String[] {"M"});
			DataStoreSearchResponse drp = dsse.doSearch(rec);
			System.out.println("-------------------");
			System.out.print(drp);
			System.out.println("-------------------");
 }	
}
