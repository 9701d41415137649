/*
 * Static lookup of Solr search engine beans by id. The shared Spring context must be set through
 * setApplicationContext before either getter is called.
 */
package com.torneria.mini.framework.util.factory;

import com.torneria.mini.framework.data.record.solr.InfoconnectRecordAdapter;
import com.torneria.mini.framework.searchengine.solr.InfoconnectSearchEngine;
import com.torneria.mini.framework.searchengine.solr.SolrSearchEngine;

import org.springframework.context.ApplicationContext;

/**
 * Looks up the Solr search engines configured as beans in the framework's Spring application context.
 */
public final class MiniInfoconnectFactory {

	private static ApplicationContext applicationContext;

	private MiniInfoconnectFactory() {
	}

	public static void setApplicationContext(ApplicationContext context) {
		applicationContext = context;
	}

	public static InfoconnectSearchEngine getICSearchEngine(String beanId) {
		return applicationContext.getBean(beanId, InfoconnectSearchEngine.class);
	}

	@SuppressWarnings("unchecked")
	public static <T, A extends InfoconnectRecordAdapter> SolrSearchEngine<T, A> getSolrSearchEngine(String beanId) {
		// getBean returns the raw SolrSearchEngine type, so the caller's T and A are not checked
		// against the bean's real types.
		return applicationContext.getBean(beanId, SolrSearchEngine.class);
	}
}
