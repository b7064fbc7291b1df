/*
 * Configures a kotlinx Json builder for the model types. It sets lenient parsing and the skipping
 * of unknown keys, and registers the Advice and ArticlePart serializers. It also lists the
 * concrete classes allowed under each polymorphic base type. Polymorphic values are told apart by
 * an "@type" field.
 */
package app.serializers

import app.article2.AdviceSerializer
import com.gardenor.food.model.Advice
import com.gardenor.food.model.ArticlePart
import com.gardenor.food.model.ArticlePartSerializer
import com.gardenor.food.model.DaldaLor
import com.gardenor.food.model.Document
import com.gardenor.food.model.HighlightContent
import com.gardenor.food.model.LightArticle
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.model.PageContent
import com.gardenor.food.model.SearchCategory
import com.gardenor.food.model.SearchTermsCategory
import com.gardenor.food.model.Tag
import com.gardenor.food.model.TagContent
import com.gardenor.food.model.VideoEntity
import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.contextual
import kotlinx.serialization.modules.polymorphic
import kotlinx.serialization.modules.subclass

/**
 * Because this class is a function of JsonBuilder, an instance can be passed directly as the
 * configuration block of Json { }. The internal constructor limits creation to this module.
 */
class JsonPolymorphicConfig internal constructor(
    private val adviceSerializer: AdviceSerializer,
    private val articlePartSerializer: ArticlePartSerializer
) : (JsonBuilder) -> Unit {
    override fun invoke(builder: JsonBuilder) = builder.run {
        // Input fields with no matching property are skipped instead of making decoding fail.
        ignoreUnknownKeys = true
        serializersModule = SerializersModule {
            // Contextual registration means these serializers apply only where a property or type
            // asks for a contextual serializer.
            contextual(Advice::class, adviceSerializer)
            contextual(ArticlePart::class, articlePartSerializer)
            // LightArticle and LightRecipe appear under several bases. Each registration covers
            // only values whose declared type is that base.
            polymorphic(VideoEntity::class) {
                subclass(LightArticle::class)
                subclass(LightRecipe::class)
            }
            polymorphic(HighlightContent::class) {
                subclass(LightRecipe::class)
                subclass(Document::class)
            }
            polymorphic(SearchCategory::class) {
                subclass(DaldaLor::class)
                subclass(SearchTermsCategory::class)
            }
            polymorphic(PageContent::class) {
                subclass(LightArticle::class)
                subclass(LightRecipe::class)
                subclass(Tag::class)
            }
            polymorphic(TagContent::class) {
                subclass(LightArticle::class)
                subclass(LightRecipe::class)
            }
        }
        // Each subclass is written with an "@type" property that holds its serial name, and
        // decoding picks the subclass by that property. A value whose "@type" is not registered
        // for the base fails to decode.
        classDiscriminator = "@type"
        // Lenient mode accepts unquoted keys and unquoted string values in the input.
        isLenient = true
    }
}
