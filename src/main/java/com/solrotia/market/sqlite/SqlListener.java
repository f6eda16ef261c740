/*
 * Empty public class with no fields, methods or state.
 */
package com.solrotia.market.sqlite;

public class SqlListener {

}
