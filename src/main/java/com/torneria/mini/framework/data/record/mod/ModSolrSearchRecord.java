package com.torneria.mini.framework.data.record.mod;

/**
 * A MOD (merge/purge) record as searched in Solr.
 */
public class ModSolrSearchRecord {
}
