package com.torneria.mini.framework.data.scoringrule.mergepurge.mod.record;

import com.torneria.mini.framework.data.record.mod.ModSearchResult;
import com.torneria.mini.framework.data.scoringrule.mergepurge.MergePurgeRecordScoringRule;

/**
 * Individual rule for a source whose first and last names are swapped: the source's last name is compared with
 * the target's first name and the reverse.
 */
public class IndividualMatchWithReverseNameScoringRule extends MergePurgeRecordScoringRule {

    @Override
    protected String getSourceValue(ModSearchResult source, String fieldName) {
        switch (fieldName) {
            case "firstName": return source.getLastName();
            case "lastName": return source.getFirstName();
            default: return super.getSourceValue(source, fieldName);
        }
    }
}
