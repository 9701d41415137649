package com.torneria.mini.framework.querybuilder.solr.infoconnect;

import com.torneria.mini.framework.querybuilder.solr.QueryStringBuilderImpl;

/**
 * Query string builder for Infoconnect consumer rule sets.
 */
public class ConsumerQueryStringBuilder extends QueryStringBuilderImpl {
}
