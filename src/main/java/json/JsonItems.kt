package json

import org.json.JSONArray
import org.json.JSONObject

/**
 * Each object of the array through the parser, in order; a missing array gives an empty list.
 */
fun <T> JSONArray?.parseItems(parser: (JSONObject) -> T): List<T> =
    if (this == null) emptyList() else (0 until length()).map { parser(getJSONObject(it)) }

/**
 * Each entry of the object through the parser, with its key, in the object's key order.
 */
fun <T> JSONObject.parseEntries(parser: (JSONObject, String) -> T): List<T> =
    keys().asSequence().map { parser(getJSONObject(it), it) }.toList()
