package com.torneria.mini.framework.querybuilder.solr;

/**
 * Builds a Solr query string from a rule set's query template and a record.
 *
 * @param <T> the record type whose fields fill the template's placeholders
 */
public interface QueryStringBuilder<T> {

	String buildQuery(String queryTemplate, T record);
}
