package com.torneria.mini.framework.data.record;

import com.torneria.mini.framework.data.record.solr.InfoconnectRecord;

/**
 * A match result record that also carries the scored candidate record itself.
 */
public class MatchResultRecordWithContents extends MatchResultRecordImpl<String> {

    private InfoconnectRecord content;

    public InfoconnectRecord getContent() {
        return content;
    }

    public void setContent(InfoconnectRecord content) {
        this.content = content;
    }
}
