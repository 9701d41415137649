package com.torneria.mini.framework.data.scoringrule;

/**
 * One scoring option of a field scoring rule; its presence under a {@link ScoringOptionType} switches the option on.
 */
public class ScoringOptionImpl {
}
