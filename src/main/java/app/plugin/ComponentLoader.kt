package app.plugin

object ComponentLoader : (Pair<String, String?>) -> Component {
    /**
     * The key is used as a class name. This throws if the class is missing, cannot be constructed,
     * or is not a Component.
     */
    override fun invoke(pair: Pair<String, String?>): Component = Class.forName(pair.first).newInstance() as Component
}
