/*
 * Adds no members to ResponseDataBase; it carries only what that base defines.
 */
package com.solrotia.market.response.data;

public class CommonData extends ResponseDataBase {

}
