package com.torneria.mini.framework.resultmanager;

/**
 * These constants are for unit test only
 */
public final class UnitTestConstants
{
    /**
     * The private constructor means the class is never instantiated; it only holds shared values
     * for the tests in this package.
     */
    private UnitTestConstants(){};

    /**
     * Double constant for 0.05
     */
    public static final double DBL05 = 0.05;

    /**
     * Double constant for 0.75
     */
    public static final double DBL75 = 0.75;

    /**
     * Double constant for 0.8
     */
    public static final double DBL80 = 0.8;

    /**
     * Double constant for delta as the error allowance for unit test
     */
    public static final double DELTA = 0.001;

    /**
     * Integer constant for 5
     */
    public static final int INT5 = 5;

    /**
     * Integer constant for 7
     */
    public static final int INT7 = 7;
    /**
     * Integer constant for 10
     */
    public static final int INT10 = 10;

    /**
     * Integer constant for 15
     */
    public static final int INT15 = 15;

    /**
     * Integer constant for 18
     */
    public static final int INT18 = 18;

    /**
     * Integer constant for 20
     */
    public static final int INT20 = 20;
}
