package com.torneria.mini.framework.searchengine.solr;

import com.torneria.mini.framework.data.record.solr.InfoconnectRecord;
import com.torneria.mini.framework.data.record.solr.InfoconnectRecordAdapter;

import java.util.List;

import org.apache.solr.client.solrj.SolrQuery;
import org.apache.solr.client.solrj.SolrRequest;

/**
 * Search engine for Infoconnect records (consumer or business core) that pages each query by its start and limit.
 */
public class InfoconnectSearchEngine extends SolrSearchEngine<InfoconnectRecord, InfoconnectRecordAdapter> {

	private int start;
	private int limit;

	public InfoconnectSearchEngine() {
		super(null, InfoconnectRecordAdapter.class);
	}

	public int getStart() {
		return start;
	}

	public void setStart(int start) {
		this.start = start;
	}

	public int getLimit() {
		return limit;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	/**
	 * Runs the query from this engine's start, returning at most its limit of records; no query gives null.
	 */
	@Override
	public List<InfoconnectRecord> doSearch(SolrQuery query, SolrRequest.METHOD method) {
		if (query == null) {
			return null;
		}
		query.setStart(start);
		query.setRows(limit);
		return super.doSearch(query, method);
	}
}
