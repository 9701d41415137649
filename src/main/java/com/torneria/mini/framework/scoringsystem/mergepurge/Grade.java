package com.torneria.mini.framework.scoringsystem.mergepurge;

/**
 * Grades how complete a record is, so that among equally scored duplicates the fullest one can be kept.
 *
 * @param <T> the record type
 * @param <G> the grade type
 */
public interface Grade<T, G> {

    /** @return the grade of the record */
    G getGrade(T record);

    /** @return the highest grade a record can get */
    G getGradeLimit();
}
