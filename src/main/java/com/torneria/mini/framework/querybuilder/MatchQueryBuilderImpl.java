/*
 * Builds the Solr query that finds a record's candidates. The rule set's query template, filled
 * from the record by QueryStringBuilderImpl, becomes the main query. Each optional filter template
 * is filled the same way and added as a filter query, all with the same fuzzy settings.
 */
package com.torneria.mini.framework.querybuilder;

import com.torneria.mini.framework.data.record.solr.InfoconnectRecord;
import com.torneria.mini.framework.data.scoringrule.QueryTemplateImpl;
import com.torneria.mini.framework.data.scoringrule.match.MatchRecordScoringRuleSet;
import com.torneria.mini.framework.querybuilder.solr.QueryStringBuilderImpl;

import org.apache.solr.client.solrj.SolrQuery;

/**
 * Builds a SolrQuery (query and filter queries) from a match rule set's query template and a record.
 */
public class MatchQueryBuilderImpl {

	private final QueryStringBuilderImpl queryStringBuilder = new QueryStringBuilderImpl();

	public SolrQuery buildQuery(MatchRecordScoringRuleSet ruleSet, InfoconnectRecord record) {
		QueryTemplateImpl template = ruleSet.getQueryTemplate();
		SolrQuery query = new SolrQuery(
				queryStringBuilder.buildQuery(template.getQueryStringTemplate(), record, template.getFuzzySettings()));
		// Filter templates are optional, and when the list is null only the main query is set.
		if (template.getQueryFilterStringTemplates() != null) {
			for (String filter : template.getQueryFilterStringTemplates()) {
				query.addFilterQuery(queryStringBuilder.buildQuery(filter, record, template.getFuzzySettings()));
			}
		}
		return query;
	}
}
