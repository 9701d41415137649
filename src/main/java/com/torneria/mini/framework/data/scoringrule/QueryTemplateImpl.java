package com.torneria.mini.framework.data.scoringrule;

import java.util.List;
import java.util.Map;

/**
 * The search query template of a rule set: a query string template and filter query templates with placeholders.
 */
public class QueryTemplateImpl {

    private String queryStringTemplate;
    private List<String> queryFilterStringTemplates;
    /** Fuzzy settings {prefix, suffix, min length for ~1, min length for ~2} per placeholder, e.g. "%V_NAME%". */
    private Map<String, int[]> fuzzySettings;

    public String getQueryStringTemplate() {
        return queryStringTemplate;
    }

    public void setQueryStringTemplate(String queryStringTemplate) {
        this.queryStringTemplate = queryStringTemplate;
    }

    public List<String> getQueryFilterStringTemplates() {
        return queryFilterStringTemplates;
    }

    public void setQueryFilterStringTemplates(List<String> queryFilterStringTemplates) {
        this.queryFilterStringTemplates = queryFilterStringTemplates;
    }

    public Map<String, int[]> getFuzzySettings() {
        return fuzzySettings;
    }

    public void setFuzzySettings(Map<String, int[]> fuzzySettings) {
        this.fuzzySettings = fuzzySettings;
    }
}
