package com.branovik.base.query;

/**
 * Stand-in for the platform's base library: how a condition joins the others.
 */
public enum FieldRelation {
    AND
}
