package com.torneria.mini.framework.querybuilder.solr.infoconnect;

import com.torneria.mini.framework.querybuilder.MatchQueryBuilderImpl;

/**
 * Builds the SolrQuery for an Infoconnect business record from a business rule set.
 */
public class BusinessQueryBuilder extends MatchQueryBuilderImpl {
}
