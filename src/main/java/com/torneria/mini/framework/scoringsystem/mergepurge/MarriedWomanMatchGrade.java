package com.torneria.mini.framework.scoringsystem.mergepurge;

import com.torneria.mini.framework.data.record.mod.ModSearchResult;

/**
 * Grades a record for married woman matching: 8 for a full first name, 4 for a name suffix, 2 for the title "mrs",
 * 1 for a known gender.
 */
public class MarriedWomanMatchGrade implements Grade<ModSearchResult, Integer> {

    @Override
    public Integer getGrade(ModSearchResult record) {
        return (IndividualGrade.hasFullName(record.getFirstName()) ? 8 : 0)
                + (IndividualGrade.isBlank(record.getNameSuffix()) ? 0 : 4)
                + ("mrs".equalsIgnoreCase(record.getTitle()) ? 2 : 0)
                + (IndividualGrade.hasGender(record.getGender()) ? 1 : 0);
    }

    @Override
    public Integer getGradeLimit() {
        return 15;
    }
}
