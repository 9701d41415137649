package com.torneria.mini.framework.data.record.mod;

import com.torneria.mini.framework.data.record.MatchResultRecordImpl;

/**
 * A merge/purge (MOD) result: the source record id, the id of its duplicate, and the rule and score that matched them.
 */
public class ModResultRecord extends MatchResultRecordImpl<Integer> {

    private Integer dupId;

    public Integer getDupId() {
        return dupId;
    }

    public void setDupId(Integer dupId) {
        this.dupId = dupId;
    }
}
