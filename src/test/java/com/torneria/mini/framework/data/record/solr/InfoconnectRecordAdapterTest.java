/*
 * Binds hand-built Solr documents to InfoconnectRecordAdapter with SolrJ's DocumentObjectBinder,
 * as getBeans does for query hits, and checks which field becomes the record's id and which fields
 * carry over.
 */
package com.torneria.mini.framework.data.record.solr;

import com.torneria.mini.framework.data.matchrule.InfoconnectRecordFieldType;

import org.apache.solr.client.solrj.beans.DocumentObjectBinder;
import org.apache.solr.common.SolrDocument;
import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * Solr hits bound through InfoconnectRecordAdapter: the record id, parent business id and household head.
 */
public class InfoconnectRecordAdapterTest {

	private final DocumentObjectBinder binder = new DocumentObjectBinder();

	@Test
	public void businessHitTakesItsBusinessIdAsId() {
		SolrDocument hit = new SolrDocument();
		hit.setField("businessid", "422806676");
		hit.setField("parent_businessid", "558598116");
		// With no individualid in the hit, the id comes from businessid.
		InfoconnectRecord record = binder.getBean(InfoconnectRecordAdapter.class, hit).getAdaptee();
		Assert.assertEquals(record.getId(), "422806676");
		Assert.assertEquals(record.getField(InfoconnectRecordFieldType.BUSINESS_ID), "422806676");
		Assert.assertEquals(record.getField(InfoconnectRecordFieldType.PARENT_BUSINESS_ID), "558598116");
	}

	@Test
	public void consumerHitKeepsItsIndividualIdAsId() {
		SolrDocument hit = new SolrDocument();
		hit.setField("businessid", "422806676");
		hit.setField("individualid", "202385018065");
		// The record keeps this value as the string "0".
		hit.setField("household_head", "0");
		InfoconnectRecord record = binder.getBean(InfoconnectRecordAdapter.class, hit).getAdaptee();
		// With both ids present, individualid becomes the id.
		Assert.assertEquals(record.getId(), "202385018065");
		Assert.assertEquals(record.getField(InfoconnectRecordFieldType.HOUSEHOLD_HEAD), "0");
	}
}
