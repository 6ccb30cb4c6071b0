package com.branovik.base.query;

/**
 * Stand-in for the platform's base library: the comparison of a query condition.
 */
public enum QueryOP {
    EQUAL, BETWEEN
}
