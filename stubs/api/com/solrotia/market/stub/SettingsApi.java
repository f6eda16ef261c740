/*
 * Part of the API stand-in (see ApiServer): the newest app version and the user's favourites.
 */
package com.solrotia.market.stub;

public class SettingsApi extends Api {

	/** The newest version code, its name and its download link, from "app_version". */
	public String updateApp(Call c) throws Exception {
		return ok(store.data.getAsJsonObject("app_version").deepCopy());
	}
}
