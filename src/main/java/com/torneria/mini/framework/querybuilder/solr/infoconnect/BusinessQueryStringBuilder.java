package com.torneria.mini.framework.querybuilder.solr.infoconnect;

import com.torneria.mini.framework.querybuilder.solr.QueryStringBuilderImpl;

/**
 * Query string builder for Infoconnect business rule sets (business-dynamic-rulesets.xml).
 */
public class BusinessQueryStringBuilder extends QueryStringBuilderImpl {
}
