package serializers

import analytics2.PairSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

/**
 * Writes a (String, String?) pair as {"index": first, "value": second}.
 */
object StringPairSerializer : KSerializer<Pair<String, String?>> by PairSerializer(String.serializer().nullable)
