package app.plugin

object ComponentLoader : (Pair<String, String?>) -> Plugin {
    /**
     * The key is used as a class name. This throws if the class is missing, cannot be constructed,
     * or is not a Plugin.
     */
    override fun invoke(pair: Pair<String, String?>): Plugin = Class.forName(pair.first).newInstance() as Plugin
}
