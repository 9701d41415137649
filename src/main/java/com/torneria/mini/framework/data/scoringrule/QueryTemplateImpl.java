package com.torneria.mini.framework.data.scoringrule;

import java.util.List;

/**
 * The search query template of a rule set: a query string template and filter query templates with placeholders.
 */
public class QueryTemplateImpl {

    private String queryStringTemplate;
    private List<String> queryFilterStringTemplates;

    public QueryTemplateImpl() {
    }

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
}
