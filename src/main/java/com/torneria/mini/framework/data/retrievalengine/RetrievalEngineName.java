package com.torneria.mini.framework.data.retrievalengine;

/**
 * The retrieval engines the framework searches: Infoconnect (Solr) and MOD (merge/purge).
 */
public enum RetrievalEngineName {
	INFOCONNECT("infoconnect"), MOD("mod");

	private final String retrievalEngineName;

	RetrievalEngineName(String retrievalEngineName) {
		this.retrievalEngineName = retrievalEngineName;
	}

	public String getRetrievalEngineName() {
		return retrievalEngineName;
	}
}
