package com.torneria.mini.framework.data.record.solr;

/**
 * The Solr servers the framework searches, each with its search engine name.
 */
public enum SolrServerName {
    INFOGROUP_CONSUMER("InfogroupConsumerSolrServer"),
    INFOGROUP_BUSINESS("InfogroupBusinessSolrServer"),
    MOD("MarchOfDimesSolrServer");

    private final String searchEngineName;

    SolrServerName(String searchEngineName) {
        this.searchEngineName = searchEngineName;
    }

    public String getSearchEngineName() {
        return searchEngineName;
    }
}
