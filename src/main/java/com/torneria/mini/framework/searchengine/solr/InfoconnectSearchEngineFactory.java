package com.torneria.mini.framework.searchengine.solr;

import java.util.Map;

/**
 * Hands out the Infoconnect search engine configured (in Spring XML) for a search-engine type.
 */
public class InfoconnectSearchEngineFactory {

	private Map<InfoconnectSearchEngineType, InfoconnectSearchEngine> searchEngines;

	public void setSearchEngines(Map<InfoconnectSearchEngineType, InfoconnectSearchEngine> searchEngines) {
		this.searchEngines = searchEngines;
	}

	public InfoconnectSearchEngine getSearchEngine(InfoconnectSearchEngineType type) {
		return searchEngines.get(type);
	}
}
