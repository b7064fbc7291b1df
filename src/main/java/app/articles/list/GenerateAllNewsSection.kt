/*
 * Yields one list container for the all-articles resource id into the building sequence.
 */
package app.articles.list

import app.util2.listContainerOf
import com.enki.Enki750g.R

suspend fun SequenceScope<Any>.generateAllNewsSection() {
    yield(listContainerOf(R.id.tous_les_articles))
}
