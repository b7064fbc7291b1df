// Stand-in for the app's backend API (no server is reachable): okhttp's MockWebServer serving the
// endpoints the app's Retrofit services call, from a small data set it holds, on localhost.
package backend

import java.net.InetAddress
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import okhttp3.HttpUrl
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

class BackendServer(private val data: BackendData = BackendData()) : Dispatcher() {
    private val server = MockWebServer().also { it.dispatcher = this }

    /** Starts on localhost at [port] (the app's R.integer.backend_port); api_host points there. */
    fun start(port: Int) = server.start(InetAddress.getByName("127.0.0.1"), port).also { data.host = "http://127.0.0.1:$port" }

    fun stop() = server.shutdown()

    override fun dispatch(request: RecordedRequest): MockResponse {
        val url = request.requestUrl ?: return status(400)
        val path = url.pathSegments.filter { it.isNotEmpty() }
        val page = url.queryParameter("page")?.toIntOrNull() ?: 1
        val limit = url.queryParameter("limit")?.toIntOrNull() ?: data.pageSize
        val method = request.method ?: "GET"
        if (path.size == 2 && path[0] == "videos") return data.videoFile(path[1])?.let { MockResponse().setHeader("Content-Type", "video/mp4").setBody(okio.Buffer().write(it)) } ?: status(404)
        val body: JsonElement? = when {
            path == listOf("recipes") -> data.searchPage(url, page, limit)
            path.size == 2 && path[0] == "recipes" -> path[1].toLongOrNull()?.let(data::recipe)
            path.size == 3 && path[0] == "recipes" && path[2] == "comments" ->
                path[1].toLongOrNull()?.let { data.page(data.comments(it), page) }
            path.size == 3 && path[0] == "recipes" && path[2] == "related" ->
                path[1].toLongOrNull()?.let { data.page(data.related(it), page) }
            path.size == 3 && path[0] == "recipes" && path[2] == "medias" ->
                path[1].toLongOrNull()?.let { data.page(data.photos(it), page) }
            path == listOf("articles") -> data.articleSearchPage(url, page, limit)
            path.size == 2 && path[0] == "articles" -> path[1].toLongOrNull()?.let(data::article)
            path.size == 3 && path[0] == "articles" && path[2] == "related" ->
                path[1].toLongOrNull()?.let { id -> data.page(data.articles.filter { it.id != id }.map(data::lightArticle), page) }
            path == listOf("trends") -> data.trends()
            path.size == 3 && path[0] == "app" && path[2] == "config" ->
                if (url.queryParameter("token") == data.appConfigToken) path[1].toIntOrNull()?.let(data::appProfile) else JsonPrimitive("forbidden")
            path == listOf("search", "categories") -> data.page(data.searchCategories(), 1, Int.MAX_VALUE)
            path.size == 2 && path[0] == "page" -> path[1].toLongOrNull()?.let { data.page(it) }
            path == listOf("brand-channels") -> data.page(data.channels.map(data::channel), 1, Int.MAX_VALUE)
            path.size == 2 && path[0] == "brand-channels" -> path[1].toLongOrNull()?.let(data::detailedChannel)
            path.size == 4 && path[0] == "brand-channels" -> path[1].toLongOrNull()?.let { channelId ->
                val perPage = url.queryParameter("nbPerPage")?.toIntOrNull() ?: data.pageSize
                data.channelSection(channelId, path[2], path[3])?.let { data.page(it, page, perPage) }
            }
            path == listOf("users", "auth") && method == "POST" -> data.login(formField(request, "email"), formField(request, "password"))
            path == listOf("users", "password", "reset") && method == "POST" ->
                formField(request, "email")?.let { data.passwordResets += it; JsonPrimitive("done") }
            // A sign-up: refused without a reCAPTCHA token or with an e-mail that an account holds; else the new user is signed in.
            path == listOf("users", "create") && method == "POST" -> {
                val (email, password, nickname, token) = listOf("email", "password", "nickname", "recaptchaToken").map { formField(request, it) }
                if (email == null || password == null || nickname == null || token.isNullOrBlank() || data.users.any { it.email == email }) {
                    buildJsonObject { put("success", false); put("message", "The account could not be created") }
                } else {
                    val id = data.nextId()
                    data.users += BackendData.UserRow(id, nickname, email, password, "token-$id").also { it.newsletter = formField(request, "newsletter") == "true" }
                    data.login(email, password)
                }
            }
            // A Google or Facebook sign-in or sign-up: the stand-in reads the account's e-mail from the auth code or access
            // token ("google:<e-mail>", "facebook:<e-mail>"), where the backend asks Google or Facebook whose it is.
            path.size == 3 && path[0] == "users" && path[1] in setOf("auth", "create") && path[2] in setOf("google", "facebook") && method == "POST" -> {
                val email = formField(request, if (path[2] == "google") "auth_code" else "access_token")
                    ?.takeIf { it.startsWith("${path[2]}:") && '@' in it }?.substringAfter(':')
                when {
                    path[1] == "auth" -> data.providerLogin(email)
                    email == null || data.users.any { it.email == email } ->
                        buildJsonObject { put("success", false); put("message", "The account could not be created") }
                    else -> {
                        val id = data.nextId()
                        data.users += BackendData.UserRow(id, email.substringBefore('@').replaceFirstChar { it.uppercase() }, email, null, "token-$id")
                            .also { it.newsletter = formField(request, "newsletter") == "true" }
                        data.providerLogin(email)
                    }
                }
            }
            path.size >= 2 && path[0] == "users" -> path[1].toLongOrNull()?.let { userCall(it, path.drop(2), method, url, request) }
            else -> null
        }
        return when (body) {
            null -> status(404)
            is JsonPrimitive -> status(if (body.content == "forbidden") 403 else 204)
            else -> MockResponse().setHeader("Content-Type", "application/json").setBody(body.toString())
        }
    }

    private fun userCall(userId: Long, rest: List<String>, method: String, url: HttpUrl, request: RecordedRequest): JsonElement? {
        val user = data.users.firstOrNull { it.id == userId } ?: return null
        // Every account call carries the user's token.
        if (url.queryParameter("user_token") != user.token) return JsonPrimitive("forbidden")
        return when {
            rest.isEmpty() && method == "DELETE" -> { data.users -= user; JsonPrimitive("done") }
            rest.isEmpty() -> data.user(user)
            rest == listOf("favorites", "ids") -> buildJsonObject {
                put("total", user.favorites.size)
                put("items", buildJsonArray { user.favorites.forEach { add(JsonPrimitive(it)) } })
            }
            rest.size == 2 && rest[0] == "favorites" -> rest[1].toLongOrNull()?.let { recipeId ->
                if (data.recipes.none { it.id == recipeId }) return null
                if (method == "DELETE") user.favorites.remove(recipeId) else user.favorites.add(recipeId)
                JsonPrimitive("done")
            }
            rest == listOf("comments") && method == "GET" -> data.page(data.comments.filter { it.authorId == userId }.map(data::comment), 1)
            rest == listOf("rates") && method == "GET" -> data.page(user.rates.map { (recipeId, rate) -> data.note(user, recipeId, rate) }, 1)
            rest == listOf("medias") && method == "GET" -> data.page(data.photos.filter { it.authorId == userId }.map(data::userPhoto), 1)
            rest == listOf("recipes") -> data.page(data.recipes.filter { it.authorId == userId }.map(data::lightRecipe), 1)
            rest.size == 2 && rest[0] == "rates" -> rest[1].toLongOrNull()?.takeIf { id -> data.recipes.any { it.id == id } }?.let { recipeId ->
                if (method == "POST") {
                    user.rates[recipeId] = formField(request, "rate")?.toIntOrNull() ?: return null
                    JsonPrimitive("done")
                } else {
                    buildJsonObject { user.rates[recipeId]?.let { put("rate", it) } }
                }
            }
            rest == listOf("comments") && method == "POST" -> {
                val recipeId = formField(request, "recipeId")?.toLongOrNull()?.takeIf { id -> data.recipes.any { it.id == id } } ?: return null
                val row = data.addComment(recipeId, userId, formField(request, "content") ?: return null)
                buildJsonObject { put("success", true); put("comment", data.comment(row)) }
            }
            rest.size == 3 && rest[0] == "comments" && rest[2] == "report" ->
                rest[1].toLongOrNull()?.let { id -> data.comments.firstOrNull { it.id == id } }?.let { comment ->
                    comment.alerts++
                    JsonPrimitive("done")
                }
            rest == listOf("medias") && method == "POST" -> {
                val recipeId = formField(request, "recipeId")?.toLongOrNull()?.takeIf { id -> data.recipes.any { it.id == id } } ?: return null
                // The picture itself is not kept: the recipe gets a photo entry for it.
                data.photos += BackendData.PhotoRow(data.nextId(), recipeId, "http://127.0.0.1/photos/$recipeId-${data.photos.size + 1}.jpg", userId)
                JsonPrimitive("done")
            }
            rest == listOf("newsletter") -> when (method) {
                "GET" -> buildJsonObject { put("subscribed", user.newsletter) }
                else -> { user.newsletter = method == "POST"; JsonPrimitive("done") }
            }
            else -> null
        }
    }

    /** Reads a text part of a multipart form body. */
    private fun formField(request: RecordedRequest, name: String): String? {
        val body = request.body.clone().readUtf8()
        val marker = "name=\"$name\""
        val start = body.indexOf(marker).takeIf { it >= 0 } ?: return null
        val valueStart = body.indexOf("\r\n\r\n", start).takeIf { it >= 0 }?.plus(4) ?: return null
        return body.substring(valueStart, body.indexOf("\r\n", valueStart).takeIf { it >= 0 } ?: body.length)
    }

    private fun status(code: Int) = MockResponse().setResponseCode(code)
}

/** The stand-in's data set: a few recipes, articles, users and comments. */
class BackendData {
    /** A Google or Facebook account has no [password]: it signs in through its provider only. */
    class UserRow(val id: Long, val nickname: String, val email: String, val password: String?, val token: String) {
        val favorites = linkedSetOf<Long>()
        val rates = mutableMapOf<Long, Int>()
        var newsletter = false
    }

    class RecipeRow(
        val id: Long, val title: String, val authorId: Long, val difficulty: Int, val cost: Int, val steps: List<String>,
        val time: String = "moins de 45 minutes", val hasVideo: Boolean = false, val stepByStep: Boolean = false,
        val ingredients: List<String> = emptyList(), val equipments: List<String> = emptyList(),
        /** Each ingredient's amount for the recipe's four servings (none: counted in units of 1). */
        val quantities: List<Float> = emptyList(),
        /** The ids of the tags the recipe is listed under (the special page's 601 "Desserts", 602 "Plats"). */
        val tags: List<Long> = emptyList(),
        /** The Dailymotion id of its video; a video without one is a file that the stand-in serves (videoFile). */
        val dailymotionId: String? = null,
    )
    class ChannelRow(val id: Long, val title: String, val highlights: List<Long>, val documents: List<String>, val recipes: List<Long>,
                     val articles: List<Long>, val products: List<String>)
    class ArticleRow(val id: Long, val title: String, val authorId: Long, val text: String, val categoryId: Int = 0)
    class CommentRow(val id: Long, val recipeId: Long, val authorId: Long, val content: String, val rate: Double, val created: String) {
        var alerts = 0
    }
    class PhotoRow(val id: Long, val recipeId: Long, val url: String, val authorId: Long? = null)

    /** The addresses a password reset mail was sent to. */
    val passwordResets = mutableListOf<String>()

    val users = mutableListOf(
        UserRow(1, "Camille", "camille@example.com", "tarte123", "token-camille").also { it.favorites += listOf(101L, 103L) },
        UserRow(2, "Louis", "louis@example.com", "gratin456", "token-louis"),
    )
    val recipes = listOf(
        RecipeRow(101, "Tarte aux pommes", 1, 1, 1, listOf("Étaler la pâte.", "Disposer les pommes.", "Cuire 35 minutes."),
            hasVideo = true, dailymotionId = "x8tarte", ingredients = listOf("pomme", "pâte brisée"), equipments = listOf("moule à tarte"), tags = listOf(601)),
        RecipeRow(102, "Gratin dauphinois", 2, 2, 1, listOf("Trancher les pommes de terre.", "Ajouter la crème.", "Cuire 1 heure."),
            time = "plus de 45 minutes", ingredients = listOf("pomme de terre", "crème"), quantities = listOf(6f, 3f), tags = listOf(602)),
        RecipeRow(103, "Mousse au chocolat", 1, 1, 2, listOf("Fondre le chocolat.", "Monter les blancs.", "Mélanger et réserver."),
            time = "moins de 20 minutes", stepByStep = true, ingredients = listOf("chocolat", "oeuf"), equipments = listOf("fouet"), tags = listOf(601)),
        RecipeRow(104, "Quiche lorraine", 2, 2, 1, listOf("Battre les oeufs et la crème.", "Ajouter les lardons.", "Cuire 40 minutes."),
            hasVideo = true, ingredients = listOf("oeuf", "crème", "lardons"), equipments = listOf("moule à tarte")),
    )
    val channels = listOf(
        ChannelRow(701, "Maison Verger", highlights = listOf(101, 103), documents = listOf("Le guide des pommes"), recipes = listOf(101, 103),
            articles = listOf(202), products = listOf("Compote de pommes", "Jus de pomme", "Cidre doux")),
        ChannelRow(702, "Fromagerie Alpine", highlights = listOf(102), documents = emptyList(), recipes = listOf(102, 104),
            articles = listOf(201, 203), products = listOf("Comté")),
    )
    val articles = listOf(
        ArticleRow(201, "Réussir sa pâte brisée", 1, "Le beurre doit rester froid.", 1045),
        ArticleRow(202, "Les pommes de saison", 2, "Choisir des variétés fermes pour la cuisson.", 1032),
        ArticleRow(203, "Le chocolat en cuisine", 1, "Le fondre doucement au bain-marie.", 9999),
    )
    val comments = mutableListOf(
        CommentRow(301, 101, 2, "Délicieuse, facile à faire.", 5.0, "2024-04-02T18:30:00+02:00"),
        CommentRow(302, 101, 1, "Un peu moins de sucre la prochaine fois.", 4.0, "2024-04-10T12:05:00+02:00"),
        CommentRow(303, 102, 1, "Parfait avec un rôti.", 5.0, "2024-04-21T20:15:00+02:00"),
    )
    val photos = mutableListOf(
        PhotoRow(401, 101, "http://127.0.0.1/photos/101-1.jpg"),
        PhotoRow(402, 101, "http://127.0.0.1/photos/101-2.jpg", authorId = 1),
        PhotoRow(403, 103, "http://127.0.0.1/photos/103-1.jpg"),
    )
    private var lastId = 500L

    fun nextId() = ++lastId

    /** The comment carries its author's rating of the recipe (the app sends the rating first), which the recipe's average counts. */
    fun addComment(recipeId: Long, authorId: Long, content: String) =
        CommentRow(nextId(), recipeId, authorId, content, users.first { it.id == authorId }.rates[recipeId]?.toDouble() ?: 0.0,
            java.time.OffsetDateTime.now().withNano(0).toString()).also { comments += it }

    /** The app's profile (R.integer.app_config_id 1), asked with its token (R.string.app_config_token). */
    val appConfigToken = "app-config-token"

    fun appProfile(id: Int): JsonObject? = if (id != 1) null else buildJsonObject {
        put("name", "Gardenor")
        // Durations in seconds.
        put("splashInterTimeout", 3)
        put("interstitialCapping", 300)
        put("minRecipeWatchTimeForRating", 120)
        put("minimumAppVersion", buildJsonObject { put("android", 1) })
        put("interstitialScreensCapping", 4)
    }

    /** Items per page of a paged list. */
    val pageSize = 2

    fun searchRecipes(query: String?) = recipes.filter { query == null || it.title.contains(query, ignoreCase = true) }.map(::lightRecipe)

    private val difficultyLabels = listOf("Très facile", "Facile", "Niveau moyen", "Difficile")
    private val flagKeys = setOf("has_video", "has_step_by_step")

    /** The values a recipe has for each search filter key (the labels of the result page's filters). */
    private fun filterValues(row: RecipeRow): Map<String, List<String>> = mapOf(
        "difficulty" to listOf(difficultyLabels[row.difficulty - 1]),
        "cost" to listOf(row.cost.toString()),
        "time" to listOf(row.time),
        "has_video" to listOf(row.hasVideo.toString()),
        "has_step_by_step" to listOf(row.stepByStep.toString()),
        "ingredients" to row.ingredients,
        "equipments" to row.equipments,
    )

    /**
     * A page of the recipes matching the query "q" and every filter of the request (a value under
     * "key", several under "key[]": a recipe matches when it has one of them), with the filters'
     * counts over all the matching recipes.
     */
    fun searchPage(url: HttpUrl, page: Int, limit: Int): JsonObject {
        val query = url.queryParameter("q")
        val wanted = filterValues(recipes.first()).keys.associateWith { key ->
            (url.queryParameterValues(key) + url.queryParameterValues("$key[]")).filterNotNull().toSet()
        }.filterValues { it.isNotEmpty() }
        // A tag's list (TagRecipesListViewModel) asks for its recipes by "tag_ids[]".
        val tagIds = (url.queryParameterValues("tag_ids") + url.queryParameterValues("tag_ids[]")).mapNotNull { it?.toLongOrNull() }
        val rows = recipes.filter { row ->
            (query == null || row.title.contains(query, ignoreCase = true)) && (tagIds.isEmpty() || row.tags.any { it in tagIds }) &&
                wanted.all { (key, values) -> filterValues(row).getValue(key).any { it in values } }
        }.let { rows ->
            // The search screen's sorts (app.search.SortOption); any other keeps the data set's order.
            val rates = { row: RecipeRow -> comments.filter { it.recipeId == row.id }.map { it.rate } }
            when (url.queryParameter("sort")) {
                "best_rating", "recent_best_rating" -> rows.sortedByDescending { rates(it).average().takeUnless(Double::isNaN) ?: 0.0 }
                "most_comment" -> rows.sortedByDescending { rates(it).size }
                else -> rows
            }
        }
        // The app asks the seasonal lists for the page of the period (the day of the month for
        // today's recipes, four pages a week for the top recipes, the week's first one numbered
        // 1, and for the videos list a block of four from 0): with this small data set the
        // period's pages start again from the first one.
        val periodPage = when {
            url.queryParameter("sort") == "shares_count_then_new" -> 1
            url.queryParameter("season") == null && url.queryParameter("season[]") == null -> page
            url.queryParameter("has_video") != null -> page % 4 + 1
            else -> (page - 1).mod(4) + 1
        }
        return JsonObject(page(rows.map(::lightRecipe), periodPage, limit) + ("filters" to filters(rows)))
    }

    private fun filters(rows: List<RecipeRow>) = buildJsonObject {
        filterValues(recipes.first()).keys.forEach { key ->
            val counts = linkedMapOf<String, Int>()
            rows.forEach { row ->
                // A flag counts the recipes that have it.
                filterValues(row).getValue(key).filter { key !in flagKeys || it == "true" }.forEach { counts[it] = (counts[it] ?: 0) + 1 }
            }
            put(key, buildJsonObject {
                put("options", buildJsonObject { counts.forEach { (value, count) -> put(value, count) } })
                put("count", rows.count { row -> filterValues(row).getValue(key).any { it in counts } })
            })
        }
    }

    /** The search screen's categories: a term category per difficulty, then the brand channels. */
    fun searchCategories(): List<JsonElement> = difficultyLabels.take(2).mapIndexed { index, label ->
        buildJsonObject {
            put("@type", "category")
            put("id", 801L + index)
            put("title", label)
            put("terms", buildJsonObject { put("difficulty", label) })
        }
    } + channels.map(::channel)

    private fun tag(id: Long, slug: String, title: String, items: List<JsonElement>) = buildJsonObject {
        put("@type", "tag")
        put("@id", id)
        put("slug", slug)
        put("title", title)
        put("items", JsonArray(items))
    }

    /** A special page: its parts keyed "0", "1"..., each with a label, its content and its call-to-action tags. */
    fun page(id: Long): JsonObject? {
        if (id != 1L) return null
        val desserts = tag(601, "desserts", "Desserts", recipes.filter { 601L in it.tags }.map(::lightRecipe))
        return buildJsonObject {
            put("0", buildJsonObject {
                put("label", "À la une")
                put("content", buildJsonArray { add(lightRecipe(recipes[0])); add(lightArticle(articles[0])); add(desserts) })
                put("cta", buildJsonArray { add(tag(602, "plats", "Plats", recipes.filter { 602L in it.tags }.map(::lightRecipe))) })
            })
            put("1", buildJsonObject {
                put("label", "À lire")
                put("content", buildJsonArray { articles.drop(1).forEach { add(lightArticle(it)) } })
            })
        }
    }

    private fun photo(url: String) = buildJsonObject { put("@type", "photo"); put("url", url) }

    fun channel(row: ChannelRow) = buildJsonObject {
        put("@type", "daldalor")
        put("@id", row.id)
        put("title", row.title)
        put("icon", photo("http://127.0.0.1/channels/${row.id}-icon.png"))
        put("cover", photo("http://127.0.0.1/channels/${row.id}-cover.jpg"))
    }

    /** A brand channel with its sections: highlights, then its recipes, articles and products (section ids 1 to 3). */
    fun detailedChannel(id: Long): JsonObject? {
        val row = channels.firstOrNull { it.id == id } ?: return null
        return JsonObject(channel(row) + ("sections" to buildJsonArray {
            add(buildJsonObject {
                put("@type", "highlight")
                put("items", buildJsonArray {
                    row.highlights.forEach { recipeId -> add(lightRecipe(recipes.first { it.id == recipeId })) }
                    row.documents.forEachIndexed { index, title ->
                        add(buildJsonObject { put("@type", "document"); put("@id", row.id * 10 + index); put("title", title); put("url", "http://127.0.0.1/documents/${row.id}-$index.pdf") })
                    }
                })
            })
            add(buildJsonObject {
                put("@type", "recipes")
                put("id", 1)
                put("categories", buildJsonArray { add(buildJsonObject { put("id", "all"); put("name", "Toutes les recettes"); put("total", row.recipes.size) }) })
            })
            add(buildJsonObject { put("@type", "articles"); put("id", 2); put("total", row.articles.size) })
            add(buildJsonObject { put("@type", "products"); put("id", 3); put("total", row.products.size) })
        }))
    }

    /** The items of a channel's recipes (category "all"), articles (section 2) or products (section 3) listing. */
    fun channelSection(channelId: Long, kind: String, sectionId: String): List<JsonElement>? {
        val row = channels.firstOrNull { it.id == channelId } ?: return null
        return when {
            kind == "recipes" && sectionId == "all" -> row.recipes.map { id -> lightRecipe(recipes.first { it.id == id }) }
            kind == "articles" && sectionId == "2" -> row.articles.map { id -> lightArticle(articles.first { it.id == id }) }
            kind == "products" && sectionId == "3" -> row.products.mapIndexed { index, title ->
                // A product opens one of the brand's recipes in the app.
                buildJsonObject { put("title", title); put("url", "gardenor://recipe/${row.recipes[index % row.recipes.size]}"); put("cover", photo("http://127.0.0.1/products/${row.id}-$index.jpg")) }
            }
            else -> null
        }
    }
    fun searchArticles(query: String?) = articles.filter { query == null || it.title.contains(query, ignoreCase = true) }.map(::lightArticle)

    /**
     * The article search: category_ids (or category_ids[]) keeps the articles of the listed categories, a "-" id
     * leaves its category out; with strict=true the page counts the found articles per category under "filters".
     */
    fun articleSearchPage(url: HttpUrl, page: Int, limit: Int): JsonObject {
        val ids = url.queryParameterValues("category_ids") + url.queryParameterValues("category_ids[]")
        val (excluded, included) = ids.filterNotNull().partition { it.startsWith("-") }
        val rows = articles.filter { row ->
            (url.queryParameter("q") == null || row.title.contains(url.queryParameter("q")!!, ignoreCase = true)) &&
                (included.isEmpty() || row.categoryId.toString() in included) && "-${row.categoryId}" !in excluded
        }
        val result = page(rows.map(::lightArticle), page, limit)
        if (url.queryParameter("strict") != "true") return result
        return JsonObject(result + ("filters" to buildJsonObject {
            put("category_ids", buildJsonObject {
                put("options", buildJsonObject { rows.groupingBy { it.categoryId.toString() }.eachCount().forEach { (id, count) -> put(id, count) } })
                put("count", rows.size)
            })
        }))
    }
    fun comments(recipeId: Long) = comments.filter { it.recipeId == recipeId }.map(::comment)
    fun related(recipeId: Long) = recipes.filter { it.id != recipeId }.map(::lightRecipe)
    fun photos(recipeId: Long) = photos.filter { it.recipeId == recipeId }.map { row ->
        buildJsonObject { put("@type", "photo"); put("@id", row.id); put("url", row.url) }
    }

    fun page(items: List<JsonElement>, page: Int, pageSize: Int = this.pageSize): JsonObject = buildJsonObject {
        val from = ((page - 1) * pageSize).coerceIn(0, items.size)
        val slice = items.subList(from, (from + pageSize).coerceAtMost(items.size))
        put("items", JsonArray(slice))
        put("count", slice.size)
        put("total", items.size)
    }

    /** The three trending articles, under the keys "0" to "2" of the trends answer. */
    fun trends() = buildJsonObject {
        articles.take(3).forEachIndexed { index, row -> put(index.toString(), lightArticle(row)) }
        put("date", "2024-05-01")
        put("took", 0.01)
    }

    fun user(row: UserRow) = buildJsonObject {
        put("@type", "user")
        put("@id", row.id)
        put("nickname", row.nickname)
    }

    private fun userById(id: Long) = user(users.first { it.id == id })

    fun lightRecipe(row: RecipeRow) = buildJsonObject {
        put("@type", "recipe")
        put("@id", row.id)
        put("title", row.title)
        put("author", userById(row.authorId))
        put("difficulty", row.difficulty)
        put("cost", row.cost)
        put("rateTotal", comments.filter { it.recipeId == row.id }.sumOf { it.rate }.toLong())
        put("rateCount", comments.count { it.recipeId == row.id })
        if (row.hasVideo) put("video", buildJsonObject {
            put("@type", "video"); put("@id", row.id + 800); put("title", row.title); put("duration", 2)
            if (row.dailymotionId != null) put("dailymotion_id", row.dailymotionId) else put("url", "$host/videos/${row.id}.mp4")
        })
    }

    /** Where the stand-in runs (BackendServer.start), for the video files that it serves. */
    var host = "http://127.0.0.1"

    /** The video file of a recipe that has one without a Dailymotion id: a 2 s, 32x32 H.264 MP4 (test resource backend/video.mp4). */
    fun videoFile(name: String): ByteArray? = recipes.firstOrNull { it.hasVideo && it.dailymotionId == null && name == "${it.id}.mp4" }
        ?.let { BackendData::class.java.getResourceAsStream("/backend/video.mp4")?.use { it.readBytes() } }

    fun recipe(id: Long): JsonObject? {
        val row = recipes.firstOrNull { it.id == id } ?: return null
        return JsonObject(lightRecipe(row) + mapOf(
            "commentsCount" to JsonPrimitive(comments.count { it.recipeId == id }),
            "eligible_ingredient_quantity_variation" to JsonPrimitive(true),
            "steps" to buildJsonArray { row.steps.forEach { add(buildJsonObject { put("content", it) }) } },
            "url" to JsonPrimitive("https://gardenor.example/recettes/${row.id}"),
            "cover" to photo("http://127.0.0.1/recipes/${row.id}.jpg"),
            "serving" to buildJsonObject { put("singular", "personne"); put("plural", "personnes"); put("quantity", 4) },
            "ingredientsByStep" to buildJsonArray {
                add(buildJsonObject {
                    put("ingredients", buildJsonArray {
                        row.ingredients.forEachIndexed { index, name ->
                            add(buildJsonObject { put("singular", name); put("plural", name + "s"); put("quantity", row.quantities.getOrElse(index) { 1f }) })
                        }
                    })
                })
            },
            "equipments" to buildJsonArray { row.equipments.forEach { add(buildJsonObject { put("label", it) }) } },
        ))
    }

    fun lightArticle(row: ArticleRow) = buildJsonObject {
        put("@type", "article")
        put("@id", row.id)
        put("title", row.title)
        put("author", userById(row.authorId))
        // Its web address on the app's web host (R.string.http_host), in the form of its article route (R.string.article_path, "-a<id>.").
        put("url", "https://127.0.0.1/articles/article-a${row.id}.html")
    }

    fun article(id: Long): JsonObject? {
        val row = articles.firstOrNull { it.id == id } ?: return null
        return JsonObject(lightArticle(row) + mapOf("parts" to buildJsonArray { add(buildJsonObject { put("content", row.text) }) }))
    }

    /** A user's rating of a recipe, as the account's notes list shows it. */
    fun note(author: UserRow, recipeId: Long, rate: Int) = buildJsonObject {
        put("@type", "note")
        put("@id", recipeId)
        put("author", user(author))
        put("recipe", lightRecipe(recipes.first { it.id == recipeId }))
        put("note", rate)
        put("created", java.time.OffsetDateTime.now().withNano(0).format(java.time.format.DateTimeFormatter.ISO_OFFSET_DATE_TIME))
    }

    /** A photo that a user sent, with its recipe. */
    fun userPhoto(row: PhotoRow) = buildJsonObject {
        put("@type", "photo")
        put("@id", row.id)
        put("url", row.url)
        recipe(row.recipeId)?.let { put("recipe", it) }
    }

    fun comment(row: CommentRow) = buildJsonObject {
        put("@type", "comment")
        put("@id", row.id)
        put("author", userById(row.authorId))
        put("recipe", lightRecipe(recipes.first { it.id == row.recipeId }))
        put("content", row.content)
        put("rate", row.rate)
        put("alerts", row.alerts)
        put("created", row.created)
    }

    fun login(email: String?, password: String?): JsonObject =
        session(users.firstOrNull { it.email == email && it.password != null && it.password == password }, "Invalid credentials")

    /** A Google or Facebook sign-in: the account that holds the e-mail; none is refused, and the app offers its sign-up. */
    fun providerLogin(email: String?): JsonObject = session(users.firstOrNull { email != null && it.email == email }, "No account holds this e-mail")

    private fun session(row: UserRow?, refusal: String): JsonObject {
        row ?: return buildJsonObject { put("success", false); put("message", refusal) }
        // The signed-in user's own answer also tells whether they take the newsletter.
        val user = buildJsonObject { user(row).forEach { (key, value) -> put(key, value) }; put("hasNewsletter", row.newsletter) }
        return buildJsonObject { put("success", true); put("user", user); put("token", row.token) }
    }
}
