/*
 * Captures Competition as a Gson TypeToken type for parsing JSON.
 */
package com.torvenix.xdms.network.api;

import com.google.gson.reflect.TypeToken;
import com.torvenix.xdms.entity.Competition;

class CompetitionType extends TypeToken<Competition> {

}
