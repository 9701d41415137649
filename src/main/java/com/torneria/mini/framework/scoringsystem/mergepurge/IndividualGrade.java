package com.torneria.mini.framework.scoringsystem.mergepurge;

import com.torneria.mini.framework.data.record.mod.ModSearchResult;

/**
 * Grades an individual: 4 for a full first name (more than an initial), 2 for a name suffix, 1 for a known gender.
 */
public class IndividualGrade implements Grade<ModSearchResult, Integer> {

    @Override
    public Integer getGrade(ModSearchResult record) {
        return (hasFullName(record.getFirstName()) ? 4 : 0) + (isBlank(record.getNameSuffix()) ? 0 : 2)
                + (hasGender(record.getGender()) ? 1 : 0);
    }

    @Override
    public Integer getGradeLimit() {
        return 7;
    }

    static boolean hasFullName(String firstName) {
        return firstName != null && firstName.trim().length() > 1;
    }

    static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }

    static boolean hasGender(String gender) {
        return "m".equalsIgnoreCase(gender) || "f".equalsIgnoreCase(gender);
    }
}
