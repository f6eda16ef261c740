/*
 * Declares an empty type with no fields or methods of its own.
 */
package com.solrotia.market.response.data;

public class BaseResponseData {
	
}
