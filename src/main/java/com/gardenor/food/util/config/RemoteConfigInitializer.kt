/*
 * Builds a g_2 from a builder handed to ConfigInit, submits j_2 through Tasks.call, then reads
 * key/value pairs from each entry element of R.xml.remote_config_defaults into a map. The map is
 * wrapped in an e_2 and passed to h.f.d, whose Task is chained but not awaited. XML and IO errors
 * are only logged, while a JSON error ends the method before h.f.d is called.
 */
package com.gardenor.food.util.config

import al.j_2
import android.content.Context
import android.util.Log
import com.enki.Enki750g.R
import com.google.android.gms.tasks.Tasks
import com.gardenor.food.util.SimpleInitializer
import md.z1_2
import app.util3.d_2
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import ql.g_2
import ql.k_2
import rl.e_2
import settings.ConfigInit
import java.io.IOException
import java.util.HashMap

/**
 * Applies the Firebase Remote Config settings and loads the default values
 * from the bundled defaults XML resource.
 */
class RemoteConfigInitializer : SimpleInitializer() {
    override fun initialize(context: Context) {
        val h = d_2.c().b(k_2::class.java).a("firebase")

        val settingsBuilder = g_2.a_2()
        ConfigInit.invoke(settingsBuilder)
        val conf = g_2(settingsBuilder)

        val fetcher = j_2(1, h, conf)
        val backgroundExecutor = h.c
        // The Task from Tasks.call is not awaited, so the XML defaults below are read without
        // waiting for it.
        Tasks.call(backgroundExecutor, fetcher)

        /* XML parsing */
        val fcn = "FirebaseRemoteConfig"
        val source = h.a

        // A later entry with the same key overwrites an earlier one; if parsing stops early, the
        // entries read so far are still used.
        val defaultMap = HashMap<String, String>()
        try {
            val resources = source.resources
            // Without resources the map stays empty and the method continues with no defaults.
            if (resources == null) {
                Log.e(fcn, "Could not find the resources of the current context while trying to set defaults from an XML.")
            } else {
                val xml: XmlPullParser = resources.getXml(R.xml.remote_config_defaults)
                var eventType = xml.eventType
                var tag: String? = null
                var key: String? = null
                var value: String? = null
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    if (eventType == XmlPullParser.START_TAG) {
                        // tag holds the element whose text is expected; any END_TAG clears it, so
                        // text after a closing tag is ignored.
                        tag = xml.name
                    } else if (eventType == XmlPullParser.END_TAG) {
                        // Example: <entry><key>a</key><value>b</value></entry> stores a -> b; an
                        // entry missing either part is logged and dropped.
                        if (xml.name == "entry") {
                            if (key != null && value != null) {
                                defaultMap[key] = value
                            } else {
                                Log.w(fcn, "An entry in the defaults XML has an invalid key and/or value tag.")
                            }
                            // Reset per entry so a key or value never carries over to the next
                            // one.
                            key = null
                            value = null
                        }
                        tag = null
                    } else if (eventType == XmlPullParser.TEXT && tag != null) {
                        when (tag) {
                            "key" -> key = xml.text
                            "value" -> value = xml.text
                            else -> Log.w(fcn, "Encountered an unexpected tag while parsing the defaults XML.")
                        }
                    }
                    eventType = xml.next()
                }
            }
        } catch (e: XmlPullParserException) {
            Log.e(fcn, "Encountered an error while parsing the defaults XML file.", e)
        } catch (e: IOException) {
            Log.e(fcn, "Encountered an error while parsing the defaults XML file.", e)
        }

        var defaultsConfig: e_2
        try {
            val direct = e_2.f
            JSONObject()

            defaultsConfig = e_2(
                JSONObject(defaultMap),
                e_2.f,
                JSONArray(),
                JSONObject(),
            )
        } catch (ex: JSONException) {
            // Returning here means nothing reaches h.f.d.
            Log.e(fcn, "The provided defaults map could not be processed.", ex)
            Tasks.forResult<Void>(null)
            return
        }

        h.f.d(defaultsConfig).onSuccessTask(z1_2(5))
    }
}
